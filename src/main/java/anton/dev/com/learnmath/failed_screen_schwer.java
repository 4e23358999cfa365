package anton.dev.com.learnmath;

import android.content.Intent;

/**
 * Result of a hard round (MainActivity); the same screen as Failed_Screen with the hard game's
 * own high scores.
 */
public class failed_screen_schwer extends Failed_Screen {

    /**
     * gemischt_detect is 2 for a mixed round and 20 for one operation, which then comes as detect.
     */
    @Override
    protected String highscoreKey(Intent intent) {
        if (intent.getIntExtra("gemischt_detect", 20) == 2) {
            return "schwer_gemischt";
        }
        return "schwer_" + intent.getIntExtra("detect", 0);
    }
}
