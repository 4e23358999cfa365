package anton.dev.com.learnmath;

import android.app.Activity;
import android.view.View;

/**
 * Base of every screen. Holds the state one screen sets and the next one reads, and hides the
 * navigation bar.
 */
public class BaseActivity extends Activity {

    /**
     * 0 play, 1 practice, 2 multiplayer; set by Menu.
     */
    public static int practice_zl;
    /**
     * The operation picked in RechenArt: 0 squares, 1 add, 2 sub, 3 multi, 4 divide, 5 mixed.
     * potenz_detect2 is the second player's.
     */
    public static int potenz_detect, potenz_detect2;
    /**
     * The task kind the game screens draw: 0 add, 1 sub, 2 multi, 3 divide, 4 squares, 5 mixed.
     */
    public static int detect;
    /**
     * 1 for mixed tasks; Mode sets 20 and RechenArt 10 for a single operation.
     */
    public static int gemischt_detect;
    /**
     * Practice limit of the operands, set by Mode.
     */
    public static int highest_number_add;
    /**
     * Length of a multiplayer round in seconds, set by RechenArt.
     */
    public static int timeValue;
    /**
     * The full version is bought: squares and mixed are unlocked and no ads load.
     */
    public static boolean purchased;
    public static boolean mtoast;

    public void changenavbar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
