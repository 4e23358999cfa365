/*
 * Runs a timed two-player arithmetic quiz on one screen, where the bg and rg sides each get their
 * own question, four answer buttons and score. fillScreen_bg and fillScreen_rg set bg_or_rg and
 * then call generaterandom, settext and generatebtn, which all branch on that flag and share rand,
 * pos and the btn list. onClick scores a tapped answer by comparing its text with erg or erg_rg.
 * It then either schedules the next question after one second or shakes the question mark and
 * takes a point away. One countdown started in onCreate ends the round and passes both scores to
 * multiplayer_finish, while onPause and onResume pause and resume it.
 */
package anton.dev.com.learnmath;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.anwarshahriar.calligrapher.Calligrapher;

public class multiplayer extends BaseActivity implements View.OnClickListener{


    /**
     * Operands of a bg subtraction question, stored larger first. erg is the bg side's correct
     * answer: generaterandom sets it for subtraction and division, and fillScreen_bg sets it for
     * every mode.
     */
    int eins;
    int zwei;
    int erg;


    /**
     * Same roles as eins, zwei and erg, for the rg side.
     */
    int eins2;
    int zwei2;
    int erg_rg;

    int erg2;
    /**
     * erg3 and erg4 hold each wrong answer for the bg and rg side while generatebtn builds the
     * list.
     */
    int erg3;
    int erg4;
    /**
     * Upper bound for both operands, chosen by mode: 50 for addition (1), 100 for subtraction (2),
     * 15 for multiplication (3), 10 for division (4) and 20 for squaring (0).
     */
    int random_number;

    /**
     * The order of IDs matches the list indices 0 to 3 that generatebtn compares with pos.
     */
    int[] buttons_bg = {R.id.bg1,R.id.bg2,R.id.bg3,R.id.bg4};
    /**
     * Same index order for the rg side's four buttons.
     */
    int[] buttons_rg = {R.id.rg1,R.id.rg2,R.id.rg3,R.id.rg4};
Button restart_btn,home_btn;
    Random rand = new Random();
    /**
     * generaterandom redraws this before generatebtn first reads it, so this starting value is
     * never used.
     */
    int pos = rand.nextInt(5);
int i=0;
TextView fragezeichen_bg,fragezeichen_rg,aufgabe_bg,aufgabe_rg;
    int leicht = 3;
TextView timer,timer1;
/**
 * yourCountdown times the whole round. count1 and count2 delay the next bg and rg question after a
 * correct answer, and are cancelled when the screen is left.
 */
CountDownTimer2 yourCountdown,count1,count2;

TextView zaehler_bg,zaehler_rg;
/**
 * Score per side. A wrong answer only decrements it while it is above zero, so it never goes
 * negative.
 */
int punktezaehler_rg=0,punktezaehler_bg=0;

    /**
     * Coin toss, redrawn for each wrong answer in generatebtn. A nonzero value means the offset is
     * subtracted, as long as the result stays at zero or above.
     */
    int choose = rand.nextInt(2);

    /**
     * One list is shared by both sides and is rebuilt on every generatebtn call. Only erg or
     * erg_rg carries over between questions.
     */
    List<Integer> btn = new ArrayList<Integer>();
    /**
     * Operands for the bg question (random) and the rg question (random2): two numbers, or for
     * division the product followed by both factors.
     */
    List<Integer> random = new ArrayList<Integer>();
    List<Integer> random2 = new ArrayList<Integer>();
    /**
     * Running shake animations, rope on the rg side and rope2 on the bg side. Each is stopped
     * before a new shake starts or a correct answer is shown.
     */
    private YoYo.YoYoString rope,rope2;

    /**
     * Names the side that generaterandom, settext and generatebtn work on. Every caller sets it
     * first, because the other side may have changed it in between.
     */
    String bg_or_rg;

