/*
 * Runs a timed arithmetic drill. fillScreen picks a random problem for the mode in detect
 * (addition, subtraction, multiplication, exact division or squaring), stores the expected answer
 * in erg and shows it, while a digit keypad builds the typed answer in typedDigits and ergebnis.
 * The check button compares that answer with erg. A right answer adds a point and three seconds,
 * and after a 1.5 s delay a new round timer is built from the seconds shown on screen. A wrong
 * answer pauses the timer, costs one of three stars and shows the next problem once a shake
 * animation ends. The game opens failed_screen_schwer with the score and counts when the round
 * timer runs out or the last star is lost, and restart, home and back cancel both timers before
 * leaving.
 */
package anton.dev.com.learnmath;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.anwarshahriar.calligrapher.Calligrapher;

public class MainActivity extends BaseActivity {

    Button restart_btn, home_btn, check_btn, clear_btn, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0;
    TextView fragezeichen, aufgabe, punkte, ergebnis, timer, addsecs, equal2, qudr;
    /**
     * Star views that are greyed out on wrong answers; a lost life is drawn at index restleben
     * after it is decremented, so stars are lost from the last one to the first.
     */
    int[] imageviews = new int[]{R.id.star1, R.id.star2, R.id.star3};
    /**
     * Static, so the round timer is held at class level; every finish path and every button that
     * leaves the screen cancels it.
     */
    protected static CountDownTimer2 yourCountDownTimer;
    Random rand = new Random();
    /**
     * One-shot 1.5 s delay between a right answer and the next problem; it is null when no delay
     * is pending.
     */
    CountDownTimer count;
    /**
     * restleben counts the remaining lives from 3, erg holds the expected answer of the shown
     * problem, and eins and zwei hold the ordered operands of a subtraction.
     */
    int i = 0, restleben = 3, eins, zwei, erg, erg2, counter;
    /**
     * Operands of the current problem, cleared and refilled by fillScreen each round.
     */
    List<Integer> random = new ArrayList<Integer>();
    /**
     * punktezaehler and richtig both go up by one per right answer, and fehler goes up by one per
     * wrong answer; all three are sent to the result screen.
     */
    int erkenner = 0, punktezaehler = 0, richtig = 0, fehler = 0;
    RelativeLayout keyboardLayout;
    /**
     * Digits typed since the last clear or new problem, appended in the order pressed, e.g. 4 then
     * 2 gives "42".
     */
    private String typedDigits;
    List<Button> countButtons = new ArrayList<Button>();
    boolean resume;
    int highscore_detect;
    String ergText;
    private double typedNumber;

