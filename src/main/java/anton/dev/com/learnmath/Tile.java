package anton.dev.com.learnmath;

/**
 * A 2048 tile: its cell (x the column, y the row) and its value.
 */
public class Tile {

    final int x, y;
    private final int value;

    public Tile(int x, int y, int value) {
        this.x = x;
        this.y = y;
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
