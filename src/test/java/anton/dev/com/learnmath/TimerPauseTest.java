/*
 * For the hard, medium, easy and two-player timed screens, checks that a paused screen starts
 * nothing however long time passes. After resume, the round must end only once its remaining time
 * has run.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimerPauseTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void pausingATimedScreenStopsItsTimerAndComingBackGoesOn() {
        int[][] screens = {
                {R.id.play_btn, R.id.add, R.id.schwer}, {R.id.play_btn, R.id.add, R.id.mittel},
                {R.id.play_btn, R.id.add, R.id.leicht}, {R.id.multiplayer_btn, R.id.add}};
        int[] seconds = {30, 60, 60, 60};
        Class<?>[] results = {failed_screen_schwer.class, Failed_Screen.class, Failed_Screen.class, multiplayer_finish.class};
        for (int i = 0; i < screens.length; i++) {
            ActivityController<? extends Activity> game = open(screens[i]);
            idle(5000);
            game.pause();
            idle(100000);
            assertNull(shadowOf(game.get()).getNextStartedActivity());
            game.resume();
            // For a 60 s screen, 5 s before the pause plus 54 s after resume is 59 s, so nothing
            // has started yet. Two seconds more passes 60 s, so the result screen must be started;
            // the 100 s spent paused must not count.
            idle((seconds[i] - 6) * 1000);
            assertNull(shadowOf(game.get()).getNextStartedActivity());
            idle(2000);
            assertEquals(results[i], next(game.get()).get().getClass());
        }
    }
}
