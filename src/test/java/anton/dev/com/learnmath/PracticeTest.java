/*
 * Plays the untimed practice screens: typed answers on the number pad (schwer), four answer
 * buttons (mittel), and true or false (leicht). It checks their right and wrong counters. Each
 * screen is reached with Screens.open, each task is solved from its shown text, and
 * TimedChoiceGamesTest's button pickers are reused.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static anton.dev.com.learnmath.TimedChoiceGamesTest.answerButton;
import static anton.dev.com.learnmath.TimedChoiceGamesTest.judgeButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Practice without a timer: typed answers, four choices, true or false.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void typedAnswersCountRightAndWrong() {
        Activity practice = open(R.id.practice_btn, R.id.geteilt, R.id.schwer).get();
        // button16 submits the typed digits. The 1500 ms idle lets the screen count the answer and
        // show a new task before the second answer is typed; that one is the solution plus 1, so
        // it is wrong.
        type(practice, solve(text(practice, R.id.aufgabe)));
        tap(practice, R.id.button16);
        idle(1500);
        type(practice, solve(text(practice, R.id.aufgabe)) + 1);
        tap(practice, R.id.button16);
        idle(1500);
        assertEquals("Right: 1", text(practice, R.id.Punkte));
        assertEquals("Wrong: 1", text(practice, R.id.wrong));
    }

    @Test
    public void anAnswerTooLongForAnIntCountsWrong() {
        Activity practice = open(R.id.practice_btn, R.id.add, R.id.schwer).get();
        // 9999999999 is larger than Integer.MAX_VALUE (2147483647), so it cannot be an int. The
        // screen still shows the typed text and must count the answer as wrong.
        type(practice, 9999999999L);
        tap(practice, R.id.button16);
        assertEquals("9999999999", text(practice, R.id.fragezeichen));
        idle(1500);
        assertEquals("Wrong: 1", text(practice, R.id.wrong));
    }

    @Test
    public void fourChoicesCountRightAndWrong() {
        Activity practice = open(R.id.practice_btn, R.id.multi, R.id.mittel).get();
        tap(practice, answerButton(practice, false));
        tap(practice, answerButton(practice, true));
        idle(1000);
        assertEquals("Right: 1", text(practice, R.id.punkte));
        assertEquals("Wrong: 1", text(practice, R.id.fehler));
    }

    @Test
    public void trueOrFalseCountsRightAndWrong() {
        Activity practice = open(R.id.practice_btn, R.id.sub, R.id.leicht).get();
        tap(practice, judgeButton(practice, false));
        // The wrong judgment is counted at once in the timer view, before any idle.
        assertEquals("Wrong: 1", text(practice, R.id.timer));
        tap(practice, judgeButton(practice, true));
        idle(1000);
        assertEquals("Right: 1", text(practice, R.id.punkte));
    }

    @Test
    public void everyOperationTakesItsRightAnswer() {
        buyFullVersion();
        for (int operation : OPERATIONS) {
            Activity typed = open(R.id.practice_btn, operation, R.id.schwer).get();
            type(typed, solve(text(typed, R.id.aufgabe)));
            tap(typed, R.id.button16);
            Activity choices = open(R.id.practice_btn, operation, R.id.mittel).get();
            // All three screens are answered before one shared idle, each keeping its own count.
            tap(choices, answerButton(choices, true));
            Activity judged = open(R.id.practice_btn, operation, R.id.leicht).get();
            tap(judged, judgeButton(judged, true));
            idle(1500);
            assertEquals("Right: 1", text(typed, R.id.Punkte));
            assertEquals("Right: 1", text(choices, R.id.punkte));
            // Only the count after the colon is checked on the true-or-false screen.
            assertTrue(text(judged, R.id.punkte).endsWith(": 1"));
        }
    }
}
