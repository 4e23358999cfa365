/*
 * Walks the menu, operation and level screens with Screens.open and checks where each tap leads.
 * The three menu buttons lead to RechenArt with practice_zl set to 0, 1 or 2, and each level leads
 * to its game and its practice screen. Seek-bar values below the minimum are refused with a toast
 * and start nothing.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void menuOpensPlayPracticeTwoPlayersAnd2048() {
        int[] buttons = {R.id.play_btn, R.id.practice_btn, R.id.multiplayer_btn};
        // The button's index is the practice_zl the menu sets: 0 for play, 1 for practice, 2 for
        // two players. Only for 2 is the timer layout shown.
        for (int zl = 0; zl < buttons.length; zl++) {
            Activity rechenArt = open(buttons[zl]).get();
            assertEquals(RechenArt.class, rechenArt.getClass());
            assertEquals(zl, BaseActivity.practice_zl);
            assertEquals(zl == 2, rechenArt.findViewById(R.id.timerLayout).isShown());
        }
        assertEquals(MainActivity2.class, open(R.id.game_2048_btn).get().getClass());
    }

    @Test
    public void twoPlayerTimeBelowFiveSecondsIsRefused() {
        Activity rechenArt = open(R.id.multiplayer_btn).get();
        SeekBar seekBar = rechenArt.findViewById(R.id.seekBar);
        // Four is just below the accepted minimum of 5, so the tap shows a toast and starts no
        // screen.
        seekBar.setProgress(4);
        tap(rechenArt, R.id.add);
        assertEquals("Please choose a higher time!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rechenArt).getNextStartedActivity());

        seekBar.setProgress(5);
        tap(rechenArt, R.id.add);
        Activity game = next(rechenArt).get();
        assertEquals(multiplayer.class, game.getClass());
        // idle adds 16 ms steps while passed is at most 5000, so 5008 ms pass in all. A round set
        // to 5 has therefore ended, which shows the seek-bar value is taken as seconds.
        idle(5000);
        assertEquals(multiplayer_finish.class, next(game).get().getClass());
    }

    @Test
    public void levelsOpenTheirGamesAndPracticeScreens() {
        int[] levels = {R.id.schwer, R.id.mittel, R.id.leicht};
        // Index i pairs each level (schwer, mittel, leicht) with its timed game and its practice
        // screen.
        Class<?>[] games = {MainActivity.class, leicht.class, add_trueorfalse.class};
        Class<?>[] practice = {pract_schwer.class, leicht_pract_add.class, pract_tf.class};
        for (int i = 0; i < levels.length; i++) {
            assertEquals(games[i], open(R.id.play_btn, R.id.add, levels[i]).get().getClass());
            assertEquals(practice[i], open(R.id.practice_btn, R.id.add, levels[i]).get().getClass());
        }
    }

    @Test
    public void practiceHighestNumberIsAtLeastFiveAndLimitsTheTasks() {
        Activity mode = open(R.id.practice_btn, R.id.add).get();
        SeekBar seekBar = mode.findViewById(R.id.seekBar);
        seekBar.setProgress(4);
        tap(mode, R.id.schwer);
        assertEquals("Please choose a higher number!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mode).getNextStartedActivity());

        seekBar.setProgress(5);
        tap(mode, R.id.schwer);
        Activity practice = next(mode).get();
        // A task reads like "3 + 5 = ", so splitting on spaces puts the operands at 0 and 2. Both
        // must be at most the chosen 5.
        String[] task = text(practice, R.id.aufgabe).split(" ");
        assertTrue(Integer.parseInt(task[0]) <= 5 && Integer.parseInt(task[2]) <= 5);
    }

    @Test
    public void mixedPracticeHidesTheHighestNumber() {
        buyFullVersion();
        Activity mode = open(R.id.practice_btn, R.id.gemischt).get();
        // Mixed hides the highest-number control, yet the chosen level still opens its practice
        // screen.
        assertEquals(View.INVISIBLE, mode.findViewById(R.id.highest_number).getVisibility());
        tap(mode, R.id.mittel);
        assertEquals(leicht_pract_add.class, next(mode).get().getClass());
    }
}