    /**
     * Each case clears the typed answer and the +3 label, makes the check button clickable again,
     * draws the operands, sets erg and shows the question with " ? " in the answer slot. A detect
     * value outside 0 to 4 sets up no new problem, though the colours and score are still
     * refreshed.
     */
    public void fillScreen() {

        switch (detect) {

            case 0:

                addsecs.setText("");
                typedDigits = "";
                ergebnis.setText("");
                check_btn.setClickable(true);
                // Both addends lie in 1..100, so sums range from 2 to 200.
                int add1 = rand.nextInt(100) + 1;
                int add2 = rand.nextInt(100) + 1;
                random.clear();
                random.add(add1);
                random.add(add2);
                erg = random.get(0) + random.get(1);
                fragezeichen.setText(" ? ");
                aufgabe.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");

                break;

            case 1:
                typedDigits = "";
                addsecs.setText("");
                check_btn.setClickable(true);
                int minus1 = rand.nextInt(100) + 1;
                int minus2 = rand.nextInt(100) + 1;
                ergebnis.setText("");
                random.clear();
                random.add(minus1);
                random.add(minus2);

                // The larger operand goes first so the answer is never negative; e.g. 30 and 85
                // show "85 - 30 = " with erg 55, and equal operands give 0.
                if (minus1 > minus2) {

                    erg = minus1 - minus2;
                    eins = minus1;
                    zwei = minus2;

                } else {
                    erg = minus2 - minus1;
                    eins = minus2;
                    zwei = minus1;
                }
                erg = eins - zwei;
                aufgabe.setText(eins + " - " + zwei + " = ");
                fragezeichen.setText(" ? ");
                break;

            case 2:
                typedDigits = "";
                addsecs.setText("");
                check_btn.setClickable(true);
                // Factors lie in 1..12, so products range from 1 to 144.
                int mal1 = rand.nextInt(12) + 1;
                int mal2 = rand.nextInt(12) + 1;

                random.clear();
                random.add(mal1);
                random.add(mal2);
                erg = random.get(0) * random.get(1);

                aufgabe.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");

                fragezeichen.setText(" ? ");
                ergebnis.setText("");
                break;

            case 3:
                typedDigits = "";
                addsecs.setText("");
                check_btn.setClickable(true);

                int geteilt1 = rand.nextInt(15) + 1;
                int geteilt2 = rand.nextInt(15) + 1;

                random.clear();
                random.add(geteilt1);
                random.add(geteilt2);

                // The dividend is built as the product of two numbers so the quotient is always
                // whole: 7 and 4 show "28 / 4 = " and expect 7.
                erg2 = random.get(0) * random.get(1);
                random.add(erg2);

                aufgabe.setText(String.valueOf(erg2) + " / " + String.valueOf(random.get(1)) + " = ");
                erg = random.get(0);
                fragezeichen.setText(" ? ");
                ergebnis.setText("");
                break;

            case 4: //potenz

                typedDigits = "";
                addsecs.setText("");
                check_btn.setClickable(true);

                // Base in 1..20, and only the base is written into aufgabe; the expected answer is
                // its square, e.g. 13 expects 169.
                int square = rand.nextInt(20) + 1;
                random.clear();
                random.add(square);

                aufgabe.setText(String.valueOf(random.get(0)));
                erg = random.get(0) * random.get(0);

                ergebnis.setText("");
                fragezeichen.setText(" ? ");
                break;
        }

        changecolor(fragezeichen);
        changecolor(aufgabe);
        punkte.setText("Score: " + String.valueOf(punktezaehler));
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // The layout is chosen once, here. Mixed mode draws detect with nextInt(4), which yields 0
        // to 3, so a mixed game never switches to the squaring case that needs this layout.
        if (detect == 4) {
            setContentView(R.layout.activity_potenzen_schwer);
            equal2 = findViewById(R.id.equal2);
            qudr = findViewById(R.id.qudr);

        } else {
            setContentView(R.layout.content_main);
        }

        changenavbar();

        typedDigits = "";

        final Animation myAnim3 = AnimationUtils.loadAnimation(this, R.anim.zoom2);
        final Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom);

        clear_btn = findViewById(R.id.clear);
        check_btn = findViewById(R.id.button16);
        restart_btn = findViewById(R.id.restart_btn);
        home_btn = findViewById(R.id.home_btn);
        btn1 = findViewById(R.id.button1);
        btn2 = findViewById(R.id.button2);
        btn3 = findViewById(R.id.button3);
        btn4 = findViewById(R.id.button4);
        btn5 = findViewById(R.id.button5);
        btn6 = findViewById(R.id.button6);
        btn7 = findViewById(R.id.button7);
        btn8 = findViewById(R.id.button8);
        btn9 = findViewById(R.id.button9);
        btn0 = findViewById(R.id.button0);

        // Must run after btn0..btn9 are found, since it registers listeners on those fields.
        initButtonKeyboard();
        keyboardLayout = findViewById(R.id.keyboardLayout);

