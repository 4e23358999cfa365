/*
 * Plays the timed medium game (four answer buttons) and the easy game (judge the shown result). It
 * checks that a right answer raises the score and a wrong one never takes it below zero. A round
 * must end on Failed_Screen after a minute with its right and wrong counts. The easy game must
 * reveal the task's right result after a wrong judgment. answerButton and judgeButton are shared
 * with PracticeTest.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The medium game (four answer buttons) and the easy one (true or false), each a minute long.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedChoiceGamesTest {

    private static final int[] ANSWERS = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4};

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Returns the first clickable answer button whose number matches the solved task when right is
     * true, or differs from it when false. For "24 / 4 = " with right true, this is the button
     * showing 6. Buttons that are not clickable are passed over.
     */
    static int answerButton(Activity screen, boolean right) {
        int answer = solve(text(screen, R.id.aufgabe));
        for (int id : ANSWERS) {
            if (screen.findViewById(id).isClickable() && (Integer.parseInt(text(screen, id)) == answer) == right) {
                return id;
            }
        }
        throw new AssertionError("no such answer");
    }

    /**
     * The button that judges the shown result rightly, or wrongly.
     */
    static int judgeButton(Activity screen, boolean right) {
        // fragezeichen holds the result the screen proposes, and shownIsTrue says whether it
        // equals the solved task. With right true the method returns the agreeing button: correct
        // for a true result, wrong for a false one.
        boolean shownIsTrue = solve(text(screen, R.id.aufgabe)) == Integer.parseInt(text(screen, R.id.fragezeichen));
        return shownIsTrue == right ? R.id.correct : R.id.wrong;
    }

    @Test
    public void mediumRoundScoresUpAndDownAndEndsAfterAMinute() {
        Activity game = open(R.id.play_btn, R.id.sub, R.id.mittel).get();
        tap(game, answerButton(game, true));
        idle(1000);
        assertEquals("Score: 1", text(game, R.id.punkte));
        tap(game, answerButton(game, false));
        idle(1000);
        // The first wrong answer takes the score from 1 to 0, and the second keeps it at 0, so the
        // score never goes negative. The totals still count 2 right and 2 wrong.
        assertEquals("Score: 0", text(game, R.id.punkte));
        tap(game, answerButton(game, false));
        idle(1000);
        assertEquals("Score: 0", text(game, R.id.punkte));
        tap(game, answerButton(game, true));

        idle(60000);
        Activity result = next(game).get();
        assertEquals(Failed_Screen.class, result.getClass());
        assertEquals("Score: 1", text(result, R.id.score));
        assertEquals("Right: 2", text(result, R.id.richtig));
        assertEquals("Wrong: 2", text(result, R.id.fehler));
    }

    @Test
    public void easyRoundJudgesTheShownResultAndRevealsTheRightOne() {
        Activity game = open(R.id.play_btn, R.id.multi, R.id.leicht).get();
        tap(game, judgeButton(game, false));
        assertEquals("Score: 0", text(game, R.id.punkte));
        // Judges rightly until a task proposes a false result. The tap on wrong is then a right
        // judgment of a false result, after which aufgabe2 and fragezeichen2 must show the task
        // and its real answer.
        while (judgeButton(game, true) != R.id.wrong) {
            tap(game, judgeButton(game, true));
            idle(1000);
        }
        String task = text(game, R.id.aufgabe);
        tap(game, R.id.wrong);
        assertEquals(task, text(game, R.id.aufgabe2));
        assertEquals(String.valueOf(solve(task)), text(game, R.id.fragezeichen2));

        idle(60000);
        Activity result = next(game).get();
        assertEquals(Failed_Screen.class, result.getClass());
        // Only the first, deliberate wrong judgment counts as wrong; every later tap was a right
        // judgment.
        assertEquals("Wrong: 1", text(result, R.id.fehler));
    }

    @Test
    public void everyOperationTakesItsRightAnswer() {
        buyFullVersion();
        for (int operation : OPERATIONS) {
            Activity medium = open(R.id.play_btn, operation, R.id.mittel).get();
            tap(medium, answerButton(medium, true));
            Activity easy = open(R.id.play_btn, operation, R.id.leicht).get();
            tap(easy, judgeButton(easy, true));
            idle(1000);
            assertEquals("Score: 1", text(medium, R.id.punkte));
            assertEquals("Score: 1", text(easy, R.id.punkte));
            if (operation == R.id.potenz_btn) {
                // For squares, the medium and easy games must contain the views qudr and qd.
                assertNotNull(medium.findViewById(R.id.qudr));
                assertNotNull(easy.findViewById(R.id.qd));
            }
        }
    }
}
