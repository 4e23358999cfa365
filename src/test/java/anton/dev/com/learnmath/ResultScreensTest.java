/*
 * Starts the result screens directly with the intent extras a finished game puts. It checks the
 * score, the wrong count and the high score they show, which high-score slot each combination of
 * extras uses, and where restart and home lead. High scores stay stored between result screens
 * started in one test.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The result screens, started with the extras the games put.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

    @Before
    public void setUp() {
        reset();
    }

    /**
     * score and richtig both carry the score, and fehler is fixed at 2. gemischt, leicht and
     * detect choose the game and operation the high score belongs to.
     */
    private static Activity result(Class<? extends Activity> screen, int score, int gemischt, int leicht, int detect) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("score", score).putExtra("richtig", score).putExtra("fehler", 2)
                .putExtra("purchased", false).putExtra("gemischt_detect", gemischt)
                .putExtra("leicht", leicht).putExtra("detect", detect);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aHigherScoreBecomesTheHighScoreAndALowerOneLeavesIt() {
        // The first result with score 5 sets the high score to 5. A later 3 is shown as the score
        // but leaves the high score at 5.
        assertEquals("High score: 5", text(result(failed_screen_schwer.class, 5, 20, 0, 1), R.id.highscore));
        Activity lower = result(failed_screen_schwer.class, 3, 20, 0, 1);
        assertEquals("Score: 3", text(lower, R.id.score));
        assertEquals("Wrong: 2", text(lower, R.id.fehler));
        assertEquals("High score: 5", text(lower, R.id.highscore));
    }

    @Test
    public void eachGameAndOperationKeepsItsOwnHighScore() {
        // Six different combinations of extras each store a different score. If two shared a slot,
        // the higher of the two would show for both below.
        result(failed_screen_schwer.class, 9, 20, 0, 1);
        result(failed_screen_schwer.class, 8, 2, 0, 1);
        result(Failed_Screen.class, 7, 20, 1, 0);
        result(Failed_Screen.class, 6, 1, 20, 0);
        result(Failed_Screen.class, 5, 20, 20, 1);
        result(Failed_Screen.class, 4, 0, 20, 0);

        // This combination was not used above, so its slot holds nothing higher and takes this
        // score of 1.
        assertEquals("High score: 1", text(result(failed_screen_schwer.class, 1, 20, 0, 2), R.id.highscore));
        // Score 0 never beats a stored high score, so each line shows what its combination stored
        // above; for example, gemischt 2 with detect 1 shows 8.
        assertEquals("High score: 8", text(result(failed_screen_schwer.class, 0, 2, 0, 1), R.id.highscore));
        assertEquals("High score: 7", text(result(Failed_Screen.class, 0, 20, 1, 0), R.id.highscore));
        assertEquals("High score: 6", text(result(Failed_Screen.class, 0, 1, 20, 0), R.id.highscore));
        assertEquals("High score: 5", text(result(Failed_Screen.class, 0, 20, 20, 1), R.id.highscore));
        assertEquals("High score: 4", text(result(Failed_Screen.class, 0, 0, 20, 0), R.id.highscore));
    }

    @Test
    public void restartOpensModeAndHomeOpensMenu() {
        Activity screen = result(Failed_Screen.class, 1, 20, 2, 0);
        tap(screen, R.id.restart_btn);
        assertEquals(Mode.class, next(screen).get().getClass());
        screen = result(failed_screen_schwer.class, 1, 20, 0, 2);
        tap(screen, R.id.home_btn);
        assertEquals(Menu.class, next(screen).get().getClass());
    }
}