    /**
     * Set in onPause so that onResume only resumes the countdown after a real pause, not on the
     * first resume after onCreate.
     */
    boolean resume;
    /**
     * Draws the operands for the side named by bg_or_rg. For subtraction the larger value goes
     * first, so the answer is never negative. For division the question is built backwards from a
     * product: with rand1 = 3 and rand2 = 7 the bg list is [21, 7, 3], the text reads 21 / 7 and
     * the answer is 3.
     */
    public void generaterandom(){
        if(bg_or_rg.equals("bg")){
        if(potenz_detect == 1){random_number=50;}
        if(potenz_detect == 2){random_number=100;}
        if(potenz_detect == 3){random_number=15;}
        if(potenz_detect == 4){random_number=10;}
        if(potenz_detect == 0){random_number=20;}
        // nextInt gives 0 to random_number - 1, so each operand runs from 1 to random_number.
        int rand1 = rand.nextInt(random_number) + 1;
        int rand2 = rand.nextInt(random_number) + 1;
       if(potenz_detect == 2){
           if(rand1 > rand2){erg = rand1 - rand2;
               eins = rand1;
               zwei = rand2;}
           else{erg = rand2 - rand1;
               eins = rand2;
               zwei = rand1;}
           random.clear();
           random.add(eins);
           random.add(zwei);
       }
        if(potenz_detect == 4){
            random.clear();
            random.add(rand1*rand2);
            random.add(rand2);
            random.add(rand1);
            erg = random.get(2);
        }
       // Addition, multiplication and squaring keep the two raw numbers, and squaring only uses
       // the first.
       if(potenz_detect != 2 && potenz_detect != 4) {
           random.clear();
           random.add(rand1);
           random.add(rand2);
       }

           }
        else {
            if(potenz_detect2 == 1){random_number=50;}
            if(potenz_detect2 == 2){random_number=100;}
            if(potenz_detect2 == 3){random_number=15;}
            if(potenz_detect2 == 4){random_number=10;}
            if(potenz_detect2 == 0){random_number=20;}
            int rand1 = rand.nextInt(random_number) + 1;
            int rand2 = rand.nextInt(random_number) + 1;
            if(potenz_detect2 == 2){
                if(rand1 > rand2){erg_rg = rand1 - rand2;
                    eins2 = rand1;
                    zwei2 = rand2;}
                else{erg_rg = rand2 - rand1;
                    eins2 = rand2;
                    zwei2 = rand1;}
                random2.clear();
                random2.add(eins2);
                random2.add(zwei2);
            }
            // The rg list stores the factors in the other order. With rand1 = 3 and rand2 = 7 it
            // is [21, 3, 7], shown as 21 / 3 with answer 7.
            if(potenz_detect2 == 4){
                random2.clear();
                random2.add(rand1*rand2);
                random2.add(rand1);
                random2.add(rand2);
                erg_rg = random2.get(2);
            }
            if(potenz_detect2 != 2 && potenz_detect2 != 4) {
                random2.clear();
                random2.add(rand1);
                random2.add(rand2);
            }
        }

            // Index 0 to 3 of the four answer buttons that gets the correct result in generatebtn.
            // It is redrawn for every question on both sides.
            pos = rand.nextInt(4);
        }

        /**
         * Writes the active side's question from its operand list and resets that side's question
         * mark to a white " ? ". Mode 0 shows just the base, for example 7, whose expected answer
         * is 49. The shake end callbacks in onClick also call it to restore the question.
         */
        public void settext(){
            if(bg_or_rg.equals("bg")) {
                if (potenz_detect == 1) {
                    aufgabe_bg.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
                }

                if (potenz_detect == 2) {
                    aufgabe_bg.setText(String.valueOf(random.get(0)) + " - " + String.valueOf(random.get(1)) + " = ");
                }
                if (potenz_detect == 3) {
                    aufgabe_bg.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");
                }

                if (potenz_detect == 4) {
                    aufgabe_bg.setText(String.valueOf(random.get(0)) + " / " + String.valueOf(random.get(1)) + " = ");
                }

                if(potenz_detect == 0){aufgabe_bg.setText(String.valueOf(random.get(0)));}
            }
            else{
                if (potenz_detect2 == 1) {aufgabe_rg.setText(String.valueOf(random2.get(0)) + " + " + String.valueOf(random2.get(1)) + " = ");}

                if (potenz_detect2 == 2) {aufgabe_rg.setText(String.valueOf(random2.get(0)) + " - " + String.valueOf(random2.get(1)) + " = ");}

                if (potenz_detect2 == 3) {aufgabe_rg.setText(String.valueOf(random2.get(0)) + " x " + String.valueOf(random2.get(1)) + " = ");}

                if (potenz_detect2 == 4) {aufgabe_rg.setText(String.valueOf(random2.get(0)) + " / " + String.valueOf(random2.get(1)) + " = ");}

                if(potenz_detect2 == 0){aufgabe_rg.setText(String.valueOf(random2.get(0)));}
            }

            if(bg_or_rg.equals("bg")){
                fragezeichen_bg.setText(" ? ");
                fragezeichen_bg.setTextColor(Color.WHITE);
            }else{
                fragezeichen_rg.setText(" ? ");
                fragezeichen_rg.setTextColor(Color.WHITE);}
        }


