/*
 * Runs the countdown as a chain of messages on the main looper: start fixes an end time on the
 * elapsedRealtime clock and posts the first message, and each handled message calls onTick with
 * the time left and posts the next, until the end time has passed and onFinish runs. pause and
 * cancel break the chain by removing the pending message, and resume rebuilds the end time from
 * the saved remainder. The public methods and the handler hold the same instance lock while they
 * touch the flags and times.
 */
package anton.dev.com.learnmath;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer that can also be paused: pause() stops it and keeps
 * the time left, resume() goes on from that time. A cancelled or finished timer stays stopped.
 */
public abstract class CountDownTimer2 {

    private static final int MSG = 1;

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    /**
     * End of the countdown on the elapsedRealtime clock, set by start and again by resume.
     */
    private long mStopTimeInFuture;
    /**
     * Time left when pause ran; read only by resume.
     */
    private long mMillisLeft;
    private boolean mStopped = false;
    private boolean mPaused = false;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final CountDownTimer2 start() {
        mStopped = false;
        mPaused = false;
        // A zero or negative length calls onFinish at once, inside start, with no onTick.
        if (mMillisInFuture <= 0) {
            mStopped = true;
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    public synchronized final void cancel() {
        mStopped = true;
        mHandler.removeMessages(MSG);
    }

    public synchronized final void pause() {
        if (mStopped || mPaused) {
            return;
        }
        mPaused = true;
        // Example: a 30000 ms timer paused 12000 ms after start keeps 18000, and resume then ends
        // it 18000 ms after that call.
        mMillisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
        mHandler.removeMessages(MSG);
    }

    public synchronized final void resume() {
        if (mStopped || !mPaused) {
            return;
        }
        mPaused = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisLeft;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                // Checked under the lock, so a message being delivered while pause or cancel ran
                // does nothing.
                if (mStopped || mPaused) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    mStopped = true;
                    onFinish();
                    return;
                }
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                // The time onTick took is taken off the next delay, and whole intervals are
                // skipped if it took longer than one.
                long delay;
                if (millisLeft < mCountdownInterval) {
                    delay = Math.max(0, millisLeft - (SystemClock.elapsedRealtime() - lastTickStart));
                } else {
                    delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // Example with a 1000 ms interval: an onTick of 30 ms gives 970; one of 2300
                    // ms gives -1300, then 700 after two steps.
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                }
                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    };
}
