/*
 * Hosts a tile grid game drawn by MainView and keeps its state across pauses in shared
 * preferences. save writes every cell of the current and undo grids, plus the scores, undo flag
 * and game states, to the default preferences, with 0 for an empty cell. load reads them back and
 * leaves a cell as it is when its key is missing. Saving happens in onPause and
 * onSaveInstanceState, and loading happens in onResume and, when the bundle carries hasState, in
 * onCreate before the view is set. Direction-pad keys are turned into game moves.
 */
package anton.dev.com.learnmath;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

public class MainActivity2 extends BaseActivity {

    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String UNDO_GRID = "undo";

    private static final String GAME_STATE = "game state";
    private static final String UNDO_GAME_STATE = "undo game state";
    private static final String CAN_UNDO = "can undo";

    private static final String HIGH_SCORE = "high score temp";
    private static final String SCORE = "score";
    private static final String UNDO_SCORE = "undo score";

    private MainView view;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        view = new MainView(this);
        changenavbar();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        view.hasSaveState = prefs.getBoolean("save_state", false);

        mtoast = true;
        if (savedInstanceState != null && savedInstanceState.getBoolean("hasState")) {
            load();
        }
        setContentView(view);
        view.setBackgroundResource(R.drawable.background);
        // The static handle returned by getInstance is set only at the end of onCreate, so it is
        // null before the first create.
        instance = this;
    }

    static MainActivity2 instance;

    public static MainActivity2 getInstance() {
        return instance;
    }

    /**
     * Maps direction keys to move codes 0 up, 1 right, 2 down and 3 left; the menu key is consumed
     * with no effect, and other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_MENU) return true;

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            view.game.move(2);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            view.game.move(0);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            view.game.move(3);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            view.game.move(1);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void onSaveInstanceState(Bundle onSavedInstanceState) {
        onSavedInstanceState.putBoolean("hasState", true);
        save();
    }

    protected void onPause() {
        super.onPause();
        save();
    }

    private void save() {

        // The high score is written both to the "ztav" file and to the default preferences;
        // everything else goes only to the default preferences.
        SharedPreferences.Editor editor = getSharedPreferences("ztav", MODE_PRIVATE).edit();
        SharedPreferences.Editor defaultEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        Tile[][] field = view.game.grid.field;
        Tile[][] undoField = view.game.grid.undoField;

        defaultEditor.putInt(WIDTH, field.length);
        defaultEditor.putInt(HEIGHT, field.length);

        // Each cell is stored under "x y" and its undo copy under "undo" plus "x y", e.g. "1 2"
        // and "undo1 2"; empty cells are written as 0.
        for (int xx = 0; xx < field.length; xx++) {
            for (int yy = 0; yy < field[0].length; yy++) {
                if (field[xx][yy] != null) {
                    defaultEditor.putInt(xx + " " + yy, field[xx][yy].getValue());
                } else {
                    defaultEditor.putInt(xx + " " + yy, 0);
                }

                if (undoField[xx][yy] != null) {
                    defaultEditor.putInt(UNDO_GRID + xx + " " + yy, undoField[xx][yy].getValue());
                } else {
                    defaultEditor.putInt(UNDO_GRID + xx + " " + yy, 0);
                }
            }
        }

        editor.putLong(HIGH_SCORE, view.game.highScore);
        defaultEditor.putLong(SCORE, view.game.score);
        defaultEditor.putLong(HIGH_SCORE, view.game.highScore);
        defaultEditor.putLong(UNDO_SCORE, view.game.lastScore);
        defaultEditor.putBoolean(CAN_UNDO, view.game.canUndo);
        defaultEditor.putInt(GAME_STATE, view.game.gameState);
        defaultEditor.putInt(UNDO_GAME_STATE, view.game.lastGameState);
        // commit writes synchronously, so both files are stored before save returns.
        defaultEditor.commit();
        editor.commit();

    }

    protected void onResume() {
        super.onResume();

        // Sets the "toast" flag in its own preferences file on every resume, before the grid is
        // reloaded.
        SharedPreferences.Editor editor = getSharedPreferences("toast", MODE_PRIVATE).edit();
        editor.putBoolean("toast", true);
        editor.commit();

        load();
    }
    private void load() {

        // Pending tile animations are cancelled before the grid arrays are overwritten with stored
        // tiles.
        view.game.aGrid.cancelAnimations();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        for (int xx = 0; xx < view.game.grid.field.length; xx++) {
            for (int yy = 0; yy < view.game.grid.field[0].length; yy++) {
                // -1 marks a missing key. A positive value makes a new tile, 0 clears the cell,
                // and a missing key keeps what the grid already holds.
                int val = prefs.getInt(xx + " " + yy, -1);

                if (val > 0) {
                    view.game.grid.field[xx][yy] = new Tile(xx, yy, val);
                } else if (val == 0) {
                    view.game.grid.field[xx][yy] = null;
                }
                val = prefs.getInt(UNDO_GRID + xx + " " + yy, -1);
                if (val > 0) {
                    view.game.grid.undoField[xx][yy] = new Tile(xx, yy, val);
                } else if (val == 0) {
                    view.game.grid.undoField[xx][yy] = null;
                }
            }
        }
        // Each score, flag and state falls back to the current game value when it was never saved.
        view.game.score = prefs.getLong(SCORE, view.game.score);
        view.game.highScore = prefs.getLong(HIGH_SCORE, view.game.highScore);
        view.game.lastScore = prefs.getLong(UNDO_SCORE, view.game.lastScore);

        view.game.canUndo = prefs.getBoolean(CAN_UNDO, view.game.canUndo);
       view.game.gameState = prefs.getInt(GAME_STATE, view.game.gameState);
       view.game.lastGameState = prefs.getInt(UNDO_GAME_STATE, view.game.lastGameState);


    }
}
