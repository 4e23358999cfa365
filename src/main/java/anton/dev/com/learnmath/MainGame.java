package anton.dev.com.learnmath;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The 2048 game on a 4x4 grid. move takes the direction codes of MainActivity2: 0 up, 1 right,
 * 2 down, 3 left.
 */
public class MainGame {

    static final int GAME_LOST = -1;
    static final int GAME_NORMAL = 0;
    static final int GAME_WIN = 1;
    static final int SIZE = 4;
    static final int WINNING_VALUE = 2048;

    public Grid grid;
    public AnimationGrid aGrid;
    public long score, highScore, lastScore;
    public boolean canUndo;
    public int gameState, lastGameState;

    private final MainView view;
    private final Random rand = new Random();

    public MainGame(MainView view) {
        this.view = view;
        newGame();
    }

    /**
     * Starts with two tiles; the high score goes on.
     */
    public void newGame() {
        grid = new Grid(SIZE, SIZE);
        aGrid = new AnimationGrid();
        score = 0;
        lastScore = 0;
        canUndo = false;
        gameState = GAME_NORMAL;
        lastGameState = GAME_NORMAL;
        addRandomTile();
        addRandomTile();
        view.invalidate();
    }

    /**
     * Slides every tile that way and merges equal neighbours once per move, the ones nearest the
     * edge first: a row 2 2 2 moved left gives 4 2. The board, score and state before a move that
     * changes anything are kept for undo.
     */
    public void move(int direction) {
        aGrid.cancelAnimations();
        if (gameState != GAME_NORMAL) {
            return;
        }
        Tile[][] before = grid.copyField();
        long scoreBefore = score;
        boolean moved = false;
        boolean won = false;

        for (int line = 0; line < SIZE; line++) {
            List<Integer> values = new ArrayList<>();
            for (int i = 0; i < SIZE; i++) {
                int[] cell = cell(direction, line, i);
                if (grid.field[cell[0]][cell[1]] != null) {
                    values.add(grid.field[cell[0]][cell[1]].getValue());
                }
            }

            int[] result = new int[SIZE];
            boolean[] merged = new boolean[SIZE];
            int target = 0;
            for (int i = 0; i < values.size(); i++) {
                int value = values.get(i);
                if (i + 1 < values.size() && values.get(i + 1) == value) {
                    value *= 2;
                    score += value;
                    won |= value == WINNING_VALUE;
                    merged[target] = true;
                    i++;
                }
                result[target++] = value;
            }

            for (int i = 0; i < SIZE; i++) {
                int[] cell = cell(direction, line, i);
                Tile tile = grid.field[cell[0]][cell[1]];
                if ((tile == null ? 0 : tile.getValue()) != result[i]) {
                    moved = true;
                    grid.field[cell[0]][cell[1]] = result[i] == 0 ? null : new Tile(cell[0], cell[1], result[i]);
                }
                if (merged[i]) {
                    aGrid.startAnimation(cell[0], cell[1], AnimationGrid.MERGED);
                }
            }
        }

        if (moved) {
            grid.undoField = before;
            lastScore = scoreBefore;
            lastGameState = gameState;
            canUndo = true;
            if (score > highScore) {
                highScore = score;
            }
            addRandomTile();
            if (won) {
                gameState = GAME_WIN;
            }
        }
        if (gameState == GAME_NORMAL && !grid.hasMove()) {
            gameState = GAME_LOST;
        }
        view.invalidate();
    }

    /**
     * The cell {x, y} of a line at place i, counted from the edge the tiles move to.
     */
    private static int[] cell(int direction, int line, int i) {
        switch (direction) {
            case 0:
                return new int[]{line, i};
            case 1:
                return new int[]{SIZE - 1 - i, line};
            case 2:
                return new int[]{line, SIZE - 1 - i};
            default:
                return new int[]{i, line};
        }
    }

    /**
     * A 2, or a 4 one time in ten, on a free cell.
     */
    private void addRandomTile() {
        List<int[]> cells = grid.getAvailableCells();
        int[] cell = cells.get(rand.nextInt(cells.size()));
        grid.field[cell[0]][cell[1]] = new Tile(cell[0], cell[1], rand.nextInt(10) == 0 ? 4 : 2);
        aGrid.startAnimation(cell[0], cell[1], AnimationGrid.NEW);
    }
}
