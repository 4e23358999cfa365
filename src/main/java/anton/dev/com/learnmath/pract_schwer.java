/*
 * Runs a practice drill. fillScreen draws a problem for the operation selected by detect and
 * stores its answer in erg. The digit keypad builds the typed answer as a string, and the check
 * button compares it with erg, updating the right and wrong counters. After each check, a 1.5
 * second timer calls fillScreen for the next problem. In mixed mode (gemischt_detect 1), detect is
 * redrawn from 0 to 3 before each problem, so mixed mode never asks squaring.
 */
package anton.dev.com.learnmath;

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
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.anwarshahriar.calligrapher.Calligrapher;

public class pract_schwer extends BaseActivity {
    TextView fragezeichen, aufgabe, punkte, wrong, ergebnis;
    Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, clear_btn, check_btn, restart_btn, home_btn;
    /**
     * erg holds the expected answer of the current problem. erg2 holds the dividend of a division
     * problem. eins and zwei hold the larger and smaller operand of a subtraction.
     */
    int counter, erg, erg2, zwei, eins;
    /**
     * The pending next-problem timer. Navigation cancels it so fillScreen does not run after this
     * screen has finished.
     */
    CountDownTimer count;
    Random rand = new Random();
    int index = 0;
    int num1 = rand.nextInt(100) + 1;
    int num2 = rand.nextInt(100) + 1;
    /**
     * Counts of wrong and right answers, shown as "Wrong:" and "Right:". They are never reset
     * inside this class.
     */
    int falsch = 0;
    int punktezaehler = 0;
    int erkenner = 1;
    /**
     * Operands of the current problem, cleared and refilled by each fillScreen branch.
     */
    List<Integer> random = new ArrayList<Integer>();
    private String input;
    private double value;

