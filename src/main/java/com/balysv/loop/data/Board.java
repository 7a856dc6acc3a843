/*
 * Holds the puzzle grid as cells[x][y] and builds it either blank for a mode or from a parsed
 * Level. isWon checks every cell against the mode's goal and keeps a true result.
 * getCellsToSolvedHalfOfUnsolvedCells picks hint cells whose rotation is off, and scrumbleBoard
 * turns every cell using a fixed-seed Random.
 */
package com.balysv.loop.data;

import com.balysv.loop.data.parser.Level;
import com.balysv.loop.util.Action1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class Board {

    public final int width;
    public final int height;
    public final Cell[][] cells;
    public final boolean isDarkMode;
    private boolean won = false;

    /**
     * Creates width*height cells from the mode alone; BoardGenerator's scramblers then set their
     * sides.
     */
    Board(int width, int height, Mode mode) {
        this.width = width;
        this.height = height;
        isDarkMode = mode == Mode.DARK;
        this.cells = new Cell[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                this.cells[x][y] = new Cell(x, y, this, mode);
            }
        }
    }

    public Board(Level level, Mode mode) {
        this.width = level.width;
        this.height = level.height;
        this.isDarkMode = mode == Mode.DARK;
        this.cells = new Cell[width][height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                Set<Edge> openSides = new HashSet<>();
                // Level tiles are stored row first, so the lookup is [y][x] while cells is [x][y];
                // each tile needs at least six entries.
                List<Integer> tileDigits = level.tiles.get(y).get(x);
                // Entries 0 to 3 flag TOP, RIGHT, BOTTOM and LEFT; any value above zero opens that
                // side.
                if (tileDigits.get(0) > 0) {
                    openSides.add(Edge.TOP);
                }
                if (tileDigits.get(1) > 0) {
                    openSides.add(Edge.RIGHT);
                }
                if (tileDigits.get(2) > 0) {
                    openSides.add(Edge.BOTTOM);
                }
                if (tileDigits.get(3) > 0) {
                    openSides.add(Edge.LEFT);
                }
                // Entry 4 is the starting rotation as an Edge index, and entry 5 goes to the Cell
                // constructor unchanged.
                Edge rotation = Edge.fromIndex(tileDigits.get(4));
                this.cells[x][y] = new Cell(x, y, this, openSides, rotation, tileDigits.get(5));
            }
        }
    }

    /**
     * Caches a positive result once every cell is solved.
     */
    public boolean isWon() {
        if (!won) {
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    Cell cell = cells[x][y];
                    // Light mode needs every cell fully connected and dark mode every cell fully
                    // disconnected; the first failing cell ends the scan.
                    if (!isDarkMode && !cell.isFullyConnected() || isDarkMode && !cell.isFullyDisconnected()) {
                        return false;
                    }
                }
            }
            won = true;
        }
        return true;
    }

    private static void doOnEachCell(Board board, Action1<Cell> action) {
        for (int x = 0; x < board.width; x++) {
            for (int y = 0; y < board.height; y++) {
                Cell cell = board.cells[x][y];
                action.call(cell);
            }
        }
    }

    public ArrayList<Cell> getCellsToSolvedHalfOfUnsolvedCells() {
        ArrayList<Cell> cellsToBeSolved = new ArrayList<Cell>();
        cellsToBeSolved.clear();

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // A non-empty cell counts as unsolved when originalRotation plus its rotation
                // count is not a multiple of four, for example 1 + 2 = 3.
                if ((cells[x][y].originalRotation + cells[x][y].getRotationCount()) != 0
                        && (cells[x][y].originalRotation + cells[x][y].getRotationCount()) % 4 != 0
                        && cells[x][y].getType() != Cell.Type.EMPTY) {
                    cellsToBeSolved.add(cells[x][y]);
                }
            }
        }

        // Keeps the first size/2 + 1 cells in scan order: 7 become 4, 3 become 2, and 2 stay 2.
        if (cellsToBeSolved.size() > (cellsToBeSolved.size() / 2) + 1) {
            cellsToBeSolved.subList((cellsToBeSolved.size() / 2) + 1, cellsToBeSolved.size()).clear();
        }
        // A single unsolved cell yields an empty list.
        if (cellsToBeSolved.size() == 1) {
            cellsToBeSolved.remove(0);
        }
        return cellsToBeSolved;
    }

    public void scrumbleBoard() {
        // The seed is fixed, so every call applies the same sequence of rotation counts.
        Random rand = new Random(1234);
        int randomRotationNumber = rand.nextInt(3);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // nextInt(3) gives 0 to 2 and the loop includes that bound, so each cell gets 1 to
                // 3 rotate calls.
                for (int i = 0; i <= randomRotationNumber; i++) {
                    cells[x][y].rotate();
                }
                randomRotationNumber = rand.nextInt(3);
            }
        }
    }
}
