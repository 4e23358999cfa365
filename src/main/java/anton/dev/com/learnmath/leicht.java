/*
 * Runs a 60-second timed arithmetic quiz. fillScreen builds a question for the operation chosen by
 * detect: 0 adds, 1 subtracts, 2 multiplies, 3 divides and 4 squares a single number. It puts the
 * correct answer on one of four buttons and three different nearby numbers on the others. onClick
 * scores each tap: a right tap adds a point and builds the next question after one second, while a
 * wrong tap removes a point (down to zero) and shakes the question mark. When the countdown ends,
 * the score, tap counts and mode codes go to Failed_Screen; onPause and onResume pause and resume
 * that countdown.
 */
package anton.dev.com.learnmath;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.anwarshahriar.calligrapher.Calligrapher;

public class leicht extends BaseActivity implements View.OnClickListener {

    Random rand = new Random();
    CountDownTimer count2;
    /**
     * punktezaehler is the shown score and never drops below zero; fehler and richtig count wrong
     * and right taps; erg2 holds one wrong option while it is built; choose is the coin flip for
     * that option; eins and zwei hold the subtraction operands, larger first.
     */
    int punktezaehler = 0, erg2, i = 0, fehler = 0, richtig = 0,  zwei, eins, choose;
    TextView punkte, timer,fragezeichen, aufgabe, qudr, equal2;
    private AdView mAdView;
    CountDownTimer2 yourCountdown;
    Button restart_btn, home_btn;
    /**
     * The index of an id in this array is the button index 0 to 3 that fillScreen uses when it
     * places the correct answer.
     */
    protected static int[] buttons = {R.id.btn_1,R.id.btn_2,R.id.btn_3,R.id.btn_4};
    /**
     * Set in onPause so that onResume resumes the countdown only after a real pause, and not on
     * the first resume that follows onCreate.
     */
    boolean resume = false;
    RoundCornerProgressBar probar;
    /**
     * Handle of the shake running on the question mark, kept so that a later tap can stop it
     * before its end callback fires.
     */
    YoYo.YoYoString rope;
    /**
     * leicht is the mode code sent to Failed_Screen; erg is the correct answer of the current
     * question and is compared with every tapped label.
     */
    int leicht = 1, erg, highscore_detect;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Holds fourteen wrong candidates per question; after shuffling, one slot is overwritten with
     * the correct answer, and only indexes 0 to 3 are shown.
     */
    List<Integer> btn = new ArrayList<>();
    /**
     * Operands of the current question, which the shake callback reads again to restore the
     * question text; for division it holds dividend, divisor and quotient.
     */
    List<Integer> random = new ArrayList<>();