        /**
         * Fills the active side's four buttons. It builds 14 wrong answers around the correct
         * result, shuffles them and drops the correct one in at pos. For erg = 5, i = 3 gives 2 on
         * a nonzero coin toss and 8 otherwise, while i = 9 always gives 14 because 5 - 9 would go
         * below zero. Only indices 0 to 3 are shown, so 10 of the 14 are dropped.
         */
        public void generatebtn(){
if(bg_or_rg.equals("bg")) {
        btn.clear();
    for(int i=1;i<15;i++){
        choose = rand.nextInt(2);
        if (choose != 0 && erg >= i) {erg3 = erg - i;} else {erg3 = erg + i;}
        btn.add(erg3);
    }

                Collections.shuffle(btn);
                // Every value in btn is erg plus or minus i with i from 1 to 14, so none equals
                // erg and none repeats. Overwriting index pos (0 to 3) therefore puts exactly one
                // correct answer among the four buttons.
                btn.set(pos, erg);
    // Listeners are reattached on every call, and onClick tells the buttons apart by view id.
    restart_btn.setOnClickListener(this);
    home_btn.setOnClickListener(this);
    for(int i=0;i<4;i++) {

        Button actualButton = findViewById(buttons_bg[i]);
        if(i != pos){
            if(btn.get(i) != erg){actualButton.setText(String.valueOf(btn.get(i)));}else{actualButton.setText(String.valueOf(btn.get(4))); }
        }else{  actualButton.setText(String.valueOf(btn.get(i)));   }
        actualButton.setOnClickListener(this);
        // Re-enables any button that onClick disabled during the previous question.
        actualButton.setClickable(true);
    }
}else{
    btn.clear();
    for(int i=1;i<15;i++){
        choose = rand.nextInt(2);
        if (choose != 0 && erg_rg >= i) {erg4 = erg_rg - i;} else {erg4 = erg_rg + i;}
        btn.add(erg4);
    }

    Collections.shuffle(btn);
    btn.set(pos, erg_rg);
    restart_btn.setOnClickListener(this);
    home_btn.setOnClickListener(this);
        // Here a separate counter i indexes the buttons while a only counts four passes, and both
        // run from 0 to 3 together.
        int i = 0;
        for(int a=0;a<4;a++) {

            Button actualButton = findViewById(buttons_rg[i]);
            if(i != pos){
                if(btn.get(i) != erg_rg){actualButton.setText(String.valueOf(btn.get(i)));}else{actualButton.setText(String.valueOf(btn.get(4))); }
            }else{
                actualButton.setText(String.valueOf(btn.get(i)));
            }
            actualButton.setOnClickListener(this);
            actualButton.setClickable(true);
            i++;
        }

}

        }

    /**
     * Builds a new bg question. In mixed mode (gemischt_detect 1) each question draws its
     * operation from 1 to 4, so squaring never comes up there.
     */
    public void fillScreen_bg() {
        bg_or_rg = "bg";
        if(gemischt_detect == 1){potenz_detect = rand.nextInt(4) + 1;}
        // Order matters here. generaterandom and settext branch on bg_or_rg set just above, and
        // generatebtn needs erg computed from the new numbers.
        generaterandom();
        settext();
        // erg is recomputed for every mode. For subtraction and division this gives the same value
        // generaterandom already set.
        if (potenz_detect == 1) {erg = random.get(0) + random.get(1);}
        if (potenz_detect == 2) {erg = random.get(0) - random.get(1);}
        if (potenz_detect == 3) {erg = random.get(0) * random.get(1);}
        if (potenz_detect == 4) {erg = random.get(2);}
        // Squaring: a shown base of 7 gives 49.
        if (potenz_detect == 0) {erg = random.get(0) * random.get(0);}
        generatebtn();
    }