    // detect: 0 addition, 1 subtraction, 2 multiplication, 3 division, 4 squaring
    public void fillScreen(){
        if (detect == 0){
            input = "";
            ergebnis.setText("");
            check_btn.setClickable(true);

            // Mixed mode uses operands from 1 to 100. Otherwise both operands run from 1 to
            // highest_number_add.
            if (gemischt_detect == 1) {
                num1 = rand.nextInt(100) + 1;
                num2 = rand.nextInt(100) + 1;
            } else{
                num1 = rand.nextInt(highest_number_add) + 1;
                num2 = rand.nextInt(highest_number_add) + 1;
            }

            random.clear();
            random.add(num1);
            random.add(num2);

            erg = random.get(0) + random.get(1);

            fragezeichen.setText(" ? ");
            aufgabe.setText(String.valueOf(random.get(0)) + " + " + String.valueOf(random.get(1)) + " = ");
            punkte.setText("Right: " + punktezaehler);
            wrong.setText("Wrong: " + falsch);
        }

        if (detect == 1){
            input = "";
            check_btn.setClickable(true);

            if (gemischt_detect == 1) {
                num1 = rand.nextInt(100) + 1;
                num2 = rand.nextInt(100) + 1;
            } else{
                num1 = rand.nextInt(highest_number_add) + 1;
                num2 = rand.nextInt(highest_number_add) + 1;
            }

            ergebnis.setText("");

            random.clear();
            random.add(num1);
            random.add(num2);
            // Putting the larger operand first keeps the answer from going negative. For example,
            // 23 and 58 are shown as "58 - 23 = " with erg 35. Equal operands take the else branch
            // and give 0.
            if (num1 > num2){
                eins = num1;
                zwei = num2;

                erg = eins - zwei;

            } else{
                eins = num2;
                zwei = num1;

                erg = eins - zwei;
            }
            erg = eins - zwei;

            aufgabe.setText(String.valueOf(eins) + " - " + String.valueOf(zwei) + " = ");

            fragezeichen.setText(" ? ");

            punkte.setText("Right: " + punktezaehler);
            wrong.setText("Wrong: " + falsch);
        }

        if (detect == 2){
            input = "";
            check_btn.setClickable(true);

            // Mixed-mode multiplication and division use the smaller range 1 to 15, for example 12
            // x 7 with erg 84.
            if (gemischt_detect == 1) {
                num1 = rand.nextInt(15) + 1;
                num2 = rand.nextInt(15) + 1;
            } else{
                num1 = rand.nextInt(highest_number_add) + 1;
                num2 = rand.nextInt(highest_number_add) + 1;
            }

            random.clear();
            random.add(num1);
            random.add(num2);

            erg = random.get(0) * random.get(1);
            aufgabe.setText(String.valueOf(random.get(0)) + " x " + String.valueOf(random.get(1)) + " = ");

            fragezeichen.setText(" ? ");

            punkte.setText("Right: " + punktezaehler);
            ergebnis.setText("");
            wrong.setText("Wrong: " + falsch);
        }

        if (detect == 3) {
            input = "";
            check_btn.setClickable(true);

            if (gemischt_detect == 1) {
                num1 = rand.nextInt(15) + 1;
                num2 = rand.nextInt(15) + 1;
            } else{
                num1 = rand.nextInt(highest_number_add) + 1;
                num2 = rand.nextInt(highest_number_add) + 1;
            }

            random.clear();
            random.add(num1);
            random.add(num2);

            // Division is built backwards from a product, so it always comes out even. For
            // example, num1 6 and num2 9 show "54 / 9 = " and expect 6.
            erg2 = random.get(0) * random.get(1);
            random.add(erg2);

            aufgabe.setText(String.valueOf(erg2) + " / " + String.valueOf(random.get(1)) + " = ");


            erg = random.get(0);

            aufgabe.setText(String.valueOf(erg2) + " / " + String.valueOf(random.get(1)) + " = ");

            fragezeichen.setText(" ? ");

            punkte.setText("Right: " + punktezaehler);
            wrong.setText("Wrong: " + falsch);
            ergebnis.setText("");

        }

        // Squaring shows only the base; the layout chosen in onCreate supplies the rest of the
        // problem. For example, a base of 13 expects 169.
        if (detect == 4) {
            input = "";
            ergebnis.setText("");
            check_btn.setClickable(true);

            int num1 = rand.nextInt(highest_number_add) + 1;

            random.clear();
            random.add(num1);

            aufgabe.setText(String.valueOf(random.get(0)));

            erg = random.get(0) * random.get(0);

            ergebnis.setText("");

            fragezeichen.setText(" ? ");

            punkte.setText("Right: " + punktezaehler);
            wrong.setText("Wrong: " + falsch);
        }

        // Resetting the question mark and the problem to blue clears the green or red left by the
        // previous check.
        changecolor(fragezeichen);
        changecolor(aufgabe);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line
        // must stay above the layout call.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        // The layout is picked once, from detect as it is before the mixed-mode draw below, and is
        // never switched for later problems.
        if (detect == 4) {
            setContentView(R.layout.activity_pract_pot_schwer);
        } else{
            setContentView(R.layout.activity_pract_schwer);
        }

        changenavbar();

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

        // The bouncing zoom is played on the answer label when a check is correct.
        myAnim2.setInterpolator(new MyBounceInterpolator(0.2, 20));
        Calligrapher calligrapher = new Calligrapher(this);
        calligrapher.setFont(this, "LuckiestGuy-Regular.ttf", true);

        aufgabe = findViewById(R.id.aufgabe);
        punkte = findViewById(R.id.Punkte);
        wrong = findViewById(R.id.wrong);
        fragezeichen = findViewById(R.id.fragezeichen);
        ergebnis = findViewById(R.id.ergebnis);

        input = "";

        if (gemischt_detect == 1) {
            // nextInt(4) gives 0 to 3, so mixed mode mixes only the four basic operations.
            detect = rand.nextInt(4);
        }
        fillScreen();

        btn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each digit button appends its own label text. For example, tapping 4 then 2
                // gives "42" and value 42.0. The check below reads the label text, not value.
                input = input + btn0.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn1.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn2.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn3.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn4.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn5.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn6.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn7.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);

            }
        });

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn8.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input = input + btn9.getText().toString();
                ergebnis.setText(input);
                value = Double.parseDouble(input);
            }
        });

        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the typed text is reset; value keeps the last parsed number.
                input = "";
                ergebnis.setText("");
            }
        });

        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first stops a pending timer from drawing a new problem on a finished
                // screen. Restart returns to Mode, while the home button below goes to Menu.
                if (count != null) { count.cancel(); }
                Intent intent = new Intent(getApplicationContext(), Mode.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count != null) { count.cancel(); }
                Intent intent = new Intent(getApplicationContext(), Menu.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        check_btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {
                // Disabled right away so repeated taps cannot score the same problem twice.
                // fillScreen re-enables it when the next problem is drawn.
                check_btn.setClickable(false);

                // An empty answer only shows a toast and re-enables the button, with no change to
                // the counters.
                if (ergebnis.getText().equals("")){
                    Toast.makeText(getApplicationContext(),"Please type in the solution!",Toast.LENGTH_SHORT).show();
                    check_btn.setClickable(true);
                } else {
                    // Only digits can be typed, so the text parses. The double is compared with
                    // the int erg by value, so "35" matches 35.
                    double ergebnis_zahl = Double.parseDouble(ergebnis.getText().toString());


                    // The two checks exclude each other. A correct answer shows erg in green and
                    // adds a point; a wrong answer shows the typed value in red with a shake and
                    // counts a mistake.
                    if (ergebnis_zahl == erg){
                        fragezeichen.startAnimation(myAnim2);
                        fragezeichen.setTextColor(Color.GREEN);
                        fragezeichen.setText(String.valueOf(erg));
                        punktezaehler++;

                        // One 1500 ms timer; the 500 ms ticks do nothing. When it ends, mixed mode
                        // draws a new operation and fillScreen shows the next problem.
                        count = new CountDownTimer(1500, 500) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                if (gemischt_detect == 1) {
                                    detect = rand.nextInt(4);
                                }
                                fillScreen();
                            }
                        }.start();
                    }

                    if (ergebnis_zahl != erg) {
                        fragezeichen.setTextColor(Color.RED);
                        fragezeichen.setText(ergebnis.getText());
                        falsch++;

                        YoYo.with(Techniques.Shake)
                                .duration(500)
                                .repeat(0)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .playOn(fragezeichen);

                        count = new CountDownTimer(1500, 500) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                if (gemischt_detect == 1) {
                                    detect = rand.nextInt(4);
                                }
                                fillScreen();
                            }
                        }.start();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Back behaves like the restart button: it cancels the pending timer and returns to Mode.
        if (count != null) { count.cancel(); }
        Intent intent = new Intent(getApplicationContext(), Mode.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Sets the label to the blue colour resource. fillScreen uses it to restore the neutral
     * colour.
     */
    public void changecolor(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.blue));
    }
}