    @SuppressLint("SetTextI18n")
    public void fillScreen(){
        if (detect == 0) {

            // Addition uses operands 1 to 100, so the sum lies between 2 and 200.
            int a1 = rand.nextInt(100) + 1;
            int a2 = rand.nextInt(100)   + 1;
            // Index of the button that gets the correct answer.
            int button = rand.nextInt(4);

            random.clear();
            btn.clear();

            random.add(a1);
            random.add(a2);
            aufgabe.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
            erg = random.get(0) + random.get(1);



            // Each i from 1 to 14 yields either erg - i or erg + i, so the fourteen values differ
            // from each other and from erg. Subtraction is used only when the result stays at zero
            // or above. Example: with erg 5, i 7 and a coin of 1, the result is 12, because 5 - 7
            // would be negative.
            for (int i = 1; i < 15; i++) {

                choose = rand.nextInt(2);
                if (choose != 0 && erg >= i) {
                    erg2 = erg - i;
                } else {
                    erg2 = erg + i;
                }

                btn.add(erg2);
            }

            // Shuffling before the overwrite places random wrong options on the other buttons; the
            // value shuffled into the answer slot is discarded.
            Collections.shuffle(btn);
            btn.set(button, erg);


            for (int i = 0; i < 4; i++) {

                @SuppressWarnings("ResourceType") Button btn_back = findViewById(buttons[i]);

                if (i != button ) {
                    if (btn.get(i) != erg) {
                        btn_back.setText(String.valueOf(btn.get(i)));

                    } else {
                        btn_back.setText(String.valueOf(btn.get(4)));
                    }

                } else {
                    btn_back.setText(String.valueOf(btn.get(i)));
                }

                // Listeners are set again for every question, and each button is made clickable
                // again because onClick disables every tapped button.
                btn_back.setOnClickListener(this);
                btn_back.setClickable(true);
            }
            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

            punkte.setText("Score: " + punktezaehler);

            fragezeichen.setText(" ? ");
            fragezeichen.setTextColor(Color.BLUE);
        }


        if (detect == 1) {


            int a1 = rand.nextInt(100) + 1;
            int a2 = rand.nextInt(100)  + 1;
            int button = rand.nextInt(4);

            random.clear();
            btn.clear();

            // Operands are ordered larger first so the difference is never negative. Equal
            // operands give 0, and then every wrong option lies above it, from 1 to 14.
            if (a1 > a2) {
                erg = a1 - a2;
                eins = a1;
                zwei = a2;

            } else {
                erg = a2 - a1;
                eins = a2;
                zwei = a1;


            }
            random.add(eins);
            random.add(zwei);

            erg = random.get(0) - random.get(1);
            aufgabe.setText(String.valueOf(random.get(0)) + " - " + String.valueOf(random.get(1)) + " = ");

            for (int i = 1; i < 15; i++) {

                choose = rand.nextInt(2);
                if (choose != 0 && erg >= i) {
                    erg2 = erg - i;
                } else {
                    erg2 = erg + i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(button, erg);

            for (int i = 0; i < 4; i++) {

                @SuppressWarnings("ResourceType") Button btn_back = findViewById(buttons[i]);

                if (i != button ) {
                    if (btn.get(i) != erg) {
                        btn_back.setText(String.valueOf(btn.get(i)));

                    } else {
                        btn_back.setText(String.valueOf(btn.get(4)));
                    }

                } else {
                    btn_back.setText(String.valueOf(btn.get(i)));
                }

                btn_back.setOnClickListener(this);
                btn_back.setClickable(true);
            }
            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

            punkte.setText("Score: " + punktezaehler);
            fragezeichen.setText(" ? ");
            fragezeichen.setTextColor(Color.BLUE);

        }


        if (detect == 2) {

            // Factors range from 1 to 15, so the product is at most 225.
            int a1 = rand.nextInt(15) + 1;
            int a2 = rand.nextInt(15) + 1;
            int button = rand.nextInt(4);

            random.clear();
            btn.clear();

            random.add(a1);
            random.add(a2);


            aufgabe.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");
            erg = random.get(0) * random.get(1);


            for (int i = 1; i < 15; i++) {

                choose = rand.nextInt(2);
                if (choose != 0 && erg >= i) {
                    erg2 = erg - i;
                } else {
                    erg2 = erg + i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(button, erg);

            for (int i = 0; i < 4; i++) {

                @SuppressWarnings("ResourceType") Button btn_back = findViewById(buttons[i]);

                if (i != button ) {
                    if (btn.get(i) != erg) {
                        btn_back.setText(String.valueOf(btn.get(i)));

                    } else {
                        btn_back.setText(String.valueOf(btn.get(4)));
                    }

                } else {
                    btn_back.setText(String.valueOf(btn.get(i)));
                }


                btn_back.setOnClickListener(this);
                btn_back.setClickable(true);
            }
            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);


            punkte.setText("Score: " + punktezaehler);

            fragezeichen.setText(" ? ");
            fragezeichen.setTextColor(Color.BLUE);
        }

        if (detect == 3) {


            // The question is built backwards from two factors 1 to 10: the dividend a1 * a2
            // divided by a2 always gives the whole number a1. Example: a1 7 and a2 3 show 21 / 3
            // with the answer 7.
            int a1 = rand.nextInt(10) + 1;
            int a2 = rand.nextInt(10) + 1;
            int button = rand.nextInt(4);

            random.clear();
            btn.clear();

            random.add(a1 * a2);
            random.add(a2);
            random.add(a1);


            aufgabe.setText(String.valueOf(random.get(0)) + " / " + String.valueOf(random.get(1)) + " = ");
            erg = random.get(2);

            for (int i = 1; i < 15; i++) {

                choose = rand.nextInt(2);
                if (choose != 0 && erg >= i) {
                    erg2 = erg - i;
                } else {
                    erg2 = erg + i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(button, erg);

            for (int i = 0; i < 4; i++) {

                @SuppressWarnings("ResourceType") Button btn_back = findViewById(buttons[i]);

                if (i != button) {
                    if (btn.get(i) != erg) {
                        btn_back.setText(String.valueOf(btn.get(i)));

                    } else {
                        btn_back.setText(String.valueOf(btn.get(4)));
                    }

                } else {
                    btn_back.setText(String.valueOf(btn.get(i)));
                }

                btn_back.setOnClickListener(this);
                btn_back.setClickable(true);
            }
            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

            punkte.setText("Score: " + punktezaehler);

            fragezeichen.setText(" ? ");
            fragezeichen.setTextColor(Color.BLUE);
        }

        if (detect == 4) {

            // Only the base, 1 to 20, is written to aufgabe; erg is its square, at most 400.
            int a1 = rand.nextInt(20) + 1;
            int button = rand.nextInt(4);

            random.clear();
            random.add(a1);
            btn.clear();

            erg = random.get(0) * random.get(0);
            aufgabe.setText(String.valueOf(a1));

            fragezeichen.setText(" ? ");
            fragezeichen.setTextColor(Color.BLUE);
            punkte.setText("Score: " + punktezaehler);

            for (int i = 1; i < 15; i++) {

                choose = rand.nextInt(2);
                if (choose != 0 && erg >= i) {
                    erg2 = erg - i;
                } else {
                    erg2 = erg + i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(button, erg);


            for (int i = 0; i < 4; i++) {

                @SuppressWarnings("ResourceType") Button btn_back = findViewById(buttons[i]);

                if (i != button ) {
                    if (btn.get(i) != erg) {
                        btn_back.setText(String.valueOf(btn.get(i)));

                    } else {
                        btn_back.setText(String.valueOf(btn.get(4)));
                    }

                } else {
                    btn_back.setText(String.valueOf(btn.get(i)));
                }


                btn_back.setOnClickListener(this);
                btn_back.setClickable(true);
            }
            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is chosen from detect before the mixed-mode reroll below. Mode 4 gets its own
        // layout, the one holding equal2 and qudr.
        if(detect == 4){
            setContentView(R.layout.activity_potenzen_leicht);
            equal2 = findViewById(R.id.equal2);
            qudr = findViewById(R.id.qudr);
            leicht = 4;
        }else {
            setContentView(R.layout.content_leicht);


        }
        // Runs after setContentView so that the font can reach the views of the inflated layout.
        new Calligrapher(this).setFont(this,  "LuckiestGuy-Regular.ttf", true);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested only when purchased is false.
        if(purchased==false) {
        mAdView.loadAd(adRequest);
        }
        changenavbar();

        fragezeichen = findViewById(R.id.fragezeichen);
        aufgabe = findViewById(R.id.aufgabe);

        punkte = findViewById(R.id.punkte);
        timer = findViewById(R.id.timer);
        home_btn = findViewById(R.id.home_btn);
        restart_btn = findViewById(R.id.restart_btn);


        probar = findViewById(R.id.probar);

        // leicht records the mode chosen on entry, before the mixed-mode reroll can change detect.
        if (detect == 0) {
            leicht = 0;
        }
        if(detect == 1) {
            leicht = 1;
        }
        if(detect == 2){
            leicht = 2;
        }
        if(detect == 3){
            leicht = 3;
        }
        // In mixed mode every question draws an operation from 0 to 3, so squaring never appears
        // there.
        if (gemischt_detect == 1){
            detect = rand.nextInt(4);
        }


        // Called only after all the views above are found, because it writes text into them and
        // sets their listeners.
        fillScreen();

        // One-minute countdown with a 1 ms tick. It is the timer whose pause and resume onPause
        // and onResume call.
        yourCountdown = new CountDownTimer2(60000, 1) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 59999 ms shows "59 sec" and sets the progress
                // bar to 59.
                long sec = millisUntilFinished / 1000;


                timer.setText(sec+" sec");
                probar.setProgress(sec);
            }

            public void onFinish() {
                yourCountdown.cancel();

                Intent intent = new Intent(leicht.this, Failed_Screen.class);
                intent.putExtra("score", punktezaehler);
                intent.putExtra("fehler", fehler);
                intent.putExtra("purchased", purchased);
                intent.putExtra("richtig", richtig);

                // Mixed mode reports 1 as gemischt_detect and replaces leicht with 20; a single
                // mode reports 20 and keeps its mode code.
                if (gemischt_detect == 1) {
                    highscore_detect = 1;
                    leicht = 20;
                }else {
                    highscore_detect = 20;
                }
                intent.putExtra("gemischt_detect", highscore_detect);
                intent.putExtra("leicht", leicht);

                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
                // Finishing removes the ended quiz, so going back does not return to it.
                finish();


            }

        }.start();



    }




    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.home_btn) {
            // Both timers are cancelled first; otherwise the countdown could still open
            // Failed_Screen, or count2 could refill this finished screen.
            yourCountdown.cancel();
            if (count2 != null) { count2.cancel(); }
            Intent intent = new Intent(this, Menu.class);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.restart_btn) {

            yourCountdown.cancel();
            if (count2 != null) { count2.cancel(); }
            Intent intent = new Intent(this, Mode.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            finish();
        }


        else {
            // The answer is read from the button label, which fillScreen always sets to a plain
            // integer, so parseInt receives a number.
            Button btn_number = findViewById(view.getId());
            String number = btn_number.getText().toString();
            // Disabled so that the same button cannot score or cost a point twice on one question;
            // fillScreen enables it again.
            btn_number.setClickable(false);

            Toast.makeText(getApplicationContext(), number, Toast.LENGTH_SHORT);

            if (Integer.parseInt(number) == erg) {
                // A shake still running would put " ? " back over the right answer when it ends.
                if (rope != null) {
                    rope.stop(true);
                }
                // A correct tap raises both the shown score and the count of right answers.
                punktezaehler = punktezaehler + 1;
                richtig = richtig + 1;

                Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom);
                // set the type of Interpolator
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                startAnimation.setInterpolator(interpolator);


                // start the animation
                fragezeichen.startAnimation(startAnimation);
                fragezeichen.setTextColor(Color.GREEN);
                fragezeichen.setText(String.valueOf(erg));

                // Keeps the green answer visible for one second; in mixed mode a new operation is
                // then drawn before the next question is built.
                count2 = new CountDownTimer(1000, 500) {

                    public void onTick(long millisUntilFinished) {

                    }


                    public void onFinish() {

                        if (gemischt_detect == 1) {
                            detect = rand.nextInt(4);
                        }

                        fillScreen();

                    }
                }.start();

            } else {
                // Stops an earlier shake so that two shakes do not run on the label at once.
                if (rope != null) {
                    rope.stop(true);

                }
                fragezeichen.setTextColor(Color.RED);
                fragezeichen.setText(number);
                // The score never goes below zero, while fehler counts every wrong tap.
                if (punktezaehler > 0) {
                    punktezaehler = punktezaehler - 1;
                }

                // The score turns red now, but its new value is written only when the shake ends.
                punkte.setTextColor(Color.RED);
                fehler = fehler + 1;

                // A 700 ms shake played once on the question mark; its end callback puts the
                // question display back.
                rope = YoYo.with(Techniques.Shake)
                        .duration(700)
                        .repeat(0)
                        .interpolate(new AccelerateDecelerateInterpolator())

                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {

                                // Rebuilds the question text from random for the current detect,
                                // as fillScreen does; for division, indexes 0 and 1 are dividend
                                // and divisor.
                                if (detect == 0) {
                                    aufgabe.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
                                }
                                if (detect == 1) {
                                    aufgabe.setText(String.valueOf(random.get(0)) + " - " + String.valueOf(random.get(1)) + " = ");
                                }
                                if (detect == 2) {
                                    aufgabe.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");
                                }
                                if (detect == 3) {
                                    aufgabe.setText(String.valueOf(random.get(0)) + " / " + String.valueOf(random.get(1)) + " = ");
                                }
                                if (detect == 4) {
                                    aufgabe.setText(String.valueOf(random.get(0)));
                                }

                                fragezeichen.setText(" ? ");
                                fragezeichen.setTextColor(Color.BLUE);
                                punkte.setTextColor(getResources().getColor(R.color.blue));
                                punkte.setText("Score: " + String.valueOf(punktezaehler));
                            }
                        })
                        .playOn(fragezeichen);

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the restart button: timers are cancelled and Mode is opened.
        yourCountdown.cancel();
        if (count2 != null) { count2.cancel(); }
        Intent intent = new Intent(getApplicationContext(), Mode.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }



    @Override
    public void onPause() {
        super.onPause();

        // Only the main countdown is paused; the flag tells onResume that a pause happened.
        yourCountdown.pause();
        resume = true;




    }

    @Override
    public void onResume() {
        super.onResume();

        if(resume) {
            yourCountdown.resume();
        }
        // Cleared so that a later resume needs a new pause before it resumes the timer again.
        resume = false;

    }

}