    /**
     * Mirrors fillScreen_bg for the rg side. Its own mode, potenz_detect2, is drawn independently
     * in mixed mode.
     */
    public void fillScreen_rg() {
        bg_or_rg = "rg";
        if(gemischt_detect == 1){potenz_detect2 = rand.nextInt(4) + 1;}
        generaterandom();
        settext();
        if (potenz_detect2 == 1) {erg_rg = random2.get(0) + random2.get(1);}
        if (potenz_detect2 == 2) {erg_rg = random2.get(0) - random2.get(1);}
        if (potenz_detect2 == 3) {erg_rg = random2.get(0) * random2.get(1);}
        if (potenz_detect2 == 4) {erg_rg = random2.get(2);}
        if(potenz_detect2 == 0){erg_rg = random2.get(0) * random2.get(0);}
        generatebtn();
    }

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    // Mode 0 on the bg side selects a separate layout. The layout is picked only once, here, even
    // when mixed mode later changes potenz_detect.
    if(potenz_detect == 0){setContentView(R.layout.activity_multiplayer_pot);}else {setContentView(R.layout.content_multiplayer);}
        Calligrapher calligrapher= new Calligrapher(this);
        calligrapher.setFont(this,"LuckiestGuy-Regular.ttf",true);
        aufgabe_bg = findViewById(R.id.aufgabe_bg);
        aufgabe_rg = findViewById(R.id.aufgabe_rg);
        timer = findViewById(R.id.timer);
        timer1 = findViewById(R.id.timer1);
        fragezeichen_bg = findViewById(R.id.fragezeichen_bg);
        fragezeichen_rg = findViewById(R.id.fragezeichen_rg);
            restart_btn = findViewById(R.id.restart_btn);
        home_btn = findViewById(R.id.home_btn);
        zaehler_bg = findViewById(R.id.zaehler_bg);
        zaehler_rg = findViewById(R.id.zaehler_rg);
        changenavbar();
        // Both sides need a question and filled buttons before the countdown starts.
        fillScreen_bg();
        fillScreen_rg();

        // timeValue is treated as seconds: 60 becomes 60000 ms, and onTick divides by 1000 again
        // for display.
        timeValue = timeValue * 1000;

        yourCountdown = new CountDownTimer2(timeValue, 1000) {
            public void onTick(long millisUntilFinished) {
                // Both timer views show the same remaining seconds, one for each player.
                String v = String.valueOf(millisUntilFinished / 1000);
                timer.setText(v);
                timer1.setText(v);
            }

            // Ends the round. Both scores go to multiplayer_finish under the keys score_bg and
            // score_rg, and this activity is closed.
            public void onFinish() {
                yourCountdown.cancel();
                Intent intent = new Intent(multiplayer.this,multiplayer_finish.class);
                intent.putExtra("score_bg",punktezaehler_bg);
                intent.putExtra("score_rg",punktezaehler_rg);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        };


        yourCountdown.start();
    }


