/*
 * Robolectric tests of the hard round, opened by play, an operation and the schwer button, and
 * driven through the Screens helpers tap, type, text, solve, idle and next. They cover the empty
 * answer, scoring with its time bonus, losing all three stars, an over-long answer, every
 * operation, the timer running out, and that pausing, resuming or leaving never lets an old timer
 * or delay start a result screen later.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HardGameTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void rightWrongAndEmptyAnswersEndOnTheResultScreen() {
        Activity game = open(R.id.play_btn, R.id.add, R.id.schwer).get();
        assertEquals(MainActivity.class, game.getClass());

        // button16 with nothing typed must show the toast.
        tap(game, R.id.button16);
        assertEquals("Please type in the solution!", ShadowToast.getTextOfLatestToast());

        // Read before answering: a right answer adds 3, so 27 must turn into 30.
        int seconds = Integer.parseInt(text(game, R.id.timer));
        type(game, solve(text(game, R.id.aufgabe)));
        tap(game, R.id.button16);
        assertEquals("Score: 1", text(game, R.id.Punkte));
        assertEquals(String.valueOf(seconds + 3), text(game, R.id.timer));
        // Lets the delay after a right answer pass before the next task is read.
        idle(1500);

        int[] stars = {R.id.star1, R.id.star2, R.id.star3};
        // Wrong answers are the solution plus 1; lives 2, 1 and 0 grey star3, star2, then star1.
        for (int lives = 2; lives >= 0; lives--) {
            type(game, solve(text(game, R.id.aufgabe)) + 1);
            tap(game, R.id.button16);
            ImageView star = game.findViewById(stars[lives]);
            assertEquals(R.drawable.loose_star, shadowOf(star.getDrawable()).getCreatedFromResId());
            idle(1000);
        }

        // The third lost star opens failed_screen_schwer with one right and three wrong.
        Activity result = next(game).get();
        assertEquals(failed_screen_schwer.class, result.getClass());
        assertEquals("Score: 1", text(result, R.id.score));
        assertEquals("Right: 1", text(result, R.id.richtig));
        assertEquals("Wrong: 3", text(result, R.id.fehler));
        assertEquals("High score: 1", text(result, R.id.highscore));
    }

    @Test
    public void anAnswerTooLongForAnIntCostsAStar() {
        Activity game = open(R.id.play_btn, R.id.add, R.id.schwer).get();
        // 9999999999 is above Integer.MAX_VALUE, 2147483647; it must still be shown in
        // fragezeichen and cost star3.
        type(game, 9999999999L);
        tap(game, R.id.button16);
        assertEquals("9999999999", text(game, R.id.fragezeichen));
        ImageView star = game.findViewById(R.id.star3);
        assertEquals(R.drawable.loose_star, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void everyOperationTakesItsRightAnswer() {
        // Squares and mixed need the full version.
        buyFullVersion();
        for (int operation : OPERATIONS) {
            Activity game = open(R.id.play_btn, operation, R.id.schwer).get();
            if (operation == R.id.potenz_btn) {
                assertNotNull(game.findViewById(R.id.qudr));
            }
            type(game, solve(text(game, R.id.aufgabe)));
            tap(game, R.id.button16);
            assertEquals("Score: 1", text(game, R.id.Punkte));
        }
    }

    @Test
    public void timeRunsOutOnTheResultScreen() {
        Activity game = open(R.id.play_btn, R.id.multi, R.id.schwer).get();
        // With no answer, 30 s must be enough for the multiplication round to end with score 0.
        idle(30000);
        Activity result = next(game).get();
        assertEquals(failed_screen_schwer.class, result.getClass());
        assertEquals("Score: 0", text(result, R.id.score));
    }

    @Test
    public void theTimerARightAnswerCancelledStaysCancelledThroughPauseAndResume() {
        ActivityController<? extends Activity> game = open(R.id.play_btn, R.id.add, R.id.schwer);
        type(game.get(), solve(text(game.get(), R.id.aufgabe)));
        tap(game.get(), R.id.button16);
        int seconds = Integer.parseInt(text(game.get(), R.id.timer));
        game.pause();
        game.resume();
        // Example: with 33 left, 1500 + 32000 ms must start nothing and 1000 more must end the
        // round, so the cancelled timer did not come back with resume.
        idle(1500 + (seconds - 1) * 1000);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        idle(1000);
        assertEquals(failed_screen_schwer.class, next(game.get()).get().getClass());
    }

    @Test
    public void pausingInTheDelayAfterARightAnswerHoldsTheNextRound() {
        ActivityController<? extends Activity> game = open(R.id.play_btn, R.id.add, R.id.schwer);
        type(game.get(), solve(text(game.get(), R.id.aufgabe)));
        tap(game.get(), R.id.button16);
        int seconds = Integer.parseInt(text(game.get(), R.id.timer));
        idle(500);
        // Paused 500 ms into the delay; 100000 ms paused must start nothing, and after resume the
        // round ends on the same schedule as without the pause.
        game.pause();
        idle(100000);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        game.resume();
        idle(1500 + (seconds - 1) * 1000);
        assertNull(shadowOf(game.get()).getNextStartedActivity());
        idle(1000);
        assertEquals(failed_screen_schwer.class, next(game.get()).get().getClass());
    }

    @Test
    public void leavingRightAfterARightAnswerOpensNoResultScreenLater() {
        // Home, restart and, as 0, the back key.
        for (int way : new int[] {R.id.home_btn, R.id.restart_btn, 0}) {
            Activity game = open(R.id.play_btn, R.id.add, R.id.schwer).get();
            type(game, solve(text(game, R.id.aufgabe)));
            tap(game, R.id.button16);
            idle(500);
            if (way == 0) {
                game.onBackPressed();
            } else {
                tap(game, way);
            }
            // getNextStartedActivity takes the entry off the queue, so the later check sees only
            // starts from the 40000 ms idle.
            assertNotNull(shadowOf(game).getNextStartedActivity());
            idle(40000);
            assertNull(shadowOf(game).getNextStartedActivity());
        }
    }
}
