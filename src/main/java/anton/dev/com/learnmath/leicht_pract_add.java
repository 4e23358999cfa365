/*
 * Runs a multiple-choice arithmetic drill. fillScreen builds one task for the operation chosen by
 * detect (addition, subtraction, multiplication, division or squaring), writes it to the task
 * text, and puts the right answer on one randomly chosen card of four, with three distinct wrong
 * values on the other cards. onClick scores a tapped card against erg, the answer kept in a field.
 * A right answer shows in green, then a one-second timer calls fillScreen for the next task; a
 * wrong answer shows in red, shakes, and the task is redrawn with " ? ". The right and wrong
 * counters live in fields for the life of the activity, and the home, restart and back paths
 * cancel any pending timer before leaving.
 */
package anton.dev.com.learnmath;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Relies on the inherited fields detect, gemischt_detect, highest_number_add and purchased, which
 * are read but declared outside this class; mixed mode is gemischt_detect == 1.
 */
public class leicht_pract_add extends BaseActivity implements View.OnClickListener {

    /**
     * Card ids in display order; the answer position pos from nextInt(4) indexes this array, so it
     * must keep exactly four entries.
     */
    protected static int buttons[] = {
            R.id.btn_1,
            R.id.btn_2,
            R.id.btn_3,
            R.id.btn_4,
    };
    /**
     * One shared generator draws the operands, the answer card position, the sign of each
     * distractor offset and, in mixed mode, the next operation.
     */
    Random rand = new Random();
    /**
     * These starting operands are replaced by fillScreen before any task is shown.
     */
    int n = rand.nextInt(10) + 1;
    int m = rand.nextInt(10) + 1;
    /**
     * erg is the right answer that onClick compares a tapped card against, so it must stay
     * unchanged until the next fillScreen call.
     */
    int erg, erg2, choose, eins, zwei;
    /**
     * Both counters are only ever incremented, so they reset only when the activity is created
     * again.
     */
    int punktezaehler = 0;
    int i = 0;
    int fehler = 0;
    TextView aufgabe;
    TextView fragezeichen;
    TextView punkte;
    TextView fehler_txt;
    Button home_btn;
    Button restart_btn;
    int leicht = 1;
    /**
     * random holds the operands of the shown task so the shake callback can redraw the task text;
     * btn holds the candidate card values.
     */
    List<Integer> random = new ArrayList<>();
    List<Integer> btn = new ArrayList<>();
    /**
     * Kept in a field so the home, restart and back paths can cancel a pending next-task timer.
     */
    CountDownTimer count2;

    RelativeLayout btn_layout;

    /**
     * Handle to the most recent shake so a later tap can stop it before changing the text.
     */
    YoYo.YoYoString rope;

    private com.google.android.gms.ads.AdView mAdView;

