/*
 * Shows a difficulty picker for an already chosen operation and starts the matching exercise
 * activity. onCreate first sets up the screen from inherited state. potenz_detect picks the
 * operation icon, the slider range and its default, and the values stored in detect and
 * gemischt_detect. practice_zl decides whether the highest-number slider is used. The three
 * difficulty buttons then branch on practice_zl: 0 opens a game activity at once, while 1 first
 * copies the slider value into highest_number_add and rejects values below 5. Every exit,
 * including the back key, starts the next activity and finishes this one.
 */
package anton.dev.com.learnmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Difficulty picker; the view fields are bound in onCreate before any listener uses them.
 */
public class Mode extends BaseActivity {

    TextView high_number;
    SeekBar seekBar;
    /**
     * Last progress reported by the slider listener; it stays 0 until the user drags the slider.
     */
    int progressChangedValue;

    Button schwer;
    Button mittel;
    Button leicht;

    Button back_button;

    RelativeLayout btnLayout;
    RelativeLayout highest_number;

    ImageView rechenart;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_mode);
        // Applies the bundled font to the layout, so it has to run after setContentView.
        new Calligrapher(this).setFont(this, "LuckiestGuy-Regular.ttf", true);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Ads are loaded only while purchased is false; the request is built either way.
        if (purchased == false) {
            mAdView.loadAd(adRequest);
        }

        AnimationUtils.loadAnimation(this, R.anim.bounce);
        changenavbar();
        schwer = findViewById(R.id.schwer);
        mittel = findViewById(R.id.mittel);
        leicht = findViewById(R.id.leicht);
        back_button = findViewById(R.id.back_button);
        btnLayout = findViewById(R.id.btnLayout);
        seekBar = findViewById(R.id.seekBar);
        high_number = findViewById(R.id.high_number);
        highest_number = findViewById(R.id.highest_number);

        rechenart = findViewById(R.id.rechenart);

        // With practice_zl 1 the highest-number row stays visible, and for potenz_detect below 5
        // the button block shrinks to 80%. In any other mode the row is hidden.
        if (practice_zl == 1) {
            if (potenz_detect < 5) {
                btnLayout.setScaleX(0.8f);
                btnLayout.setScaleY(0.8f);
            }
        } else {
            highest_number.setVisibility(View.INVISIBLE);
        }

        // Each potenz_detect value from 0 to 4 sets an icon, a slider maximum and default, and a
        // detect code. The mapping is shifted: potenz_detect 1 gives detect 0, and potenz_detect 0
        // gives detect 4. For example, potenz_detect 3 makes the slider run from 0 to 50, starting
        // at 20.
        if (potenz_detect == 0) {
            rechenart.setImageResource(R.drawable.potenz_btn);
            detect = 4;
            seekBar.setMax(25);
            seekBar.setProgress(10);
            // The slider listener is attached further down, so setProgress does not reach
            // onProgressChanged and the label has to be filled in here.
            high_number.setText(String.valueOf(seekBar.getProgress()));
            gemischt_detect = 20;
        }
        if (potenz_detect == 1) {
            rechenart.setImageResource(R.drawable.add_btn);
            seekBar.setMax(500);
            seekBar.setProgress(100);
            high_number.setText(String.valueOf(seekBar.getProgress()));
            detect = 0;
            gemischt_detect = 20;
        }
        if (potenz_detect == 2) {
            rechenart.setImageResource(R.drawable.sub_btn);
            seekBar.setMax(500);
            seekBar.setProgress(100);
            high_number.setText(String.valueOf(seekBar.getProgress()));
            detect = 1;
            gemischt_detect = 20;
        }
        if (potenz_detect == 3) {
            rechenart.setImageResource(R.drawable.multi_btn);
            seekBar.setMax(50);
            seekBar.setProgress(20);
            high_number.setText(String.valueOf(seekBar.getProgress()));
            detect = 2;
            gemischt_detect = 20;
        }
        if (potenz_detect == 4) {
            seekBar.setMax(25);
            seekBar.setProgress(10);
            rechenart.setImageResource(R.drawable.geteilt_btn);
            high_number.setText(String.valueOf(seekBar.getProgress()));
            detect = 3;
            gemischt_detect = 20;
        }
        // potenz_detect 5 has no number limit: the slider and its row are hidden, and
        // gemischt_detect becomes 1 instead of 20.
        if (potenz_detect == 5) {
            rechenart.setImageResource(R.drawable.gemischt_btn);
            seekBar.setVisibility(View.INVISIBLE);
            highest_number.setVisibility(View.INVISIBLE);
            detect = 5;
            gemischt_detect = 1;
        }

        // Keeps high_number in step with the slider; the buttons later parse this label, not the
        // slider.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                high_number.setText(String.valueOf(progressChangedValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progressChangedValue = progress;
                high_number.setText(String.valueOf(progressChangedValue));
            }
        });


        // practice_zl 0 opens MainActivity without reading the slider, and practice_zl 1 validates
        // the slider value first. Any other practice_zl value makes the tap do nothing.
        schwer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practice_zl == 0) {
                    Intent schwer_intent = new Intent(Mode.this, MainActivity.class);
                    startActivity(schwer_intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }

                if(practice_zl == 1) {
                    // A value under 5, for example 3, only shows a toast and leaves this screen
                    // open. A value of 12 is kept in highest_number_add, and pract_schwer opens.
                    highest_number_add = Integer.parseInt(high_number.getText().toString());
                    if (highest_number_add < 5)
                    {
                        Toast.makeText(getApplicationContext(), "Please choose a higher number!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent schwer_intent = new Intent(Mode.this, pract_schwer.class);
                        highest_number_add = Integer.parseInt(high_number.getText().toString());
                        startActivity(schwer_intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }

            }
        });

        // Same pattern as schwer, except practice_zl 0 opens leicht and practice_zl 1 opens
        // leicht_pract_add after the same minimum-of-5 check.
        mittel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (practice_zl == 0) {
                    Intent mittel_intent = new Intent(Mode.this, leicht.class);
                    startActivity(mittel_intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }

                if(practice_zl == 1) {
                    highest_number_add = Integer.parseInt(high_number.getText().toString());
                    if (highest_number_add < 5)
                    {
                        Toast.makeText(getApplicationContext(), "Please choose a higher number!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent mittel_intent = new Intent(Mode.this, leicht_pract_add.class);
                        highest_number_add = Integer.parseInt(high_number.getText().toString());
                        startActivity(mittel_intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }
            }
        });

        leicht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both potenz_detect branches start add_trueorfalse, so in game mode every
                // operation leads to the same activity.
                if (practice_zl == 0) {
                    if (potenz_detect == 0) {
                        Intent leicht_intent = new Intent(Mode.this, add_trueorfalse.class);
                        startActivity(leicht_intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    } else {
                        Intent leicht_intent = new Intent(Mode.this, add_trueorfalse.class);
                        startActivity(leicht_intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }

                // Practice path: the same minimum of 5 applies, then pract_tf opens with
                // highest_number_add set.
                if(practice_zl == 1) {
                    highest_number_add = Integer.parseInt(high_number.getText().toString());
                    if (highest_number_add < 5)
                    {
                        Toast.makeText(getApplicationContext(), "Please choose a higher number!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Intent leicht_intent = new Intent(Mode.this, pract_tf.class);
                        highest_number_add = Integer.parseInt(high_number.getText().toString());
                        startActivity(leicht_intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                }
            }
        });

        // Returns to the operation picker as a new activity, because RechenArt finished itself
        // when it opened this screen.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent back_menu = new Intent(Mode.this, RechenArt.class);
                startActivity(back_menu);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

    }

    /**
     * The back key does what back_button does instead of popping the back stack, where no
     * RechenArt remains.
     */
    @Override
    public void onBackPressed() {
        Intent Mode_intent = new Intent(Mode.this, RechenArt.class);
        startActivity(Mode_intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

}
