/*
 * Checks the board rules on hand-built and generated boards. Light boards are won when every open
 * side meets an open side, and dark boards when no two open sides meet. Generated boards must be
 * solvable at their stored rotations, repeat exactly for the same seed, and sometimes open the
 * middle seam of an even-height mirrored board.
 */
package com.balysv.loop.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.balysv.loop.data.parser.Level;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Win rules, rotation and the board generator. */
public class BoardRulesTest {

    /** A 1x2 row: a single tile open RIGHT with the given rotation, next to one open LEFT. */
    private static Board pair(int rotation, Mode mode) {
        // Each tile is six numbers; here the second and fourth mark the open sides, and the fifth
        // is the starting rotation.
        List<List<Integer>> row = Arrays.asList(Arrays.asList(0, 1, 0, 0, rotation, 0), Arrays.asList(0, 0, 0, 1, 0, 0));
        // The level is 2 wide and 1 high with one row holding both tiles.
        return new Board(new Level(2, 1, 0, Arrays.asList(row)), mode);
    }

    private static Board generate(int level, Mode mode) {
        // Seeding the shared random source with the level number makes generation repeatable,
        // which the same-seed test relies on.
        PMRandom.getInstance().seed(level);
        return new BoardGenerator().generate(level, mode);
    }

    @Test
    public void lightBoardIsWonWhenEveryOpenSideMeetsAnOpenSide() {
        Board board = pair(1, Mode.LIGHT);
        Cell cell = board.cells[0][0];
        // Rotation 1 shows the open side at BOTTOM; three rotate calls take it through LEFT to
        // RIGHT, where it meets the neighbour's open LEFT side.
        assertEquals(Edge.BOTTOM, cell.rotation());
        assertFalse(board.isWon());
        cell.rotate();
        assertEquals(Edge.LEFT, cell.rotation());
        cell.rotate();
        cell.rotate();
        assertEquals(Edge.RIGHT, cell.rotation());
        assertTrue(board.isWon());
    }

    @Test
    public void darkBoardIsWonWhenNoTwoOpenSidesMeet() {
        // At rotation 0 the two open sides face each other, which loses in dark mode; one rotate
        // turns them apart and wins.
        Board board = pair(0, Mode.DARK);
        assertFalse(board.isWon());
        board.cells[0][0].rotate();
        assertTrue(board.isWon());
    }

    @Test
    public void generatedBoardsAreWonWithEveryCellAtItsSolvedRotation() {
        for (Mode mode : new Mode[]{Mode.LIGHT, Mode.DARK}) {
            // Levels 2, 9 and so on up to 198 give 29 boards per mode.
            for (int level = 2; level < 200; level += 7) {
                Board board = generate(level, mode);
                for (Cell[] column : board.cells) {
                    for (Cell cell : column) {
                        while (!cell.visibleOpenSides().equals(cell.openSides)) cell.rotate();
                    }
                }
                assertTrue(mode + " " + level, board.isWon());
            }
        }
    }

    @Test
    public void sameSeedGivesSameBoard() {
        Board a = generate(77, Mode.LIGHT), b = generate(77, Mode.LIGHT);
        for (int x = 0; x < a.width; x++) {
            for (int y = 0; y < a.height; y++) {
                assertEquals(a.cells[x][y].openSides, b.cells[x][y].openSides);
                assertEquals(a.cells[x][y].originalRotation, b.cells[x][y].originalRotation);
            }
        }
    }

    /** Four-way mirrored boards of even height can open the seam between their two halves. */
    @Test
    public void mirroredEvenBoardsCanOpenTheirMiddleSeam() {
        boolean seamOpen = false;
        for (int level = 2; level < 400 && !seamOpen; level++) {
            Board board = generate(level, Mode.LIGHT);
            // Only boards of even height can count as mirrored; odd heights start false and are
            // skipped.
            boolean mirrored = board.height % 2 == 0;
            for (int x = 0; x < board.width; x++) {
                for (int y = 0; y < board.height; y++) {
                    Cell cell = board.cells[x][y], mirror = board.cells[x][board.height - 1 - y];
                    // A cell's TOP must match its vertical mirror's BOTTOM, and its RIGHT must
                    // match the mirror's RIGHT, for every cell.
                    mirrored &= cell.openSides.contains(Edge.TOP) == mirror.openSides.contains(Edge.BOTTOM)
                            && cell.openSides.contains(Edge.RIGHT) == mirror.openSides.contains(Edge.RIGHT);
                }
            }
            for (int x = 0; x < board.width && mirrored; x++) {
                // Row height / 2 is the lower half's first row, so an open TOP there opens the
                // seam; the outer loop stops at the first such board.
                seamOpen |= board.cells[x][board.height / 2].openSides.contains(Edge.TOP);
            }
        }
        assertTrue(seamOpen);
    }
}
