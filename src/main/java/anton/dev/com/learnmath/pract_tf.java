/*
 * Runs a true-or-false arithmetic drill: each round shows a task and one candidate answer, and the
 * player taps correct or wrong. fillScreen builds the round for the operation chosen by the
 * inherited detect value (0 add, 1 subtract, 2 multiply, 3 divide, 4 square) and stores the true
 * result in erg. Both click handlers compare the shown number with erg to score the tap. A
 * judgment that matches the truth raises the right count and starts a one-second CountDownTimer
 * whose onFinish calls fillScreen again; a mistaken judgment raises the wrong count and leaves the
 * round open. In mixed mode (gemischt_detect 1) detect is redrawn from 0..3 before each round, so
 * square rounds never come up there.
 */
package anton.dev.com.learnmath;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Reads detect, gemischt_detect, highest_number_add and purchased and calls changenavbar from
 * BaseActivity; detect must already be set when onCreate runs, because it picks the layout.
 */
public class pract_tf extends BaseActivity  {

    /**
     * punkte shows the right count and timer shows the wrong count. aufgabe and fragezeichen hold
     * the task and the candidate; aufgabe2 and fragezeichen2 hold the solution line. qd, equal,
     * equal2 and qudr are bound only in the square layout and stay null otherwise.
     */
    TextView punkte, timer, fragezeichen, aufgabe, equal, equal2,qd, qudr;
    TextView fragezeichen2, aufgabe2;
    /**
     * fehler counts mistaken taps and punktezaehler counts right judgments; both only grow while
     * the activity lives.
     */
    int fehler;
    /**
     * eins and zwei keep the larger and smaller subtraction operands, so the solution line can
     * repeat the task in the same order.
     */
    int current_time, eins, zwei;
    Button correct, wrong, home_btn, restart_btn;

    Random rand = new Random();

    /**
     * erg is the only value the handlers test against; erg_zwei equals erg in every branch and
     * fills tf's second true slot.
     */
    int erg, erg_zwei, wrong_erg, wrong_erg_sub;
    /**
     * random holds the operands and then erg_index: [n, m, erg_index] for add, subtract and
     * multiply, plus the dividend at index 3 for divide, and [zahl, erg_index] for square. The
     * solution lines read it by these indexes.
     */
    List<Integer> random = new ArrayList<>();
    List<Integer> tf = new ArrayList<>();
    int punktezaehler = 0;
    int leicht = 4;

    /**
     * fillScreen overwrites these draws before they are shown, but Random.nextInt throws
     * IllegalArgumentException unless highest_number_add is already positive when the activity is
     * constructed.
     */
    int n = rand.nextInt(highest_number_add) + 1, m = rand.nextInt(highest_number_add) + 1;

    String counter;
    int erg2;

    /**
     * The pending next-round timer is kept so that leaving the screen can cancel it; otherwise its
     * onFinish would call fillScreen after finish.
     */
    CountDownTimer count;

    private AdView mAdView;


