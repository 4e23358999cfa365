/*
 * Animation curve 1 − e^(−t/amplitude)·cos(frequency·t): it starts at 0 and swings around 1 with
 * shrinking overshoot, reaching about 0.997 at t=1 for amplitude 0.2 and frequency 20.
 */
package anton.dev.com.learnmath;

import android.view.animation.Interpolator;

class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
