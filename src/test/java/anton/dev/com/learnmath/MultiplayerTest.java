/*
 * Plays the two-player screen through Screens, with each side answering its own task from its own
 * four buttons. The test checks the per-side counters, the end of the round, and the result
 * screen's win and lose images. It then follows restart and menu from the result screen. A tie is
 * checked by starting the result screen directly with equal scores.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two players on one screen: the upper side (bg) and the lower one (rg), each with its own tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    private static final int[] BG = {R.id.bg1, R.id.bg2, R.id.bg3, R.id.bg4};
    private static final int[] RG = {R.id.rg1, R.id.rg2, R.id.rg3, R.id.rg4};

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Picks the first clickable button whose number equals the solved task when right is true, or
     * differs from it when false. For "3 x 4 = " with right false, this is any clickable button
     * not showing 12. It throws when no button fits.
     */
    private static int answer(Activity game, int task, int[] buttons, boolean right) {
        int answer = solve(text(game, task));
        for (int id : buttons) {
            if (game.findViewById(id).isClickable() && (Integer.parseInt(text(game, id)) == answer) == right) {
                return id;
            }
        }
        throw new AssertionError("no such answer");
    }

    private static int image(Activity screen, int id) {
        // getCreatedFromResId gives the drawable resource the ImageView was filled from, so the
        // image can be compared with R.drawable ids.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachSideScoresItsOwnTasksAndTheTimeEndsOnTheResult() {
        Activity game = open(R.id.multiplayer_btn, R.id.sub).get();
        tap(game, answer(game, R.id.aufgabe_rg, RG, true));
        tap(game, answer(game, R.id.aufgabe_bg, BG, true));
        assertEquals("1", text(game, R.id.zaehler_rg));
        assertEquals("1", text(game, R.id.zaehler_bg));
        idle(1000);
        tap(game, answer(game, R.id.aufgabe_bg, BG, false));
        tap(game, answer(game, R.id.aufgabe_rg, RG, true));
        idle(1000);
        // bg's wrong answer took its counter from 1 back to 0, while rg's second right answer
        // brought rg to 2.
        assertEquals("0", text(game, R.id.zaehler_bg));
        assertEquals("2", text(game, R.id.zaehler_rg));

        // Sixty seconds of idling must run the round out, so the test relies on the default
        // two-player time being within that.
        idle(60000);
        Activity result = next(game).get();
        assertEquals(multiplayer_finish.class, result.getClass());
        assertEquals("0", text(result, R.id.score_multi_bg));
        assertEquals("2", text(result, R.id.score_multi_rg));
        assertEquals(R.drawable.multiplayer_loose, image(result, R.id.bg));
        assertEquals(R.drawable.multiplayer_win, image(result, R.id.rg));

        idle(2000);
        // Each tap on the result screen is followed by 1500 ms before next looks for a started
        // screen, so a screen started up to that late is still found.
        tap(result, R.id.restart_btn);
        idle(1500);
        Activity again = next(result).get();
        assertEquals(multiplayer.class, again.getClass());
        idle(60000);
        result = next(again).get();
        idle(2000);
        tap(result, R.id.menu_btn);
        idle(1500);
        assertEquals(Menu.class, next(result).get().getClass());
    }

    @Test
    public void aTieMakesBothWinners() {
        // score_bg and score_rg are the extras the result screen reads. Equal values must show the
        // win image on both sides.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), multiplayer_finish.class)
                .putExtra("score_bg", 3).putExtra("score_rg", 3);
        Activity result = Robolectric.buildActivity(multiplayer_finish.class, intent).setup().get();
        assertEquals(R.drawable.multiplayer_win, image(result, R.id.bg));
        assertEquals(R.drawable.multiplayer_win, image(result, R.id.rg));
    }

    @Test
    public void everyOperationTakesItsRightAnswers() {
        // Buying first unlocks operations that stay locked when unpaid, such as squares and mixed,
        // so each of OPERATIONS opens its game.
        buyFullVersion();
        for (int operation : OPERATIONS) {
            Activity game = open(R.id.multiplayer_btn, operation).get();
            tap(game, answer(game, R.id.aufgabe_rg, RG, true));
            tap(game, answer(game, R.id.aufgabe_bg, BG, true));
            assertEquals("1", text(game, R.id.zaehler_rg));
            assertEquals("1", text(game, R.id.zaehler_bg));
        }
    }
}
