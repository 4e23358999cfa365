/*
 * Starts Menu under Robolectric and prints, depth first, the text of each visible TextView in its
 * view tree, with buttons marked.
 */
package anton.dev.com.learnmath;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app at its menu and prints what the screen shows:
 * mvn -q test -Dtest=MenuExample
 */
@RunWith(RobolectricTestRunner.class)
public class MenuExample {

    @Test
    public void start() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        print(menu.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden text views are skipped. A ViewGroup is walked whatever its visibility, so a
        // visible child of a hidden group still prints.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println((view instanceof Button ? "[button] " : "") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
