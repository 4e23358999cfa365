/*
 * Launcher screen: play, practice and two players store their choice through openRechenArt and
 * leave Menu for RechenArt, while 2048 opens MainActivity2 on top of Menu.
 */
package anton.dev.com.learnmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Launcher screen. Play, practice and two players set practice_zl (0, 1, 2) and open RechenArt;
 * 2048 opens MainActivity2.
 */
public class Menu extends BaseActivity {

    Button play_btn, practice_btn, multiplayer_btn, game_2048_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same setup as the other screens here: layout, the LuckiestGuy font through Calligrapher,
        // and a hidden navigation bar.
        setContentView(R.layout.activity_menu);
        new Calligrapher(this).setFont(this, "LuckiestGuy-Regular.ttf", true);
        changenavbar();

        play_btn = findViewById(R.id.play_btn);
        practice_btn = findViewById(R.id.practice_btn);
        multiplayer_btn = findViewById(R.id.multiplayer_btn);
        game_2048_btn = findViewById(R.id.game_2048_btn);

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is play; practice passes 1 and two players 2.
                openRechenArt(0);
            }
        });

        practice_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRechenArt(1);
            }
        });

        multiplayer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRechenArt(2);
            }
        });

        // Menu stays below 2048, whose back button returns here.
        game_2048_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Menu.this, MainActivity2.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * RechenArt's back button starts Menu anew, so this one finishes.
     */
    private void openRechenArt(int zl) {
        // The choice travels in the static field shared through BaseActivity, not in the intent,
        // so it is set before the start.
        practice_zl = zl;
        startActivity(new Intent(Menu.this, RechenArt.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
