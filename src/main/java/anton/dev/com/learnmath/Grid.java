package anton.dev.com.learnmath;

import java.util.ArrayList;
import java.util.List;

/**
 * The 2048 board, field[x][y] with null for an empty cell, and undoField, the board before the
 * last move.
 */
public class Grid {

    public Tile[][] field;
    public Tile[][] undoField;

    public Grid(int sizeX, int sizeY) {
        field = new Tile[sizeX][sizeY];
        undoField = new Tile[sizeX][sizeY];
    }

    /**
     * The empty cells, each as {x, y}.
     */
    List<int[]> getAvailableCells() {
        List<int[]> cells = new ArrayList<>();
        for (int x = 0; x < field.length; x++) {
            for (int y = 0; y < field[0].length; y++) {
                if (field[x][y] == null) {
                    cells.add(new int[]{x, y});
                }
            }
        }
        return cells;
    }

    /**
     * True while a cell is empty or two neighbours hold the same value.
     */
    boolean hasMove() {
        for (int x = 0; x < field.length; x++) {
            for (int y = 0; y < field[0].length; y++) {
                if (field[x][y] == null
                        || x + 1 < field.length && sameValue(field[x][y], field[x + 1][y])
                        || y + 1 < field[0].length && sameValue(field[x][y], field[x][y + 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean sameValue(Tile a, Tile b) {
        return b != null && a.getValue() == b.getValue();
    }

    Tile[][] copyField() {
        Tile[][] copy = new Tile[field.length][];
        for (int x = 0; x < field.length; x++) {
            copy[x] = field[x].clone();
        }
        return copy;
    }
}
