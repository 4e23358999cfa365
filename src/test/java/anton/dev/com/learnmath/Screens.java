package anton.dev.com.learnmath;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import appstore.AppStore;

/**
 * Drives the app as a user does: starts Menu, taps shown views and opens the screen each tap
 * started.
 */
final class Screens {

    private Screens() {
    }

    /**
     * The shared state outlives a test in the same sandbox; a new start of the app has none.
     * Frames are drawn only as the clock moves on: otherwise Robolectric moves the clock on to
     * draw them, and a screen that redraws all the time (leicht's millisecond timer) would run
     * through its whole round in one idle.
     */
    static void reset() {
        BaseActivity.purchased = false;
        AppStore.answerPaid(false);
        ShadowChoreographer.setPaused(true);
    }

    static ActivityController<Menu> menu() {
        return Robolectric.buildActivity(Menu.class).setup();
    }

    /**
     * Opens the screen that the activity started last.
     */
    static ActivityController<? extends Activity> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps through Menu, RechenArt and Mode (or fewer screens) and opens what the last tap started.
     */
    static ActivityController<? extends Activity> open(int... buttons) {
        ActivityController<? extends Activity> screen = menu();
        for (int id : buttons) {
            tap(screen.get(), id);
            screen = next(screen.get());
        }
        return screen;
    }

    /**
     * Buys the full version in In_App, with the store stand-in answering paid for this test.
     */
    static void buyFullVersion() {
        AppStore.answerPaid(true);
        Activity inApp = Robolectric.buildActivity(In_App.class).setup().get();
        tap(inApp, R.id.buy_btn);
    }

    /**
     * A tap reaches only a shown, enabled and clickable view, as on a screen.
     */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
        if (view.isEnabled() && view.isClickable()) {
            view.performClick();
        }
        idle(0);
    }

    /**
     * Taps the number pad's digits of a number.
     */
    static void type(Activity activity, long number) {
        for (char digit : String.valueOf(number).toCharArray()) {
            tap(activity, activity.getResources().getIdentifier("button" + digit, "id", activity.getPackageName()));
        }
    }

    /**
     * Lets time pass frame by frame, as on a screen, and one frame more: a message due at the end
     * waits behind the frame that a redraw has asked for.
     */
    static void idle(long millis) {
        for (long passed = 0; passed <= millis; passed += FRAME) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
        }
    }

    private static final long FRAME = 16;

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The answer to a task as a screen shows it: "12 + 30 = ", "82 - 37 = ", "3 x 4 = ",
     * "24 / 4 = ", or a lone number to square.
     */
    static int solve(String task) {
        String[] parts = task.trim().split(" ");
        int a = Integer.parseInt(parts[0]);
        if (parts.length == 1) {
            return a * a;
        }
        int b = Integer.parseInt(parts[2]);
        switch (parts[1]) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "x":
                return a * b;
            default:
                return a / b;
        }
    }

    /**
     * RechenArt's operation buttons: squares, add, sub, multi, divide, mixed.
     */
    static final int[] OPERATIONS = {R.id.potenz_btn, R.id.add, R.id.sub, R.id.multi, R.id.geteilt, R.id.gemischt};
}
