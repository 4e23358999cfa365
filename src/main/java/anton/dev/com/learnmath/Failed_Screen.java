/*
 * Shows a finished round's numbers from the starting intent and keeps the best score per game and
 * operation. highscoreKey turns the intent's gemischt_detect, leicht and detect extras into a
 * preferences key; onCreate compares the round's score with the stored one, writes it when beaten
 * and shows both. Restart and the back key open Mode, home opens Menu, and each finishes this
 * screen. failed_screen_schwer reuses all of this and only swaps the key.
 */
package anton.dev.com.learnmath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Result of a medium (leicht) or easy (add_trueorfalse) round: score, right and wrong answers, and
 * the high score of that game and operation, kept in the "highscore" preferences.
 */
public class Failed_Screen extends BaseActivity {

    TextView score_txt, richtig_txt, fehler_txt, highscore_txt;
    Button restart_btn, home_btn;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_screen);
        new Calligrapher(this).setFont(this, "LuckiestGuy-Regular.ttf", true);
        changenavbar();

        Intent intent = getIntent();
        mAdView = findViewById(R.id.adView);
        // The purchased extra decides here, not BaseActivity.purchased; without the extra the ad
        // loads.
        if (!intent.getBooleanExtra("purchased", false)) {
            mAdView.loadAd(new AdRequest.Builder().build());
        }

        score_txt = findViewById(R.id.score);
        richtig_txt = findViewById(R.id.richtig);
        fehler_txt = findViewById(R.id.fehler);
        highscore_txt = findViewById(R.id.highscore);
        restart_btn = findViewById(R.id.restart_btn);
        home_btn = findViewById(R.id.home_btn);

        // A missing extra counts as 0 here and in the right and wrong counts.
        int score = intent.getIntExtra("score", 0);
        SharedPreferences prefs = getSharedPreferences("highscore", MODE_PRIVATE);
        String key = highscoreKey(intent);
        int highscore = prefs.getInt(key, 0);
        // Only a higher score is written: stored 5 and score 7 writes and shows 7, while score 5
        // writes nothing; commit saves before the value is shown.
        if (score > highscore) {
            highscore = score;
            prefs.edit().putInt(key, highscore).commit();
        }

        score_txt.setText("Score: " + score);
        richtig_txt.setText("Right: " + intent.getIntExtra("richtig", 0));
        fehler_txt.setText("Wrong: " + intent.getIntExtra("fehler", 0));
        highscore_txt.setText("High score: " + highscore);

        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Mode.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Menu.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });
    }

    /**
     * gemischt_detect is 1 for a mixed medium round, 0 for a mixed easy round and 20 for one
     * operation. Then leicht is the medium round's operation, or 20 for an easy round, whose
     * operation comes as detect.
     */
    protected String highscoreKey(Intent intent) {
        // Both default to 20, so an intent without them gives leicht_ plus detect, itself 0 by
        // default: leicht_0.
        int gemischt = intent.getIntExtra("gemischt_detect", 20);
        int leicht = intent.getIntExtra("leicht", 20);
        // The mixed cases come first, so a mixed round's leicht value is never read; gemischt 20
        // with leicht 3 gives mittel_3.
        if (gemischt == 1) {
            return "mittel_gemischt";
        }
        if (gemischt == 0) {
            return "leicht_gemischt";
        }
        if (leicht == 20) {
            return "leicht_" + intent.getIntExtra("detect", 0);
        }
        return "mittel_" + leicht;
    }

    @Override
    public void onBackPressed() {
        // Back acts as restart, not as home.
        startActivity(new Intent(getApplicationContext(), Mode.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
