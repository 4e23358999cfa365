/*
 * Robolectric tests of 2048 that open the game from the menu's 2048 button, overwrite the board,
 * send D-pad keys or a down and up touch, and check cells, score and game state. setUp runs before
 * each test and is called again by the last one to reopen the screen after destroying it. A move
 * also drops a random tile on a free cell, so after a move tests check chosen cells or the tile
 * count.
 */
package anton.dev.com.learnmath;

import static anton.dev.com.learnmath.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Game2048Test {

    private ActivityController<? extends Activity> screen;
    private MainView view;

    @Before
    public void setUp() {
        reset();
        screen = open(R.id.game_2048_btn);
        view = (MainView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Sets the board, row by row from the top; 0 is an empty cell.
     */
    private void board(int[][] rows) {
        // rows[y][x] goes to field[x][y], so the literal reads as the screen does, top row first.
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                view.game.grid.field[x][y] = rows[y][x] == 0 ? null : new Tile(x, y, rows[y][x]);
            }
        }
    }

    private int value(int x, int y) {
        Tile tile = view.game.grid.field[x][y];
        return tile == null ? 0 : tile.getValue();
    }

    private int tiles() {
        int count = 0;
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                count += value(x, y) == 0 ? 0 : 1;
            }
        }
        return count;
    }

    private void press(int keyCode) {
        screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /**
     * Only down and up are sent, as MainView looks at no other actions.
     */
    private void touch(float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void dpadLeftSlidesAndMergesARow() {
        // Read first, as board leaves the score alone. 2 2 4 0 moved left gives 4 4, adds 4, and
        // the new random tile makes 3 tiles.
        long score = view.game.score;
        board(new int[][]{{2, 2, 4, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(4, value(0, 0));
        assertEquals(4, value(1, 0));
        assertEquals(score + 4, view.game.score);
        assertEquals(3, tiles());
    }

    @Test
    public void aMoveMergesEachTileOnceAndTheNearestPairFirst() {
        board(new int[][]{{2, 2, 2, 2}, {0, 0, 0, 0}, {0, 0, 0, 0}, {4, 0, 0, 0}});
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right merges from the right end: 2 2 2 2 gives 4 4 in columns 2 and 3.
        assertEquals(4, value(2, 0));
        assertEquals(4, value(3, 0));

        board(new int[][]{{2, 0, 0, 0}, {2, 0, 0, 0}, {2, 0, 0, 0}, {0, 0, 0, 0}});
        // Of three equal tiles the pair nearest the edge merges and the third only slides.
        press(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(4, value(0, 0));
        assertEquals(2, value(0, 1));

        board(new int[][]{{2, 0, 0, 0}, {2, 0, 0, 0}, {2, 0, 0, 0}, {0, 0, 0, 0}});
        press(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(4, value(0, 3));
        assertEquals(2, value(0, 2));
    }

    @Test
    public void aSwipeMovesTheTiles() {
        board(new int[][]{{0, 0, 0, 0}, {0, 0, 8, 0}, {0, 0, 0, 0}, {0, 0, 8, 0}});
        // From y 100 to 600 is dy 500, a swipe down, so the two 8s in column 2 meet in the bottom
        // row; 600 to 100 in x is a swipe left.
        touch(100, 100, 100, 600);
        assertEquals(16, value(2, 3));
        board(new int[][]{{0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 16, 0}});
        touch(600, 100, 100, 100);
        assertEquals(16, value(0, 3));
    }

    @Test
    public void aBoardWithNoMoveEndsTheGameAndATapStartsANewOne() {
        board(new int[][]{{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 4}, {4, 2, 4, 2}});
        // A full checkerboard has no equal neighbours, so left moves nothing and hasMove ends the
        // game.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(MainGame.GAME_LOST, view.game.gameState);
        // move returns early on a finished game, so the top left 2 stays.
        press(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(2, value(0, 0));

        // Zero movement is a tap, which starts a new game with score 0 and two tiles.
        touch(100, 100, 100, 100);
        assertEquals(MainGame.GAME_NORMAL, view.game.gameState);
        assertEquals(0, view.game.score);
        assertEquals(2, tiles());
    }

    @Test
    public void aTileOf2048WinsTheGame() {
        board(new int[][]{{1024, 1024, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        // The merge makes 2048 and sets GAME_WIN after the random tile is added.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2048, value(0, 0));
        assertEquals(MainGame.GAME_WIN, view.game.gameState);
    }

    @Test
    public void leavingAndReopeningKeepsTheBoardAndTheScores() {
        board(new int[][]{{2, 2, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        int[][] before = new int[4][4];
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                before[x][y] = value(x, y);
            }
        }
        // Runs the whole teardown before setUp opens the game again; the board, 4 points and a
        // best score of 4 must come back.
        screen.pause().stop().destroy();

        setUp();
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                assertEquals(before[x][y], value(x, y));
            }
        }
        assertEquals(4, view.game.score);
        assertEquals(4, view.game.highScore);
    }
}
