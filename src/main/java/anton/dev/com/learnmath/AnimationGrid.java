package anton.dev.com.learnmath;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The tile animations MainView draws: a new tile grows in, a merged tile swells and shrinks back.
 */
public class AnimationGrid {

    static final int NEW = 0;
    static final int MERGED = 1;
    static final long DURATION = 150;

    private final List<TileAnimation> animations = new ArrayList<>();

    void startAnimation(int x, int y, int type) {
        animations.add(new TileAnimation(x, y, type, SystemClock.uptimeMillis()));
    }

    /**
     * The scale of the tile at x, y at this time: 1 where no animation runs.
     */
    float getScale(int x, int y, long now) {
        for (TileAnimation animation : animations) {
            float done = (now - animation.start) / (float) DURATION;
            if (animation.x == x && animation.y == y && done < 1) {
                return animation.type == NEW ? done : 1 + 0.2f * (float) Math.sin(Math.PI * done);
            }
        }
        return 1;
    }

    /**
     * True while an animation runs; the finished ones are dropped once none does.
     */
    boolean isActive(long now) {
        for (TileAnimation animation : animations) {
            if (now - animation.start < DURATION) {
                return true;
            }
        }
        animations.clear();
        return false;
    }

    /**
     * Ends every animation at once.
     */
    public void cancelAnimations() {
        animations.clear();
    }

    private static class TileAnimation {

        final int x, y, type;
        final long start;

        TileAnimation(int x, int y, int type, long start) {
            this.x = x;
            this.y = y;
            this.type = type;
            this.start = start;
        }
    }
}