    @Override
    public void onClick(View v) {
        // Restart and home cancel every timer, so a pending count1 or count2 cannot call
        // fillScreen after the screen is gone.
        switch (v.getId()) {
            case R.id.restart_btn:{yourCountdown.cancel();
                if (count1 != null) { count1.cancel(); }
                if (count2 != null) { count2.cancel(); }
              Intent intent = new Intent(this, RechenArt.class);
              startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                return;}
            case R.id.home_btn:{
                yourCountdown.cancel();
                if (count1 != null) { count1.cancel(); }
                if (count2 != null) { count2.cancel(); }
                Intent intent = new Intent(this, Menu.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                return;}
            default: {
                Button actualButton = findViewById(v.getId());
                // The tapped button stays disabled until generatebtn re-enables all four for the
                // next question, so each wrong choice counts only once.
                actualButton.setClickable(false);
                String number = actualButton.getText().toString();
                // The view id decides the side, so an rg answer is checked against erg_rg and a bg
                // answer against erg.
                if(v.getId() == R.id.rg1 || v.getId() == R.id.rg2 ||v.getId() == R.id.rg3 ||v.getId() == R.id.rg4){
                // The text always comes from String.valueOf of an int in generatebtn, so parseInt
                // sees a plain integer.
                if(Integer.parseInt(number) == erg_rg) {
                    Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom);
                    MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2,20);
                    myAnim.setInterpolator(interpolator);
                    if (rope != null) {
                        rope.stop(true);}
                    fragezeichen_rg.startAnimation(myAnim);
                    fragezeichen_rg.setTextColor(Color.GREEN);
                    fragezeichen_rg.setText(String.valueOf(erg_rg));
                    punktezaehler_rg++;
                    zaehler_rg.setText(String.valueOf(punktezaehler_rg));
                    // The green answer stays for one second before the next rg question, and the
                    // empty onTick ignores the 500 ms ticks.
                    count2 = new CountDownTimer2(1000, 500) {
                        public void onTick(long l) {}
                        public void onFinish() {
                            fillScreen_rg();
                        }
                    }.start();
                } else {
                    // A wrong tap shows the chosen number in red. When the 700 ms shake ends, its
                    // callback restores the question text and takes one point. The other three
                    // buttons stay enabled, so the player can try again.
                    if (rope != null) { rope.stop(true); }
                    fragezeichen_rg.setTextColor(Color.RED);
                    fragezeichen_rg.setText(number);
                    zaehler_rg.setTextColor(Color.RED);
                    rope =YoYo.with(Techniques.Shake)
                                .duration(700)
                                .repeat(0)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .onEnd(new YoYo.AnimatorCallback() {
                                    @Override
                                    public void call(Animator animator) {
                                        // settext branches on bg_or_rg, which the bg side may have
                                        // changed during the shake, so it is set back to rg first.
                                        bg_or_rg = "rg";
                                        settext();
                                        fragezeichen_rg.setText(" ? ");
                                        fragezeichen_rg.setTextColor(Color.WHITE);
                                        if(punktezaehler_rg > 0){ punktezaehler_rg--; }
                                         zaehler_rg.setTextColor(Color.WHITE);
                                        zaehler_rg.setText(String.valueOf(punktezaehler_rg));
                                    }
                                }).playOn(fragezeichen_rg);

                    }
                }

                    if(v.getId() == R.id.bg1 || v.getId() == R.id.bg2 ||v.getId() == R.id.bg3 ||v.getId() == R.id.bg4){
                if(Integer.parseInt(number) == erg) {
                    Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom);
                    MyBounceInterpolator interpolator = new     MyBounceInterpolator(0.2,20);
                    myAnim.setInterpolator(interpolator);
                if (rope2 != null) {
                        rope2.stop(true); }
                            // Outside mode 0, the bg question mark is set to an absolute 180
                            // degree rotation before the zoom plays.
                            if(potenz_detect != 0){fragezeichen_bg.setRotation(180);}
                    fragezeichen_bg.startAnimation(myAnim);
                    fragezeichen_bg.setTextColor(Color.GREEN);
                    fragezeichen_bg.setText(String.valueOf(erg));
                    punktezaehler_bg++;
                    zaehler_bg.setText(String.valueOf(punktezaehler_bg));
                    // Same one-second pause as count2, after which a new bg question replaces the
                    // green answer.
                    count1 = new CountDownTimer2(1000, 500) {
                        public void onTick(long l) {
                                        }
                        public void onFinish() {
                            fillScreen_bg();
                                           }
                    }.start();
                } else {
                    // Wrong bg answers follow the rg logic. In addition, the shake's start and end
                    // callbacks set the question mark's rotation outside mode 0.
                    if (rope2!= null) {rope2.stop(true);}
                    fragezeichen_bg.setTextColor(Color.RED);
                    fragezeichen_bg.setText(number);
                    zaehler_bg.setTextColor(Color.RED);
                    rope2 =YoYo.with(Techniques.Shake)
                            .duration(700)
                            .repeat(0)
                            .interpolate(new AccelerateDecelerateInterpolator())
                            .onStart(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    if(potenz_detect != 0){fragezeichen_bg.setRotation(180);}
                                }
                            })
                            .onEnd(new YoYo.AnimatorCallback() {
                                @Override
                                public void call(Animator animator) {
                                    if(potenz_detect != 0){fragezeichen_bg.setRotation(-180);}
                                    // Reset to bg because the rg side may have switched bg_or_rg
                                    // while this shake ran, and settext reads it.
                                    bg_or_rg = "bg";
                                    settext();
                                    fragezeichen_bg.setText(" ? ");
                                    fragezeichen_bg.setTextColor(Color.WHITE);
                                    if(punktezaehler_bg > 0){ punktezaehler_bg--; }
                                    zaehler_bg.setTextColor(Color.WHITE);
                                    zaehler_bg.setText(String.valueOf(punktezaehler_bg));
                                }
                            }).playOn(fragezeichen_bg);
                }
            }

            return; }}}

    @Override
    public void onBackPressed() {
        // Going back cancels the pending next-question timers before opening RechenArt.
        if (count1 != null) { count1.cancel(); }
        if (count2 != null) { count2.cancel(); }
        Intent n = new Intent(getApplicationContext(), RechenArt.class);
        startActivity(n);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The round timer is held while the activity is paused, so neither player loses time in
        // the background.
        yourCountdown.pause();
        resume = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if(resume){
            yourCountdown.resume();
        }
        resume = false;
    }




}
