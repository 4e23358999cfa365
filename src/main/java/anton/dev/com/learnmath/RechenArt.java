/*
 * Lets the user pick an arithmetic operation, then routes to either the multiplayer screen or the
 * difficulty picker Mode, depending on practice_zl. The choice is stored as a code in
 * potenz_detect: addition 1, sub 2, multi 3, geteilt 4, potenz_btn 0, gemischt 5. Mode's onCreate
 * branches on that code. The multiplayer path also sets potenz_detect2 and gemischt_detect, and
 * fills timeValue from the time label. When purchased is false, potenz_btn and gemischt show lock
 * images and open In_App instead. Each route starts the next activity and finishes this one, so
 * back navigation uses explicit intents.
 */
package anton.dev.com.learnmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * Operation picker; the button, slider and layout fields are bound in onCreate before any listener
 * reads them.
 */
public class RechenArt extends BaseActivity {

    Button addition;
    Button sub;
    Button multi;
    Button geteilt;
    Button potenz_btn;
    Button gemischt;
    Button back_btn;

    ImageView choose_img;

    TextView time;
    SeekBar seekBar;
    /**
     * Last slider progress; each change is copied into the time label.
     */
    int progressChangedValue;

    RelativeLayout timerLayout;
    RelativeLayout btnLayout;


    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_rechen_art);
        new Calligrapher(this).setFont(this, "LuckiestGuy-Regular.ttf", true);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (purchased == false) {
            mAdView.loadAd(adRequest);
        }

        addition = findViewById(R.id.add);
        sub = findViewById(R.id.sub);
        multi = findViewById(R.id.multi);
        geteilt = findViewById(R.id.geteilt);
        back_btn = findViewById(R.id.back_btn);
        potenz_btn = findViewById(R.id.potenz_btn);
        choose_img = findViewById(R.id.choose_img);
        gemischt = findViewById(R.id.gemischt);

        seekBar = findViewById(R.id.seekBar);
        time = findViewById(R.id.time);
        timerLayout = findViewById(R.id.timerLayout);
        btnLayout = findViewById(R.id.relativeLayout);


        changenavbar();

        // Only practice_zl 2 uses the time slider. In every other mode its row is hidden and the
        // operation buttons are scaled to 110%.
        if (practice_zl == 2) {
            timerLayout.setVisibility(View.VISIBLE);
        } else {
            timerLayout.setVisibility(View.INVISIBLE);
            btnLayout.setScaleX(1.1f);
            btnLayout.setScaleY(1.1f);
        }

        // Only the look changes here; the lock itself comes from the purchased checks in the
        // gemischt and potenz_btn click handlers.
        if (purchased == false) {
            potenz_btn.setBackgroundResource(R.drawable.pot_lock);
            gemischt.setBackgroundResource(R.drawable.gem_lock);
        }

        // The handlers parse this label rather than the slider, so a player who never touches the
        // slider gets timeValue 60.
        time.setText("60");


        // When locked, the tap opens In_App without a transition animation. When unlocked,
        // practice_zl 2 needs a time of at least 5 before multiplayer starts with code 5 and
        // gemischt_detect 1; any other mode opens Mode with potenz_detect 5.
        gemischt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchased == true) {
                    if (practice_zl == 2) {
                        Intent intent = new Intent(RechenArt.this, multiplayer.class);
                        // Parsed from the label. If the slider is dragged to 3, the tap only shows
                        // a toast and leaves this screen open, whereas 30 starts the match.
                        timeValue = Integer.parseInt(time.getText().toString());
                        if (timeValue < 5) {
                            Toast.makeText(RechenArt.this, "Please choose a higher time!", Toast.LENGTH_SHORT).show();
                        } else {
                            potenz_detect = 5;
                            potenz_detect2 = 5;
                            gemischt_detect = 1;
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        }
                    } else {
                        Intent Mode_intent = new Intent(RechenArt.this, Mode.class);
                        startActivity(Mode_intent);
                        // startActivity only queues the launch, and Mode's onCreate runs after
                        // this handler returns, so this assignment still happens before Mode
                        // branches on potenz_detect.
                        potenz_detect = 5;
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(RechenArt.this, In_App.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Same structure as gemischt, but with code 0 and gemischt_detect 10 on the multiplayer
        // path.
        potenz_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (purchased == true) {
                    if (practice_zl == 2) {
                        Intent intent = new Intent(RechenArt.this, multiplayer.class);
                        timeValue = Integer.parseInt(time.getText().toString());
                        if (timeValue < 5) {
                            Toast.makeText(RechenArt.this, "Please choose a higher time!", Toast.LENGTH_SHORT).show();
                        } else {
                            potenz_detect = 0;
                            potenz_detect2 = 0;
                            gemischt_detect = 10;
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        }
                    } else {
                        Intent Mode_intent = new Intent(RechenArt.this, Mode.class);
                        startActivity(Mode_intent);
                        potenz_detect = 0;
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(RechenArt.this, In_App.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Mirrors slider moves into the time label, which is the value the operation buttons read.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                time.setText(String.valueOf(progressChangedValue));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                progressChangedValue = progress;
                time.setText(String.valueOf(progressChangedValue));
            }
        });


        // geteilt needs no purchase: with practice_zl 2 it starts multiplayer after the
        // minimum-time check, and otherwise it opens Mode with code 4.
        geteilt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(practice_zl == 2 ) {
                    Intent intent = new Intent(RechenArt.this, multiplayer.class);
                    timeValue = Integer.parseInt(time.getText().toString());
                    if (timeValue < 5)
                    {
                        Toast.makeText(RechenArt.this, "Please choose a higher time!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        potenz_detect = 4;
                        potenz_detect2 = 4;
                        gemischt_detect = 10;
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    Intent Mode_intent = new Intent(RechenArt.this, Mode.class);
                    startActivity(Mode_intent);
                    potenz_detect = 4;
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        });

        // Leaves for Menu as a new activity and finishes this screen.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechenArt.this, Menu.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        // addition uses code 1. gemischt_detect is 10 for every single-operation multiplayer
        // start, compared with 1 for gemischt.
        addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(practice_zl == 2 ) {
                    Intent intent = new Intent(RechenArt.this, multiplayer.class);
                    timeValue = Integer.parseInt(time.getText().toString());
                    if (timeValue < 5)
                    {
                        Toast.makeText(RechenArt.this, "Please choose a higher time!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        potenz_detect = 1;
                        potenz_detect2 = 1;
                        gemischt_detect = 10;
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    Intent Mode_intent = new Intent(RechenArt.this, Mode.class);
                    startActivity(Mode_intent);
                    potenz_detect = 1;
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        });

        // sub follows the same flow as addition with code 2.
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(practice_zl == 2 ) {
                    Intent intent = new Intent(RechenArt.this, multiplayer.class);
                    timeValue = Integer.parseInt(time.getText().toString());
                    if (timeValue < 5)
                    {
                        Toast.makeText(RechenArt.this, "Please choose a higher time!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        potenz_detect = 2;
                        potenz_detect2 = 2;
                        gemischt_detect = 10;

                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    Intent Mode_intent = new Intent(RechenArt.this, Mode.class);
                    startActivity(Mode_intent);
                    potenz_detect = 2;
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        });

        // multi follows the same flow as addition with code 3.
        multi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(practice_zl == 2 ) {
                    Intent intent = new Intent(RechenArt.this, multiplayer.class);
                    timeValue = Integer.parseInt(time.getText().toString());
                    if (timeValue < 5)
                    {
                        Toast.makeText(RechenArt.this, "Please choose a higher time!", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        potenz_detect = 3;
                        potenz_detect2 = 3;
                        gemischt_detect = 10;
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();
                    }
                } else {
                    Intent Mode_intent = new Intent(RechenArt.this, Mode.class);
                    startActivity(Mode_intent);
                    potenz_detect = 3;
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }
            }
        });
    }

    /**
     * The back key mirrors back_btn and opens Menu as a new activity instead of popping the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent back_menu = new Intent(RechenArt.this, Menu.class);
        startActivity(back_menu);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
