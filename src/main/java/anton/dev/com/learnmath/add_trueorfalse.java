/*
 * Runs a 60-second true-or-false arithmetic round: fillScreen builds a task for the operation in
 * detect (0 addition, 1 subtraction, 2 multiplication, 3 division, 4 squaring) and shows one of
 * four candidate answers, and the correct and wrong buttons judge whether that candidate equals
 * erg. A right judgement raises the score and, after a one-second timer, calls fillScreen again. A
 * mistake lowers the score, but not below zero, and leaves the same task on screen. In mixed mode
 * (gemischt_detect 1), detect is redrawn before each task. When the round timer ends, the score
 * and counts go to Failed_Screen.
 */
package anton.dev.com.learnmath;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.anwarshahriar.calligrapher.Calligrapher;

public class add_trueorfalse extends BaseActivity {
    CountDownTimer2 yourCountdown;
    TextView aufgabe;
    TextView punkte;
    TextView fragezeichen;
    TextView fragezeichen2;
    TextView aufgabe2;
    TextView qd;
    TextView equal;
    TextView equal2;
    TextView qudr;
    TextView timer;
    RoundCornerProgressBar probar;
    Button wrong;
    Button correct;
    Button home_btn;
    Button restart_btn;
    private AdView mAdView;
    String counter;
    /**
     * Larger and smaller operand of a subtraction task, so eins - zwei is never negative; kept in
     * fields so the wrong handler can rewrite the task.
     */
    int eins;
    int zwei;
    int current_time;
    /**
     * Delay timer before the next task; it stays null until the first right judgement, hence the
     * null checks before cancel.
     */
    CountDownTimer2 count;
    int erg_zwei;
    /**
     * Dividend of a division task, the product of both drawn numbers, so the quotient is always
     * whole.
     */
    int erg2;
    /**
     * The right result; both click handlers compare the shown candidate with it.
     */
    int erg;
    int wrong_erg;
    int wrong_erg_sub;
    /**
     * Number of wrong judgements in this round, passed on to Failed_Screen.
     */
    int fehler;
    int highscore_detect;
    int richtig;
    Random rand = new Random();
    /**
     * The four candidates for the current task; fillScreen shows the one at a random index 0..3.
     */
    List<Integer> tf = new ArrayList<Integer>();
    /**
     * Operands of the current task followed by the candidate index; for division the dividend is
     * appended at index 3, which the wrong handler reads back.
     */
    List<Integer> random = new ArrayList<Integer>();
    int punktezaehler = 0;
    /**
     * Sent to Failed_Screen; nothing in this class sets it to anything but 20.
     */
    int leicht = 20;
    // Shows a task with one of four candidate answers; two of the candidates are the correct result
    public void fillScreen()
    {
        // Operands 1..50 and offset 1..10 give tf = [erg, erg+offset, erg-offset, erg], with right
        // entries at indices 0 and 3; e.g. 12 + 30 with offset 4 gives [42, 46, 38, 42].
        if (detect == 0) {
            correct.setClickable(true);
            wrong.setClickable(true);
            int add1 = rand.nextInt(50) + 1;
            int add2 = rand.nextInt(50) + 1;
            int erg_index = rand.nextInt(4);
            int wrong_offset = rand.nextInt(10) + 1;
            random.clear();
            random.add(add1);
            random.add(add2);
            random.add(erg_index);
            erg = random.get(0) + random.get(1);
            erg_zwei = random.get(0) + random.get(1);
            wrong_erg = erg + wrong_offset;
            // This can be zero or negative: 1 + 1 with offset 5 gives -3, which parseInt in the
            // handlers reads back with its sign.
            wrong_erg_sub=erg-wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(wrong_erg_sub);
            tf.add(erg_zwei);
            // Resets the backgrounds that a mistaken press turned black.
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            // Clears the correction line that the wrong handler fills in.
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
            // Resets the green or red feedback colours to blue.
            changecolor(fragezeichen);
            changecolor(aufgabe);
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Score: " + punktezaehler);
        }
        if (detect == 1) {
            correct.setClickable(true);
            wrong.setClickable(true);
            int minus1 = rand.nextInt(100) + 1;
            int minus2 = rand.nextInt(100) + 1;
            int erg_index = rand.nextInt(4);
            int wrong_offset = rand.nextInt(10) + 1;
            random.clear();
            random.add(minus1);
            random.add(minus2);
            random.add(erg_index);
            // Orders the operands so the difference is never negative; when they are equal the
            // else branch runs and erg is 0.
            if (minus1>minus2)
            {
                erg=minus1-minus2;
                eins=minus1;
                zwei=minus2;
            }
            else {
                erg=minus2-minus1;
                eins=minus2;
                zwei=minus1;
            }
            // Recomputes the same difference from the ordered operands.
            erg=eins-zwei;
            erg_zwei=eins-zwei;
            wrong_erg_sub = erg - wrong_offset;
            wrong_erg = erg + wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(wrong_erg_sub);
            tf.add(erg_zwei);
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(String.valueOf(eins) + " - " + String.valueOf(zwei) + " = ");
            changecolor(fragezeichen);
            changecolor(aufgabe);
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Score: " + punktezaehler);
        }
        // Operands 1..11; here tf is [erg, erg, erg+offset, erg-offset], so the right entries are
        // at indices 0 and 1; e.g. 7 x 8 with offset 3 gives [56, 56, 59, 53].
        if (detect == 2) {
            correct.setClickable(true);
            wrong.setClickable(true);
            int mal1 = rand.nextInt(11) + 1;
            int mal2 = rand.nextInt(11) + 1;
            int wrong_offset = rand.nextInt(10) + 1;
            int erg_index = rand.nextInt(4);
            random.clear();
            random.add(mal1);
            random.add(mal2);
            random.add(erg_index);
            erg_zwei = random.get(0) * random.get(1);
            erg = random.get(0) * random.get(1);
            wrong_erg = erg + wrong_offset;
            wrong_erg_sub=erg-wrong_offset;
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
            changecolor(fragezeichen);
            changecolor(aufgabe);
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Score: " + punktezaehler);
        }
        // Builds the division backwards so it comes out exact: 4 and 6 give the product 24, shown
        // as 24 / 6 = with answer 4. The offset is 1..5, and the right entries are at indices 0
        // and 2.
        if (detect == 3) {
            correct.setClickable(true);
            wrong.setClickable(true);
            int geteilt1 = rand.nextInt(15) + 1;
            int geteilt2 = rand.nextInt(15) + 1;
            int wrong_offset = rand.nextInt(5) + 1;
            int erg_index = rand.nextInt(4);
            random.clear();
            random.add(geteilt1);
            random.add(geteilt2);
            random.add(erg_index);
            erg2= random.get(0) * random.get(1);
            random.add(erg2);
            aufgabe.setText(String.valueOf(erg2)+ " / " + String.valueOf(random.get(1)) + " = ");
            erg = random.get(0);
            erg_zwei = random.get(0);
            wrong_erg = erg + wrong_offset;
            wrong_erg_sub=erg-wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(erg_zwei);
            tf.add(wrong_erg_sub);
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            changecolor(fragezeichen);
            changecolor(aufgabe);
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Score: " + punktezaehler);
        }
        // A number 1..20 is squared with an offset of 1..5; e.g. 7 with offset 3 gives tf [49, 52,
        // 49, 46], with the right entries at indices 0 and 2.
        if (detect == 4) {
            correct.setClickable(true);
            wrong.setClickable(true);
            int square = rand.nextInt(20) + 1;
            int wrong_offset = rand.nextInt(5) + 1;
            int erg_index = rand.nextInt(4);
            random.clear();
            random.add(square);
            random.add(erg_index);
            aufgabe.setText(String.valueOf(random.get(0)));
            erg = random.get(0)*random.get(0);
            erg_zwei = random.get(0) * random.get(0);
            wrong_erg = erg + wrong_offset;
            wrong_erg_sub=erg-wrong_offset;
            tf.clear();
            tf.add(erg);
            tf.add(wrong_erg);
            tf.add(erg_zwei);
            tf.add(wrong_erg_sub);
            correct.setBackgroundResource(R.drawable.correct);
            wrong.setBackgroundResource(R.drawable.wrong_btn);
            aufgabe2.setText("");
            fragezeichen2.setText("");
            aufgabe.setText(String.valueOf(square));
            changecolor(fragezeichen);
            changecolor(aufgabe);
            // Hides the correction line's symbols until the wrong handler shows the right square.
            qd.setVisibility(View.INVISIBLE);
            equal.setVisibility(View.INVISIBLE);
            changecolor(qudr);
            changecolor(equal2);
            fragezeichen.setText(String.valueOf(tf.get(erg_index)));
            punkte.setText("Score: " + punktezaehler);
        }
        // Runs for every operation, after any red set by a mistaken press.
        changecolor(punkte);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Squaring needs its own layout, and qd, equal, equal2 and qudr are found only there. The
        // detect 4 code paths rely on this: mixed mode draws only 0..3, and otherwise detect keeps
        // the value it had here.
        if (detect!=4) {
            setContentView(R.layout.activity_add_trueorfalse);
        }
        else{
            setContentView(R.layout.activity_potenzen_tf);
            qd=findViewById(R.id.qd);
            equal=findViewById(R.id.equal);
            equal2=findViewById(R.id.equal2);
            qudr=findViewById(R.id.qudr);
        }
        changenavbar();
        Calligrapher calligrapher;
        calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "LuckiestGuy-Regular.ttf", true);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Ads load only when purchased is false.
        if (!purchased) {
            mAdView.loadAd(adRequest);
        }
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom);
        final Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.zoom2);
        final Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20.0);
        probar=findViewById(R.id.probar);
        aufgabe = findViewById(R.id.aufgabe);
        fragezeichen = findViewById(R.id.fragezeichen);
        fragezeichen2 = findViewById(R.id.fragezeichen2);
        aufgabe2 = findViewById(R.id.aufgabe2);
        punkte = findViewById(R.id.punkte);
        timer = findViewById(R.id.timer);
        correct = findViewById(R.id.correct);
        wrong = findViewById(R.id.wrong);
        home_btn = findViewById(R.id.home_btn);
        restart_btn = findViewById(R.id.restart_btn);
        myAnim.setInterpolator(interpolator);
        // In mixed mode the first operation is drawn here, after the views are found and before
        // fillScreen; nextInt(4) yields 0..3, so squaring never appears in mixed rounds.
        if (gemischt_detect==1)
        {
           detect = rand.nextInt(4);
        }
        fillScreen();
        // Round timer of 60000 ms that ticks every 1000 ms.
        yourCountdown = new CountDownTimer2(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 59999 ms shows 59, and the same number drives the
                // progress bar.
                String counter=String.valueOf(millisUntilFinished / 1000);
                timer.setText(counter+"sec");
                probar.setProgress(Integer.parseInt(counter));
            }
            public void onFinish() {
                yourCountdown.cancel();
                Intent intent = new Intent(add_trueorfalse.this, Failed_Screen.class);
                intent.putExtra("score", punktezaehler);
                intent.putExtra("fehler", fehler);
                // Mixed rounds send highscore_detect 0 and no detect; single-operation rounds send
                // 20 plus detect. The value travels under the key gemischt_detect.
                if (gemischt_detect==1)
                {
                    highscore_detect=0;
                    leicht=20;
                }
                else
                {
                    highscore_detect=20;
                    intent.putExtra("detect", detect);
                }
                intent.putExtra("leicht", leicht);
                intent.putExtra("purchased", purchased);
                intent.putExtra("gemischt_detect", highscore_detect);
                intent.putExtra("richtig",richtig);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        }.start();
        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourCountdown.cancel();
                // count is null if no right judgement has happened yet.
                if (count != null) { count.cancel(); }
                Intent i = new Intent(add_trueorfalse.this, Mode.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });
        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yourCountdown.cancel();
                if (count != null) { count.cancel(); }
                Intent i = new Intent(add_trueorfalse.this, Menu.class);
                startActivity(i);
                finish();
            }
        });
        correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pressed button is disabled. After a mistake it stays disabled until
                // fillScreen runs, so the same task can then only be answered with the other
                // button.
                correct.setClickable(false);
                correct.startAnimation(bounce);
                // Offsets are at least 1, so a false candidate never equals erg; a match means the
                // shown candidate is right.
                if (Integer.parseInt(fragezeichen.getText().toString()) == erg) {
                    changecolor(punkte);
                    punktezaehler++;
                    richtig++;
                    aufgabe.setTextColor(Color.GREEN);
                    if(detect==4) {
                        qudr.setTextColor(Color.GREEN);
                        equal2.setTextColor(Color.GREEN);
                    }
                    fragezeichen.setTextColor(Color.GREEN);
                    // Keeps the green feedback for one second, then draws a new operation in mixed
                    // mode and builds the next task.
                    count = new CountDownTimer2(1000, 500) {
                        public void onFinish() {
                            if (gemischt_detect==1)
                            {
                                detect = rand.nextInt(4);
                            }
                            fillScreen();
                        }

                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                } else {
                    fehler++;
                    // The score stops at zero, while fehler still counts every mistake.
                    if (punktezaehler>0)
                    {
                        punktezaehler--;
                    }
                    punkte.setTextColor(Color.RED);
                    punkte.setText("Score: " + String.valueOf(punktezaehler));
                    correct.startAnimation(myAnim2);
                    correct.setBackgroundResource(R.drawable.black_correct);
                }
            }
        });
        wrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wrong.setClickable(false);
                wrong.startAnimation(bounce);
                // Pressing wrong on a right candidate is the mistake here.
                if (Integer.parseInt(fragezeichen.getText().toString()) == erg) {
                    fehler++;
                    if (punktezaehler>0)
                    {
                        punktezaehler--;
                    }
                    punkte.setTextColor(Color.RED);
                    wrong.startAnimation(myAnim2);
                    wrong.setBackgroundResource(R.drawable.black_wrong);
                    punkte.setText("Score: " + String.valueOf(punktezaehler));
                } else {
                    punktezaehler++;
                    richtig++;
                    aufgabe.setTextColor(Color.RED);
                    fragezeichen.setTextColor(Color.RED);
                    aufgabe2.setTextColor(Color.GREEN);
                    fragezeichen2.setTextColor(Color.GREEN);
                    changecolor(punkte);
                    if (detect == 0) {
                        aufgabe2.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
                        fragezeichen2.setText(String.valueOf(erg));
                    }
                    if (detect == 1) {
                        aufgabe2.setText(String.valueOf(eins) + " - " + String.valueOf(zwei) + " = ");
                        fragezeichen2.setText(String.valueOf(erg));
                    }
                    if (detect == 2) {
                        aufgabe2.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");
                        fragezeichen2.setText(String.valueOf(erg));
                    }
                    // Index 3 holds the dividend and index 0 the quotient.
                    if (detect == 3) {
                        aufgabe2.setText(String.valueOf(random.get(3)) + " / " + String.valueOf(random.get(1)) + " = ");
                        fragezeichen2.setText(String.valueOf(random.get(0)));
                    }
                    // tf index 0 is the square; the hidden symbols are shown again for the
                    // correction line.
                    if (detect == 4) {
                        aufgabe2.setText(String.valueOf(random.get(0)));
                        fragezeichen2.setText(String.valueOf(tf.get(0)));
                        equal2.setTextColor(Color.RED);
                        qudr.setTextColor(Color.RED);
                        qd.setTextColor(Color.GREEN);
                        equal.setTextColor(Color.GREEN);
                        qd.setVisibility(View.VISIBLE);
                        equal.setVisibility(View.VISIBLE);
                    }
                    // Same one-second delay before the next task as in the correct handler.
                    count = new CountDownTimer2(1000, 500) {
                        public void onFinish() {
                            if (gemischt_detect==1)
                            {
                                detect = rand.nextInt(4);
                            }
                            fillScreen();
                        }

                        public void onTick(long millisUntilFinished) {
                        }
                    }.start();
                }
            }
        });
    }
    /**
     * Cancels both timers before leaving for Mode so that neither can fire after finish.
     */
    public void onBackPressed() {
        yourCountdown.cancel();
        if (count != null) { count.cancel(); }
        startActivity(new Intent(getApplicationContext(), Mode.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
    /**
     * Set in onPause so that resume() is only called on a timer that was paused.
     */
    boolean resume;
    public void onPause() {
        super.onPause();
        yourCountdown.pause();
        resume = true;
    }
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate finds the flag false and skips resume, since the timer
        // was just started.
        if (resume) {
            yourCountdown.resume();
        }
        resume = false;
    }
    /**
     * Applies the blue colour resource; used to undo green and red feedback.
     */
    public void changecolor(TextView text) {
        text.setTextColor(getResources().getColor(R.color.blue));
    }
}
