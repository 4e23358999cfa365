/*
 * Shows the end screen of a two-player round, comparing the two scores passed in the Intent under
 * "score_bg" and "score_rg". It marks the higher side with the win image and accent colour, the
 * lower side with the lose image and red, and a draw with the win image on both. onResume plays a
 * one-time entrance chain: logo, then both score panels, then the buttons. The restart and menu
 * buttons both call animate, which plays the reverse chain and opens the next screen only when the
 * last animation ends.
 */
package anton.dev.com.learnmath;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import me.anwarshahriar.calligrapher.Calligrapher;

public class multiplayer_finish extends BaseActivity {
    /**
     * Score labels and result images for the two sides, filled once in onCreate from the Intent
     * extras.
     */
    TextView score_multi_bg, score_multi_rg;
    ImageView bg, rg, logo;
    RelativeLayout bg_layout, rg_layout;
    LinearLayout buttons;
    Button restart_btn, menu_btn;
    /**
     * Starts true and is cleared on the first onResume, so the entrance animation plays only once
     * per instance and not again after a pause and resume.
     */
    boolean open = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplayer_finish);
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "LuckiestGuy-Regular.ttf", true);

        changenavbar();

        restart_btn = findViewById(R.id.restart_btn);
        menu_btn = findViewById(R.id.menu_btn);

        score_multi_bg = findViewById(R.id.score_multi_bg);
        score_multi_rg = findViewById(R.id.score_multi_rg);

        bg = findViewById(R.id.bg);
        rg = findViewById(R.id.rg);

        Intent intent = getIntent();
        // A missing extra falls back to 10, so if both extras are absent the screen shows a 10 to
        // 10 draw.
        int score_rg = intent.getIntExtra("score_rg", 10);
        int score_bg = intent.getIntExtra("score_bg", 10);

        timeValue = timeValue / 1000;

        bg_layout = findViewById(R.id.bg_layout);
        rg_layout = findViewById(R.id.rg_layout);
        buttons = findViewById(R.id.buttons);
        logo = findViewById(R.id.logo);

        score_multi_bg.setText(String.valueOf(score_bg));
        score_multi_rg.setText(String.valueOf(score_rg));

        // The three comparisons cover every case and only one can match. For example, bg 7 and rg
        // 5 gives bg the win image and accent colour and rg the lose image and red text.
        if (score_bg > score_rg){
            bg.setImageResource(R.drawable.multiplayer_win);
            score_multi_bg.setTextColor(getResources().getColor(R.color.colorAccent));

            rg.setImageResource(R.drawable.multiplayer_loose);
            score_multi_rg.setTextColor(getResources().getColor(R.color.multi_red));
        }
        if (score_bg < score_rg){
            bg.setImageResource(R.drawable.multiplayer_loose);

            rg.setImageResource(R.drawable.multiplayer_win);
            score_multi_rg.setTextColor(getResources().getColor(R.color.colorAccent));

            score_multi_bg.setTextColor(getResources().getColor(R.color.multi_red));
        }
        // A draw has no loser: both sides get the win image and accent colour.
        if (score_bg == score_rg){
            bg.setImageResource(R.drawable.multiplayer_win);
            rg.setImageResource(R.drawable.multiplayer_win);

            score_multi_bg.setTextColor(getResources().getColor(R.color.colorAccent));

            score_multi_rg.setTextColor(getResources().getColor(R.color.colorAccent));
        }

        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), multiplayer.class);
                // Both buttons pass "open" set to true to the screen they start.
                intent.putExtra("open", true);

                animate(intent);
            }
        });

        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Menu.class);
                intent.putExtra("open", true);

                animate(intent);
            }
        });
    }
    /**
     * Goes straight to the menu with a fade, with no exit animation. finish removes this screen,
     * so Back from the menu cannot return to it.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(getApplicationContext(), Menu.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (open == true) {
            open = false;

            // Each view is made visible right before its own animation starts, so it appears as it
            // moves in. The logo fades in for 800 ms. When that ends, both panels slide in
            // together for 500 ms from opposite sides, and only the right panel's end callback
            // brings in the buttons over 300 ms.
            logo.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn)
                    .duration(800)
                    .repeat(0)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            bg_layout.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInLeft)
                                    .duration(500)
                                    .repeat(0)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .playOn(bg_layout);

                            rg_layout.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.SlideInRight)
                                    .duration(500)
                                    .repeat(0)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .onEnd(new YoYo.AnimatorCallback() {
                                        @Override
                                        public void call(Animator animator) {
                                            buttons.setVisibility(View.VISIBLE);
                                            YoYo.with(Techniques.SlideInUp)
                                                    .duration(300)
                                                    .repeat(0)
                                                    .interpolate(new AccelerateDecelerateInterpolator())
                                                    .playOn(buttons);
                                        }
                                    })
                                    .playOn(rg_layout);
                        }
                    })
                    .playOn(logo);
        }
    }

    /**
     * Plays the exit sequence and starts the given Intent only after the last step. The right
     * panel slides out for 500 ms while the left panel slides out at the same time (started at the
     * bottom of this method). When the right slide ends, the buttons slide down for 300 ms, then
     * the logo fades for 500 ms. That is about 1300 ms before startActivity runs.
     */
    public void animate(final Intent intent) {
        // A second tap while the sequence runs would start a second screen.
        restart_btn.setClickable(false);
        menu_btn.setClickable(false);
        YoYo.with(Techniques.SlideOutRight)
                .duration(500)
                .repeat(0)
                .interpolate(new AccelerateDecelerateInterpolator())
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        buttons.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.SlideOutDown)
                                .duration(300)
                                .repeat(0)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .onEnd(new YoYo.AnimatorCallback() {
                                    @Override
                                    public void call(Animator animator) {
                                        YoYo.with(Techniques.FadeOut)
                                                .duration(500)
                                                .repeat(0)
                                                .interpolate(new AccelerateDecelerateInterpolator())
                                                .onEnd(new YoYo.AnimatorCallback() {
                                                    @Override
                                                    public void call(Animator animator) {
                                                        // The next screen starts only here, after the logo
                                                        // fade, and finish removes this screen from the back
                                                        // stack.
                                                        startActivity(intent);
                                                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                                        finish();
                                                    }
                                                })
                                                .playOn(logo);
                                    }
                                })
                                .playOn(buttons);
                    }
                })
                .playOn(rg_layout);

        // Started right after the right-panel chain is set up, so both panels leave together. It
        // has no callback; the chain above alone decides when to navigate.
        YoYo.with(Techniques.SlideOutLeft)
                .duration(500)
                .repeat(0)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(bg_layout);

    }
}