        myAnim2.setInterpolator(new MyBounceInterpolator(0.2, 20));

        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "LuckiestGuy-Regular.ttf", true);

        aufgabe = findViewById(R.id.aufgabe);
        fragezeichen = findViewById(R.id.fragezeichen);
        addsecs = findViewById(R.id.addsecs);
        punkte = findViewById(R.id.Punkte);
        timer = findViewById(R.id.timer);
        ergebnis = findViewById(R.id.ergebnis);
        // The round timer's starting length is read back from this text, so the first round lasts
        // 30 seconds.
        timer.setText("30");

        if (gemischt_detect == 1) {
            detect = rand.nextInt(4);
        }
        fillScreen();

        // Time left lives in the timer text: each tick writes whole seconds (millis / 1000,
        // rounded down). On finish, the game ends and sends the score, the right and wrong counts,
        // and the mode in detect unless the game is mixed.
        yourCountDownTimer = new CountDownTimer2(Integer.parseInt(timer.getText().toString()) * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                String v = String.valueOf(millisUntilFinished / 1000);
                timer.setText(v);
            }

            public void onFinish() {
                yourCountDownTimer.cancel();
                Intent e = new Intent(MainActivity.this, failed_screen_schwer.class);
                e.putExtra("score", punktezaehler);

                // Mixed games send 2 as gemischt_detect and no detect extra; single-mode games
                // send 20 plus detect.
                if (gemischt_detect == 1) {
                    highscore_detect = 2;
                } else {
                    highscore_detect = 20;
                    e.putExtra("detect", detect);
                }

                e.putExtra("purchased", purchased);
                e.putExtra("richtig", richtig);
                e.putExtra("fehler", fehler);
                e.putExtra("gemischt_detect", highscore_detect);
                startActivity(e);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

        }.start();

        clear_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                typedDigits = "";
                ergebnis.setText("");
            }

        });

        restart_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yourCountDownTimer.cancel();
                if (count != null) { count.cancel(); }
                Intent e = new Intent(getApplicationContext(), Mode.class);
                startActivity(e);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        home_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                yourCountDownTimer.cancel();
                if (count != null) { count.cancel(); }
                Intent i = new Intent(MainActivity.this, Menu.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

        });

        check_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Disabled at once so a second tap can't score the same problem twice; fillScreen
                // or the empty-input branch makes it clickable again.
                check_btn.setClickable(false);
                if (ergebnis.getText().equals("")) {
                    Toast.makeText(MainActivity.this, "Please type in the solution!", Toast.LENGTH_SHORT).show();
                    check_btn.setClickable(true);

                } else {
                    // Only digit keys feed ergebnis, so the text parses as a whole number, and
                    // leading zeros don't matter: "042" equals 42.
                    double result = Double.parseDouble(ergebnis.getText().toString());
                    if (result == erg) {

                        fragezeichen.startAnimation(myAnim2);
                        fragezeichen.setTextColor(Color.GREEN);
                        fragezeichen.setText(String.valueOf(erg));
                        // The round timer is stopped while the answer is shown; its remaining time
                        // survives only in the timer text.
                        yourCountDownTimer.cancel();
                        punktezaehler++;
                        richtig++;
                        punkte.setText("Score: " + String.valueOf(punktezaehler));

                        // Three bonus seconds are added to the shown value, which the next round
                        // timer reads: 12 left becomes 15, and the new timer runs 15000 ms.
                        int v = Integer.parseInt(timer.getText().toString()) + 3;
                        timer.setText(String.valueOf(v));
                        addsecs.setText("+" + 3);
                        addsecs.startAnimation(myAnim3);

                        // Keeps the solved answer visible for 1.5 s before the next problem; the
                        // ticks do nothing.
                        count = new CountDownTimer(1500, 500) {
                            @Override
                            public void onTick(final long millisUntilFinished) {
                            }

                            public void onFinish() {
                                // A finished delay is not started again by onResume.
                                count = null;

                                if (gemischt_detect == 1) {
                                    detect = rand.nextInt(4);
                                }
                                fillScreen();
                                // A fresh round timer replaces the cancelled one, and its length
                                // comes from the timer text, bonus included.
                                yourCountDownTimer = new CountDownTimer2(Integer.parseInt(timer.getText().toString()) * 1000, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        String v = String.valueOf(millisUntilFinished / 1000);
                                        timer.setText(v);
                                    }

                                    public void onFinish() {
                                        yourCountDownTimer.cancel();
                                        Intent e = new Intent(MainActivity.this, failed_screen_schwer.class);
                                        e.putExtra("score", punktezaehler);

                                        if (gemischt_detect == 1) {
                                            highscore_detect = 2;
                                        } else {
                                            highscore_detect = 20;
                                            e.putExtra("detect", detect);
                                        }

                                        e.putExtra("richtig", richtig);
                                        e.putExtra("fehler", fehler);
                                        e.putExtra("purchased", purchased);
                                        e.putExtra("gemischt_detect", highscore_detect);
                                        startActivity(e);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        finish();
                                    }

                                }.start();
                            }

                        };
                        count.start();
                    }
                    if (result != erg) {

                        // A wrong answer pauses rather than cancels the round timer, so resume in
                        // the shake callback continues with the same remaining time.
                        yourCountDownTimer.pause();
                        fehler++;

                        fragezeichen.setTextColor(Color.RED);
                        fragezeichen.setText(ergebnis.getText());

                        // Lives go 3, 2, 1, 0, and each loss greys the star at the new count; the
                        // third wrong answer greys index 0 and ends the game.
                        restleben--;
                        if (restleben >= 0) {
                            ImageView i = findViewById(imageviews[restleben]);
                            i.setImageResource(R.drawable.loose_star);
                        }

                        if (restleben <= 0) {

                            yourCountDownTimer.cancel();

                            Intent e = new Intent(MainActivity.this, failed_screen_schwer.class);
                            e.putExtra("score", punktezaehler);
                            if (gemischt_detect == 1) {
                                highscore_detect = 2;
                            } else {
                                highscore_detect = 20;
                                e.putExtra("detect", detect);
                            }

                            e.putExtra("richtig", richtig);
                            e.putExtra("fehler", fehler);
                            e.putExtra("gemischt_detect", highscore_detect);
                            e.putExtra("purchased", purchased);
                            startActivity(e);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();

                        } else {

                            // The next problem appears only after the 700 ms shake of the wrong
                            // answer ends, and then the paused timer continues.
                            YoYo.with(Techniques.Shake)
                                    .duration(700)
                                    .repeat(0)
                                    .interpolate(new AccelerateDecelerateInterpolator())
                                    .onEnd(new YoYo.AnimatorCallback() {
                                        @Override
                                        public void call(Animator animator) {

                                            if (gemischt_detect == 1) {
                                                detect = rand.nextInt(4);
                                            }
                                            fillScreen();
                                            yourCountDownTimer.resume();
                                        }

                                    }).playOn(fragezeichen);

                        }
                    }
                }

            }
        });
    }

    /**
     * Puts the ten digit buttons in a list and gives each one a listener that appends that
     * button's own label, so the digit comes from the button text and not from its list position.
     */
    private void initButtonKeyboard(){

        countButtons.add(btn0);
        countButtons.add(btn1);
        countButtons.add(btn2);
        countButtons.add(btn3);
        countButtons.add(btn4);
        countButtons.add(btn5);
        countButtons.add(btn6);
        countButtons.add(btn7);
        countButtons.add(btn8);
        countButtons.add(btn9);

        for (final Button btn : countButtons) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typedDigits += btn.getText().toString();
                    ergebnis.setText(typedDigits);
                    typedNumber = Double.parseDouble(typedDigits);
                }
            });
        }
    }

    /**
     * Back leaves for the Mode screen the same way restart does, cancelling both timers first so
     * neither one fires after finish.
     */
    @Override
    public void onBackPressed() {
        yourCountDownTimer.cancel();
        if (count != null) { count.cancel(); }
        startActivity(new Intent(getApplicationContext(), Mode.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The resume flag makes onResume continue the timer only after a real pause, not on the
        // first resume after onCreate. A running delay after a right answer is held too, so it
        // starts no round timer while the screen is away.
        yourCountDownTimer.pause();
        if (count != null) { count.cancel(); }
        resume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resume) {
            yourCountDownTimer.resume();
            // start() runs the delay again from its full 1500 ms, not from the point where onPause
            // stopped it.
            if (count != null) { count.start(); }
        }
        resume = false;
    }

    /**
     * Resets a text view to blue after a right or wrong answer turned it green or red.
     */
    public void changecolor(TextView txt) {
        txt.setTextColor(getResources().getColor(R.color.blue));
    }
}