    /**
     * Draws a new task for the current detect value and fills the four cards; detect is not
     * changed inside, so at most one branch runs, and for a value outside 0..4 nothing is drawn.
     * It also makes every card clickable again, undoing onClick, and registers the home and
     * restart listeners.
     */
    public void fillScreen() {

        if (detect == 0) {

            // Mixed mode uses operands 1..100 for sums; otherwise 1..highest_number_add, which
            // must be positive because nextInt throws on zero or less.
            if (gemischt_detect == 1) {
                n = rand.nextInt(100) + 1;
                m = rand.nextInt(100) + 1;
            } else {
                n = rand.nextInt(highest_number_add) + 1;
                m = rand.nextInt(highest_number_add) + 1;
            }

            // pos picks which of the four cards gets the right answer.
            int pos = rand.nextInt(4);

            random.clear();

            random.add(n);

            random.add(m);

            aufgabe.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");

            fragezeichen.setText(" ? ");

            fragezeichen.setTextColor(Color.BLUE);

            punkte.setText("Right: " + String.valueOf(punktezaehler));

            fehler_txt.setText("Wrong: " + String.valueOf(fehler));

            // For 7 + 5, erg is 12.
            erg = random.get(0) + random.get(1);

            btn.clear();

            // Builds 19 wrong values erg + i or erg - i for i = 1..19; subtraction is only taken
            // when erg >= i, so no value goes negative. With erg = 3 and i = 5 the sum 8 is
            // forced. Each i gives a different offset, so all 19 values are distinct and none
            // equals erg.
            for (int i = 1; i < 20; i++) {

                choose = rand.nextInt(2);

                if (choose == 0 || erg < i) {
                    erg2 = erg + i;

                } else {
                    erg2 = erg - i;
                }

                btn.add(erg2);
            }

            // Shuffling and then overwriting slot pos with erg leaves one right value in the first
            // four slots and three distinct wrong ones.
            Collections.shuffle(btn);
            btn.set(pos, erg);
            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

            for (int i = 0; i < 4; i++) {

                Button card = findViewById(buttons[i]);

                if (i != pos) {

                    if (btn.get(i) != erg) {

                          card.setText(String.valueOf(btn.get(i)));

                    } else {

                        card.setText(String.valueOf(btn.get(4)));

                    }
                } else {
                    card.setText(String.valueOf(btn.get(i)));
                }


                // Re-enabling is needed because onClick disables each card that was tapped.
                card.setOnClickListener(this);
                card.setClickable(true);

            }

        }

/////////////////////////////subtraction//////////////////////////////////////////////////////////

        if (detect == 1) {

            if (gemischt_detect == 1) {
                n = rand.nextInt(100) + 1;
                m = rand.nextInt(100) + 1;
            } else {
                n = rand.nextInt(highest_number_add) + 1;
                m = rand.nextInt(highest_number_add) + 1;
            }

            int pos = rand.nextInt(4);

            random.clear();

            // The larger operand goes first so the difference is never negative; equal operands
            // give 0, as in 4 - 4.
            if (n > m) {
                eins = n;
                zwei = m;
                erg = eins - zwei;

            } else {
                eins = m;
                zwei = n;
                erg = eins - zwei;
            }
            random.add(eins);
            random.add(zwei);

            erg = random.get(0) - random.get(1);

            aufgabe.setText(String.valueOf(random.get(0)) + " - " + String.valueOf(random.get(1)) + " = ");

            punkte.setText("Right: " + String.valueOf(punktezaehler));

            fehler_txt.setText("Wrong: " + String.valueOf(fehler));

            btn.clear();

            for (int i = 1; i < 20; i++) {

                choose = rand.nextInt(2);

                if (choose == 0 || erg < i) {
                    erg2 = erg + i;

                } else {
                    erg2 = erg - i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(pos, erg);

            for (int i = 0; i < 4; i++) {

                Button card = findViewById(buttons[i]);

                if (i != pos) {

                    if (btn.get(i) != erg) {

                        card.setText(String.valueOf(btn.get(i)));

                    } else {

                        card.setText(String.valueOf(btn.get(4)));

                    }
                } else {
                    card.setText(String.valueOf(btn.get(i)));
                }


                card.setOnClickListener(this);
                card.setClickable(true);

            }


            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

            fragezeichen.setText(" ? ");

            fragezeichen.setTextColor(Color.BLUE);

        }

        if (detect == 2) {

            // Mixed mode keeps products small, at most 15 x 15 = 225.
            if (gemischt_detect == 1) {
                n = rand.nextInt(15) + 1;
                m = rand.nextInt(15) + 1;
            } else {
                n = rand.nextInt(highest_number_add) + 1;
                m = rand.nextInt(highest_number_add) + 1;
            }

            int pos = rand.nextInt(4);

            random.clear();

            random.add(n);

            random.add(m);

            aufgabe.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");

            erg = random.get(0) * random.get(1);

            punkte.setText("Right: " + String.valueOf(punktezaehler));

            fehler_txt.setText("Wrong: " + String.valueOf(fehler));

            btn.clear();

            for (int i = 1; i < 20; i++) {

                choose = rand.nextInt(2);

                if (choose == 0 || erg < i) {
                    erg2 = erg + i;

                } else {
                    erg2 = erg - i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(pos, erg);


            for (int i = 0; i < 4; i++) {

                Button card = findViewById(buttons[i]);

                if (i != pos) {

                    if (btn.get(i) != erg) {

                        card.setText(String.valueOf(btn.get(i)));

                    } else {

                        card.setText(String.valueOf(btn.get(4)));

                    }
                } else {
                    card.setText(String.valueOf(btn.get(i)));
                }


                card.setOnClickListener(this);
                card.setClickable(true);

            }


            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

            fragezeichen.setText(" ? ");

            fragezeichen.setTextColor(Color.BLUE);
        }

        if (detect == 3) {

            if (gemischt_detect == 1) {
                n = rand.nextInt(15) + 1;
                m = rand.nextInt(15) + 1;
            } else {
                n = rand.nextInt(highest_number_add) + 1;
                m = rand.nextInt(highest_number_add) + 1;
            }

            int pos = rand.nextInt(4);

            random.clear();

            // The dividend is built as n * m so the quotient is always the whole number n; with n
            // = 6 and m = 4 the task reads 24 / 4 and the answer is 6.
            int erg_division = n * m;

            random.add(erg_division);

            random.add(m);

            random.add(n);

            aufgabe.setText(String.valueOf(random.get(0)) + " / " + String.valueOf(random.get(1)) + " = ");

            // random holds dividend, divisor and answer in that order, and only the first two are
            // shown.
            erg = random.get(2);

            punkte.setText("Right: " + String.valueOf(punktezaehler));

            fehler_txt.setText("Wrong: " + String.valueOf(fehler));

            n = rand.nextInt(15) + 1;
            m = rand.nextInt(15) + 1;


            btn.clear();

            for (int i = 1; i < 20; i++) {

                choose = rand.nextInt(2);

                if (choose == 0 || erg < i) {
                    erg2 = erg + i;

                } else {
                    erg2 = erg - i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(pos, erg);


            for (int i = 0; i < 4; i++) {

                Button card = findViewById(buttons[i]);

                if (i != pos) {

                    if (btn.get(i) != erg) {

                        card.setText(String.valueOf(btn.get(i)));

                    } else {

                        card.setText(String.valueOf(btn.get(4)));

                    }
                } else {
                    card.setText(String.valueOf(btn.get(i)));
                }


                card.setOnClickListener(this);
                card.setClickable(true);

            }


            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

            fragezeichen.setText(" ? ");

            fragezeichen.setTextColor(Color.BLUE);
        }

        if (detect == 4) {

            // Squaring: only x is shown as the task and erg is x * x, so x = 3 expects 9; onCreate
            // loads a separate layout for this mode.
            int x = rand.nextInt(highest_number_add) + 1;

            int pos = rand.nextInt(4);

            random.clear();

            random.add(x);

            erg = random.get(0) * random.get(0);

            punkte.setText("Right: " + String.valueOf(punktezaehler));

            fehler_txt.setText("Wrong: " + String.valueOf(fehler));

            aufgabe.setText(String.valueOf(x));
            fragezeichen.setText(" ? ");
            fragezeichen.setTextColor(Color.BLUE);

            btn.clear();

            for (int i = 1; i < 20; i++) {

                choose = rand.nextInt(2);

                if (choose == 0 || erg < i) {
                    erg2 = erg + i;

                } else {
                    erg2 = erg - i;
                }

                btn.add(erg2);
            }

            Collections.shuffle(btn);
            btn.set(pos, erg);


            for (int i = 0; i < 4; i++) {

                Button card = findViewById(buttons[i]);

                if (i != pos) {

                    if (btn.get(i) != erg) {

                        card.setText(String.valueOf(btn.get(i)));

                    } else {

                        card.setText(String.valueOf(btn.get(4)));

                    }
                } else {
                    card.setText(String.valueOf(btn.get(i)));
                }


                card.setOnClickListener(this);
                card.setClickable(true);

            }


            home_btn.setOnClickListener(this);
            restart_btn.setOnClickListener(this);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be set before the findViewById calls below, and it is chosen from detect
        // as it stands on entry, before mixed mode draws a new one.
        if (detect == 4) {

            setContentView(R.layout.activity_pract_pot);


        } else setContentView(R.layout.activity_leicht_pract_add);

        changenavbar();

        new Calligrapher(this)
                .setFont(this, "LuckiestGuy-Regular.ttf", true);

        mAdView = findViewById(R.id.adView);
        final AdRequest request = new AdRequest.Builder().build();
        // Ads load only when purchased is false.
        if (!purchased){
            mAdView.loadAd(request);
        }

        fragezeichen = findViewById(R.id.fragezeichen);

        aufgabe = findViewById(R.id.aufgabe);

        punkte = findViewById(R.id.punkte);

        fehler_txt = findViewById(R.id.fehler);

        home_btn = findViewById(R.id.home_btn);

        restart_btn = findViewById(R.id.restart_btn);

        // Mixed mode draws 0..3, so squaring never appears there and the regular layout loaded
        // above stays valid.
        if (gemischt_detect == 1) {
            detect = rand.nextInt(4);
        }

        fillScreen();
    }


    /**
     * Home and restart leave the screen; any other view that reaches here is an answer card
     * registered by fillScreen.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.home_btn) {

            // Cancelling stops the pending timer from calling fillScreen after this activity has
            // finished.
            if (count2 != null) { count2.cancel(); }
            Intent intent1 = new Intent(this, Menu.class);
            startActivity(intent1);
            finish();

        } else {

            if (v.getId() == R.id.restart_btn) {

                if (count2 != null) { count2.cancel(); }
                Intent intent1 = new Intent(this, Mode.class);
                startActivity(intent1);
                finish();

            } else {

                // This is the tapped card itself, and its text is the number it offers.
                Button auswahl = findViewById(v.getId());

                String number = auswahl.getText().toString();

                // Disabling keeps the same card from being scored twice; fillScreen enables it
                // again for the next task.
                auswahl.setClickable(false);

                Toast.makeText(getApplicationContext(), number, Toast.LENGTH_SHORT);

                // parseInt succeeds because cards only ever hold integer text written by
                // fillScreen.
                if (Integer.parseInt(number) == erg) {

                    // A shake still running would put " ? " back over the right answer when it ends.
                    if (rope != null) {
                        rope.stop(true);
                    }

                    punktezaehler++;

                    final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom);

                    // bounce interpolator for the zoom animation
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
                    myAnim.setInterpolator(interpolator);

                    // The zoom on the placeholder view runs while the green answer is shown.
                    fragezeichen.startAnimation(myAnim);

                    fragezeichen.setTextColor(Color.GREEN);

                    fragezeichen.setText(String.valueOf(erg));

                    // A one-second delay keeps the green answer visible before the next task;
                    // ticks are ignored.
                    count2 = new CountDownTimer(1000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // In mixed mode each new task may use a different operation.
                            if (gemischt_detect == 1) {
                                detect = rand.nextInt(4);
                            }

                            fillScreen();
                        }

                    };

                    count2.start();

                } else {

                    // Stops any earlier shake first, so rope then refers only to the new
                    // animation.
                    if (rope != null) {
                        rope.stop(true);
                    }

                    fragezeichen.setTextColor(Color.RED);

                    // The wrong number is shown in place of " ? " until the shake ends.
                    fragezeichen.setText(number);

                    fehler++;

                    // shake the wrong answer, then show the task again
                    rope = YoYo.with(Techniques.Shake)
                            .duration(700)
                            .repeat(0)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {


                                    // Rebuilds the task text from the operands in random, using
                                    // the same format as the matching fillScreen branch; for
                                    // division only dividend and divisor are shown, and for
                                    // squaring only x.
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
                                    // Putting the blue placeholder back invites another try on the
                                    // same task.
                                    fragezeichen.setText(" ? ");

                                    fragezeichen.setTextColor(Color.BLUE);


                                }
                            })
                            .playOn(fragezeichen);

                }
            }
        }


    }

    /**
     * Leaves for the Mode screen with a fade and cancels any pending timer so no new task is drawn
     * after finishing.
     */
    @Override
    public void onBackPressed() {
        if (count2 != null) { count2.cancel(); }
        startActivity(new Intent(
                getApplicationContext(),
                Mode.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

}
