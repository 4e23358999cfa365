/*
 * Owns the MainGame, made with this view so the game can ask for redraws. onDraw sizes a score
 * header and a square 4x4 board from the view's size, draws each cell and tile scaled by the
 * game's AnimationGrid, veils a finished game with its result, and keeps asking for frames while
 * an animation runs. onTouchEvent keeps the down point and on release turns it into a move, or a
 * tap that restarts a finished game.
 */
package anton.dev.com.learnmath;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Draws the 2048 board with the score and the best score, and moves the tiles on a swipe. Once the
 * game is won or over, a tap starts a new one.
 */
public class MainView extends View {

    /**
     * Tile colours for 2, 4, 8 ... 2048; larger values take the last one.
     */
    private static final int[] TILE_COLORS = {
            0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179, 0xFFF59563, 0xFFF67C5F, 0xFFF65E3B,
            0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E};

    public MainGame game;
    public boolean hasSaveState = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * System touch slop in pixels; a release nearer than this on both axes is a tap.
     */
    private final int swipeDistance;
    private float downX, downY;

    public MainView(Context context) {
        super(context);
        swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop();
        game = new MainGame(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float width = getWidth();
        float header = width / 6;
        // Example: a 1080 by 1920 view gives a 180 header, cells of 270, left 0 and gaps of about
        // 16.9.
        float cellSize = Math.min(width, getHeight() - header) / MainGame.SIZE;
        float left = (width - cellSize * MainGame.SIZE) / 2;
        float gap = cellSize / 16;

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.rgb(0x77, 0x6E, 0x65));
        paint.setTextSize(header / 3);
        canvas.drawText("Score: " + game.score, width / 4, header / 2, paint);
        canvas.drawText("Best: " + game.highScore, width * 3 / 4, header / 2, paint);

        paint.setColor(Color.rgb(0xBB, 0xAD, 0xA0));
        canvas.drawRect(left, header, left + cellSize * MainGame.SIZE, header + cellSize * MainGame.SIZE, paint);
        for (int x = 0; x < MainGame.SIZE; x++) {
            for (int y = 0; y < MainGame.SIZE; y++) {
                float centerX = left + (x + 0.5f) * cellSize;
                float centerY = header + (y + 0.5f) * cellSize;
                float half = cellSize / 2 - gap;
                paint.setColor(Color.rgb(0xCD, 0xC1, 0xB4));
                canvas.drawRect(centerX - half, centerY - half, centerX + half, centerY + half, paint);

                Tile tile = game.grid.field[x][y];
                if (tile == null) {
                    continue;
                }
                // Only the tile shrinks or swells while the empty cell below stays full size: a
                // new tile grows from 0, a merged one reaches 1.2 times midway.
                half *= game.aGrid.getScale(x, y, now);
                // 2 gives index 0 and 2048 index 10, the last colour; 4096 is clamped to 10, and
                // an odd value, which gives -1, to 0.
                int index = Integer.numberOfTrailingZeros(tile.getValue()) - 1;
                paint.setColor(TILE_COLORS[Math.min(Math.max(index, 0), TILE_COLORS.length - 1)]);
                canvas.drawRect(centerX - half, centerY - half, centerX + half, centerY + half, paint);
                paint.setColor(tile.getValue() <= 4 ? Color.rgb(0x77, 0x6E, 0x65) : Color.WHITE);
                paint.setTextSize(half * (tile.getValue() < 1000 ? 0.8f : 0.6f));
                // ascent is negative and descent positive, so subtracting their mean centres the
                // digits on centerY.
                canvas.drawText(String.valueOf(tile.getValue()), centerX, centerY - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }

        if (game.gameState != MainGame.GAME_NORMAL) {
            paint.setColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
            canvas.drawRect(left, header, left + cellSize * MainGame.SIZE, header + cellSize * MainGame.SIZE, paint);
            paint.setColor(Color.rgb(0x77, 0x6E, 0x65));
            paint.setTextSize(cellSize / 2);
            canvas.drawText(game.gameState == MainGame.GAME_WIN ? "You win!" : "Game over!",
                    width / 2, header + cellSize * MainGame.SIZE / 2, paint);
        }

        // isActive also empties the finished animations, so the redraw chain stops once all are
        // done.
        if (game.aGrid.isActive(now)) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            // Taking the down event is needed for the up event to arrive here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.abs(dx) < swipeDistance && Math.abs(dy) < swipeDistance) {
                // A tap on a running game does nothing.
                if (game.gameState != MainGame.GAME_NORMAL) {
                    game.newGame();
                }
            } else if (Math.abs(dx) > Math.abs(dy)) {
                game.move(dx > 0 ? 1 : 3);
            } else {
                game.move(dy > 0 ? 2 : 0);
            }
            return true;
        }
        // Other actions, such as moves in between, go to View's own handling.
        return super.onTouchEvent(event);
    }
}