    /**
     * Builds one round. tf always holds two copies of the true result and two wrong ones, so the
     * random index erg_index shows a true result half the time.
     */
    public void fillScreen() {
        // Each branch re-enables both buttons, because the click handlers disable the one that was
        // tapped.
        if (detect == 0) {
            correct.setClickable(true);
            wrong.setClickable(true);
            // Mixed mode draws addition operands from 1..100, and other modes draw them from
            // 1..highest_number_add.
            if (gemischt_detect == 1){
                 n = rand.nextInt(100) + 1;
                 m = rand.nextInt(100) + 1;
            }
            else {
                 n = rand.nextInt(highest_number_add) + 1;
                 m = rand.nextInt(highest_number_add) + 1;
            }
            // erg_index (0..3) indexes tf; wrong_offset (1..10) is how far the wrong candidates sit
            // from the answer.
            int erg_index = rand.nextInt(4);
            int wrong_offset = rand.nextInt(10) + 1;
            random.clear();
            random.add(n);
            random.add(m);
            random.add(erg_index);
            erg = random.get(0) + random.get(1);
            erg_zwei = random.get(0) + random.get(1);
            wrong_erg = erg + wrong_offset;
            wrong_erg_sub = erg - wrong_offset;
            // Example: 7 + 5 with wrong_offset 3 gives tf = [12, 15, 9, 12].
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(wrong_erg_sub);
            tf.add(erg_zwei);

            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
            // wrong_offset is at least 1, so neither wrong candidate can equal erg, and the
            // handlers' equality test separates true from false candidates exactly.
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Right: " + punktezaehler);
            timer.setText("Wrong: " + fehler);

        }
        if (detect == 1){
            correct.setClickable(true);
            wrong.setClickable(true);
            // Mixed-mode subtraction also uses 1..100 for its operands.
            if (gemischt_detect == 1) {
                 n = rand.nextInt(100) + 1;
                 m = rand.nextInt(100) + 1;
            }
            else {
                n = rand.nextInt(highest_number_add) + 1;
                m = rand.nextInt(highest_number_add) + 1;
            }
            int erg_index = rand.nextInt(4);
            int wrong_offset = rand.nextInt(10) + 1;
            random.clear();
            random.add(n);
            random.add(m);
            random.add(erg_index);
            // The larger operand goes first, so the true difference is never negative.
            // wrong_erg_sub can still be, e.g. 4 - 4 with wrong_offset 3 shows -3.
            if (n > m) {
                erg = n - m;
                eins = n;
                zwei = m;
            }
            else {
                erg = m - n;
                eins = m;
                zwei = n;
            }
            // Recomputes erg from the ordered operands; the result equals the value set in the
            // if/else above.
            erg = eins - zwei;
            erg_zwei = eins - zwei;
            wrong_erg = erg + wrong_offset;
            wrong_erg_sub = erg - wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(wrong_erg_sub);
            tf.add(erg_zwei);
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(eins + " - " + zwei + " = ");
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Right: " + punktezaehler);
            timer.setText("Wrong: " + fehler);
        }
        if (detect == 2){
            correct.setClickable(true);
            wrong.setClickable(true);
            // Mixed mode caps multiplication operands at 15, so products stay at or below 225.
            if (gemischt_detect == 1){
                 n = rand.nextInt(15) + 1;
                 m = rand.nextInt(15) + 1;
            }
            else {
                n = rand.nextInt(highest_number_add) + 1;
                m = rand.nextInt(highest_number_add) + 1;
            }

            int wrong_offset = rand.nextInt(10) + 1;
            int erg_index = rand.nextInt(4);
            random.clear();
            random.add(n);
            random.add(m);
            random.add(erg_index);
            erg_zwei = (random.get(0) * random.get(1)) ;
            erg = (random.get(0) * random.get(1)) ;
            wrong_erg = erg + wrong_offset;
            // A small product can give a negative candidate: 1 x 2 with wrong_offset 5 shows -3.
            // Here tf is ordered [erg, erg_zwei, wrong, wrong_sub], which still gives two true
            // slots.
            wrong_erg_sub = erg - wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(erg_zwei);
            tf.add(wrong_erg);
            tf.add(wrong_erg_sub);
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Right: " + punktezaehler);
            timer.setText("Wrong: " + fehler);
        }
        if (detect == 3){
            correct.setClickable(true);
            wrong.setClickable(true);
            // Mixed-mode division also caps both factors at 15, so the quotient is at most 15 and
            // the dividend at most 225.
            if (gemischt_detect == 1){
                 n = rand.nextInt(15) + 1;
                 m = rand.nextInt(15) + 1;
            }
            else{
                n = rand.nextInt(highest_number_add) + 1;
                m = rand.nextInt(highest_number_add) + 1;
            }

            // wrong_offset is only 1..5 here, so wrong candidates sit closer to the answer.
            int wrong_offset = rand.nextInt(5) + 1;
            int erg_index = rand.nextInt(4);
            random.clear();
            random.add(n);
            random.add(m);
            random.add(erg_index);
            // Division is built backwards from a product, so it always divides exactly. For n = 6
            // and m = 4 it shows "24 / 4 = " and the answer is 6. The dividend is kept at index 3,
            // after erg_index, for the solution line.
            erg2 = (random.get(0) * random.get(1));
            random.add(erg2);
            aufgabe.setText(String.valueOf(erg2) + " / " + String.valueOf(random.get(1)) + " = ");
            erg = random.get(0);
            erg_zwei = random.get(0);
            wrong_erg = erg + wrong_offset;
            // The quotient can be as small as 1, so this can go negative: quotient 2 with
            // wrong_offset 5 gives -3.
            wrong_erg_sub = erg - wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(erg_zwei);
            tf.add(wrong_erg_sub);
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(String.valueOf(erg2) + " / " + String.valueOf(random.get(1)) + " = ");
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Right: " + punktezaehler);
            timer.setText("Wrong: " + fehler);
        }
        // The square branch ignores gemischt_detect and always draws from 1..highest_number_add.
        // random has only two entries here.
        if (detect == 4){
            correct.setClickable(true);
            wrong.setClickable(true);
            int zahl = rand.nextInt(highest_number_add) + 1;
            int wrong_offset = rand.nextInt(5) + 1;
            int erg_index = rand.nextInt(4);
            random.clear();
            random.add(zahl);
            random.add(erg_index);
            aufgabe.setText(String.valueOf(random.get(0)));

            // Example: zahl 7 with wrong_offset 2 gives tf = [49, 51, 49, 47].
            erg = random.get(0) * random.get(0);
            erg_zwei = (random.get(0) * random.get(0));
            wrong_erg = erg + wrong_offset;
            wrong_erg_sub = erg - wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(erg_zwei);
            tf.add(wrong_erg_sub);
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(String.valueOf(zahl));
            // qd and equal are hidden during the round and shown only with the solution. qudr and
            // equal2 go back to blue because the last answer may have colored them green or red.
            qd.setVisibility(View.INVISIBLE);
            equal.setVisibility(View.INVISIBLE);
            changecolor(qudr);
            changecolor(equal2);
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            // Only this branch labels the right count "Score:" instead of "Right:".
            punkte.setText("Score: " + punktezaehler);
            timer.setText("Wrong: " + fehler);
        }

        // Resets the green or red set by the previous answer; aufgabe2 and fragezeichen2 are only
        // cleared, since they are recolored whenever they are filled.
        changecolor(fragezeichen);
        changecolor(aufgabe);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen from detect before mixed mode redraws detect below, and only the
        // square layout has the extra views bound here.
        if (detect == 4){
            setContentView(R.layout.activity_pract_pot_tf);
            qd = findViewById(R.id.qd);
            equal = findViewById(R.id.equal);
            equal2 = findViewById(R.id.equal2);
            qudr = findViewById(R.id.qudr);
        }
        else {
            setContentView(R.layout.activity_pract_tf);
        }
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "LuckiestGuy-Regular.ttf", true);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested only when purchased is false; the ad view stays in the layout either
        // way.
        if (purchased == false) {
            mAdView.loadAd(adRequest);
        }

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom);
        final Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom2);
        final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);
        changenavbar();

        //TextView
        aufgabe = findViewById(R.id.aufgabe);
        fragezeichen = findViewById(R.id.fragezeichen);
        aufgabe2 = findViewById(R.id.aufgabe2);
        fragezeichen2 = findViewById(R.id.fragezeichen2);
        timer = findViewById(R.id.timer);
        punkte = findViewById(R.id.punkte);

        //Buttons
        correct = findViewById(R.id.correct);
        wrong = findViewById(R.id.wrong);
        home_btn = findViewById(R.id.home_btn);
        restart_btn = findViewById(R.id.restart_btn);
        animation.setInterpolator(interpolator);
        // In mixed mode the first operation is drawn before the first fillScreen, in the same way
        // as for later rounds.
        if (gemischt_detect == 1){
            detect = rand.nextInt(4);
        }
        // fillScreen must run before any tap, because both handlers parse fragezeichen as an
        // integer.
        fillScreen();

        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels a pending round so its fillScreen does not run after this activity
                // finishes; restart, home and back each do this.
                if (count != null) { count.cancel(); }
                Intent intent = new Intent(getApplicationContext(), Mode.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (count != null) { count.cancel(); }
                Intent intent = new Intent(getApplicationContext(), Menu.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped button stays disabled until the next fillScreen, while the other
                // button stays clickable.
                correct.setClickable(false);
                correct.startAnimation(bounce);
                // fragezeichen always holds a number written by fillScreen, and Integer.parseInt
                // also accepts negative candidates such as "-3".
                int get_val = Integer.parseInt(fragezeichen.getText().toString());

                // The shown candidate is the true result, so tapping correct is the right
                // judgment.
                if (get_val == erg) {
                    punktezaehler++;
                    aufgabe.setTextColor(Color.GREEN);
                    fragezeichen.setTextColor(Color.GREEN);
                    if (detect == 4){
                        qudr.setTextColor(Color.GREEN);
                        equal2.setTextColor(Color.GREEN);
                    }
                    // Runs for 1000 ms with ticks every 500 ms that do nothing; only onFinish
                    // matters, and it starts the next round.
                    count = new CountDownTimer(1000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            // Mixed mode picks the next operation before the round is built, so
                            // fillScreen takes the matching branch.
                            if (gemischt_detect == 1) {
                                detect = rand.nextInt(4);
                            }
                            fillScreen();
                        }
                    }.start();
                } else {
                    // After a mistake no new round is scheduled: correct stays disabled with a
                    // black background, and the round can only advance through the wrong button.
                    fehler++;
                    timer.setText("Wrong: " + fehler);
                    correct.startAnimation(myAnim2);
                    correct.setBackgroundResource(R.drawable.black_correct);

                }

            }
        });

        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like correct, wrong is disabled until fillScreen re-enables it.
                wrong.setClickable(false);
                wrong.startAnimation(bounce);
                int get_val = Integer.parseInt(fragezeichen.getText().toString());

                // The shown candidate is true, so tapping wrong is the mistaken judgment.
                if (get_val == erg) {
                    fehler++;
                    timer.setText("Wrong: " + fehler);
                    wrong.startAnimation(myAnim2);
                    wrong.setBackgroundResource(R.drawable.black_wrong);
                } else {
                    // The candidate was false, so the task turns red and the solution line below
                    // it turns green.
                    punktezaehler++;
                    aufgabe.setTextColor(Color.RED);
                    fragezeichen.setTextColor(Color.RED);
                    aufgabe2.setTextColor(Color.GREEN);
                    fragezeichen2.setTextColor(Color.GREEN);
                    //Solution Text 1-----------------------------------------------------------------
                    if (detect == 0) {
                        aufgabe2.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
                        fragezeichen2.setText(String.valueOf(erg));
                    }
                    if (detect == 1) {
                        aufgabe2.setText(eins + " - " + zwei + " = ");
                        fragezeichen2.setText(String.valueOf(erg));
                    }
                    if (detect == 2) {
                        aufgabe2.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");
                        fragezeichen2.setText(String.valueOf(erg));
                    }
                    if (detect == 3) {
                        // The dividend sits at index 3 and the quotient at index 0, so for factors
                        // 6 and 4 this shows "24 / 4 = 6".
                        aufgabe2.setText(String.valueOf(random.get(3)) + " / " + String.valueOf(random.get(1)) + " = ");
                        fragezeichen2.setText(String.valueOf(random.get(0)));
                    }
                    if (detect == 4) {
                        aufgabe2.setText(String.valueOf(random.get(0)));
                        // In the square branch tf.get(0) is always erg, the squared value.
                        fragezeichen2.setText(String.valueOf(tf.get(0)));

                        equal2.setTextColor(Color.RED);
                        qudr.setTextColor(Color.RED);
                        qd.setTextColor(Color.GREEN);
                        equal.setTextColor(Color.GREEN);
                        qd.setVisibility(View.VISIBLE);
                        equal.setVisibility(View.VISIBLE);

                    }
                    // Same one-second delay as a right correct tap, so the solution stays visible
                    // briefly before the next round.
                    count = new CountDownTimer(1000, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            if (gemischt_detect == 1) {
                                detect = rand.nextInt(4);
                            }
                            fillScreen();
                        }
                    }.start();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back leads to Mode, the same target as restart, after canceling any pending round.
        if (count != null) { count.cancel(); }
        Intent intent = new Intent(getApplicationContext(), Mode.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Sets the text color from the blue color resource; fillScreen calls it to clear answer
     * colors.
     */
    public void changecolor(TextView txt){
        txt.setTextColor(getResources().getColor(R.color.blue));
    }
}
