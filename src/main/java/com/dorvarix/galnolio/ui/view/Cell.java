package com.dorvarix.galnolio.ui.view;

/**
 * One cell of the 3x3 pattern grid. The nine cells are shared instances, so cells can be compared
 * with ==. Cell (row, column) has the index row * 3 + column, e.g. the center cell (1, 1) is 4.
 */
public final class Cell {
    private static final Cell[][] CELLS = new Cell[3][3];

    static {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                CELLS[row][col] = new Cell(row, col);
            }
        }
    }

    private final int row;
    private final int column;

    private Cell(int row, int column) {
        this.row = row;
        this.column = column;
    }

    /**
     * @param row    The row, 0 to 2.
     * @param column The column, 0 to 2.
     * @return The shared cell at that place of the grid.
     */
    public static Cell of(int row, int column) {
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            throw new IllegalArgumentException("cell out of the 3x3 grid: row " + row + ", column " + column);
        }
        return CELLS[row][column];
    }

    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }
}
