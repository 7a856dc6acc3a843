/*
 * Builds a random puzzle Board for a level number and mode. generate asks BoardFactory for a size
 * that grows with the level and draws a side threshold. It then hands the board to one scrambler:
 * dark mode always gets SimpleDarkBoardScrambler. Otherwise a square board or a 10% draw gets
 * SymmetricBoardScrambler, and the rest get SimpleBoardScrambler. All draws come from the shared
 * PMRandom instance, and the scramblers decide only TOP and RIGHT per cell, since the bottom and
 * left sides are the top and right sides of neighbouring cells.
 */
package com.balysv.loop.data;

import com.balysv.loop.util.Action1;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class BoardGenerator {

    /**
     * A single-side cell links to a single-side neighbour only when a draw exceeds this, about 15%
     * per side.
     */
    private static final float RECONNECTION_CHANCE = 0.85f;
    /**
     * A four-way cell closes a side only when a draw exceeds this, about 5% per side.
     */
    private static final float DISCONNECTION_CHANCE = 0.95f;
    /**
     * Symmetric boards mirror four ways only when a draw exceeds this, about 30% of the time.
     */
    private static final double SYMMETRY_CHANCE = 0.7;

    private static final PMRandom random = PMRandom.getInstance();

    private final BoardFactory boardFactory = new BoardFactory();

    BoardGenerator() {}

    Board generate(int level, Mode mode) {
        Board board = boardFactory.create(level, mode);
        // The threshold lies between 0.33 and 0.57; a side opens when a draw exceeds it, so each
        // side opens with roughly 43% to 67% chance.
        float connectedCellChance = (float)(0.33 + random.nextFloat() * 0.24);
        boolean shouldBeSymmetric = random.nextFloat() > 0.9 ||  board.width == board.height;

        BoardScrambler scrambler;
        if (mode == Mode.DARK) {
            scrambler = new SimpleDarkBoardScrambler(board, connectedCellChance);
        } else if (shouldBeSymmetric) {
            scrambler = new SymmetricBoardScrambler(board, connectedCellChance);
        } else {
            scrambler = new SimpleBoardScrambler(board, connectedCellChance);
        }
        scrambler.scramble();

        return board;
    }

    private static void doOnEachCell(Board board, Action1<Cell> action) {
        for (int x = 0; x < board.width; x++) {
            for (int y = 0; y < board.height; y++) {
                Cell cell = board.cells[x][y];
                action.call(cell);
            }
        }
    }

    private static class BoardFactory {
        Board create(int level, Mode mode) {
            // The size grows with the log of the level. For level 10, ln 10 / ln 2.16 is about
            // 2.99 and ln 10 / ln 1.58 is about 5.03, which gives 2 and 5 before the random bumps.
            int floorLog2Level = (int) Math.floor(Math.log(level) / Math.log(2.16));
            int floorLog3Level = (int) Math.floor(Math.log(level) / Math.log(1.58));
            if (random.nextFloat() > 0.5) floorLog3Level++;
            if (random.nextFloat() > 0.5) floorLog2Level++;

            // Width is capped at 8 columns and height at 13 rows.
            int maxWidth = Math.min(floorLog2Level, 8);
            int maxHeight = Math.min(floorLog3Level, 13);

            int width;
            int height;
            // About 10% of boards are square at maxWidth; for level 10 that is 2x2 or 3x3.
            if (random.nextFloat() > 0.9) {
                width = maxWidth;
                height = maxWidth;
            } else {
                // The cube root of a uniform draw leans toward 1, so sizes cluster near the
                // maximum. A maximum of 2 still gives 3, because the ceiling of a value between -1
                // and 0 is zero.
                width = (int) (3 + Math.ceil((maxWidth - 3) * Math.pow(random.nextFloat(), 1 / 3.0)));
                height = (int) (3 + Math.ceil((maxHeight - 3) * Math.pow(random.nextFloat(), 1 / 3.0)));
            }
            return new Board(width, height, mode);
        }
    }

    /**
     * Base for the scramblers: keeps the board, its size and the threshold that each random draw
     * is compared against.
     */
    private abstract static class BoardScrambler {
        final Board board;
        final int boardWidth;
        final int boardHeight;
        final float randomChance;

        BoardScrambler(Board board, float randomChance) {
            this.board = board;
            this.boardWidth = board.width;
            this.boardHeight = board.height;
            this.randomChance = randomChance;
        }

        abstract void scramble();
    }

    private static class SymmetricBoardScrambler extends BoardScrambler {

        SymmetricBoardScrambler(Board board, float randomChance) {
            super(board, randomChance);
        }

        @Override
        void scramble() {
            // With fourWay set, sides are also mirrored top to bottom; otherwise they are mirrored
            // only left to right.
            final boolean fourWay = random.nextFloat() > SYMMETRY_CHANCE;

            doOnEachCell(board, (cell) -> {
                // Math.ceil on an int changes nothing, so this test is x > (width - 1) / 2.0:
                // width 5 keeps columns 0 to 2 and width 4 keeps columns 0 and 1.
                if (cell.x > Math.ceil(boardWidth - 1) / 2) return;
                // Rows are cut only in four-way mode, at ceil((height - 1) / 2.0): height 4 and
                // height 5 both keep rows 0 to 2.
                if (cell.y > Math.ceil((boardHeight - 1) / 2.0) && fourWay) return;

                // In a middle column or row, a mirror is the cell itself.
                Cell leftRightOppositeCell = board.cells[boardWidth - 1 - cell.x][cell.y];
                Cell topBottomOppositeCell = board.cells[cell.x][boardHeight - 1 - cell.y];
                Cell diagonallyOppositeCell = board.cells[boardWidth - 1 - cell.x][boardHeight - 1 - cell.y];

                // One draw sets the side on the cell and on its mirrors: a left-right mirror keeps
                // TOP, while a top-bottom mirror turns it into BOTTOM.
                if (!cell.definedSides.contains(Edge.TOP)) {
                    boolean conntectSides = random.nextFloat() > randomChance;
                    cell.connectCellSideWithState(Edge.TOP, conntectSides);
                    leftRightOppositeCell.connectCellSideWithState(Edge.TOP, conntectSides);
                    if (fourWay) {
                        topBottomOppositeCell.connectCellSideWithState(Edge.BOTTOM, conntectSides);
                        diagonallyOppositeCell.connectCellSideWithState(Edge.BOTTOM, conntectSides);
                    }
                }

                // For RIGHT, the left-right mirrors get LEFT and the top-bottom mirror keeps
                // RIGHT.
                if (!cell.definedSides.contains(Edge.RIGHT)) {
                    boolean conntectSides = random.nextFloat() > randomChance;
                    cell.connectCellSideWithState(Edge.RIGHT, conntectSides);
                    leftRightOppositeCell.connectCellSideWithState(Edge.LEFT, conntectSides);
                    if (fourWay) {
                        topBottomOppositeCell.connectCellSideWithState(Edge.RIGHT, conntectSides);
                        diagonallyOppositeCell.connectCellSideWithState(Edge.LEFT, conntectSides);
                    }
                }
            });
        }
    }

    /**
     * Sets each undecided side through disconnectCellSideWithState from a draw, then runs
     * dumblyConnectSomeNodes twice; the second pass sees the orientations the first pass left
     * behind.
     */
    private static class SimpleDarkBoardScrambler extends BoardScrambler {

        SimpleDarkBoardScrambler(Board board, float randomChance) {
            super(board, randomChance);
        }

        @Override
        void scramble() {
            doOnEachCell(board, (cell) -> {
                if (!cell.definedSides.contains(Edge.TOP)) {
                    cell.disconnectCellSideWithState(Edge.TOP, random.nextFloat() > randomChance);
                }
                if (!cell.definedSides.contains(Edge.RIGHT)) {
                    cell.disconnectCellSideWithState(Edge.RIGHT, random.nextFloat() > randomChance);
                }
            });
            dumblyConnectSomeNodes();
            dumblyConnectSomeNodes();
        }

        private void dumblyConnectSomeNodes() {
            // Both sets are reused for every cell and cleared at the start of each visit.
            final Set<Edge> couldConnectSides = new HashSet<>();
            final Set<Edge> betterNotConnectSides = new HashSet<>();
            doOnEachCell(board, (cell) -> {
                couldConnectSides.clear();
                betterNotConnectSides.clear();
                // couldConnectSides gathers sides whose neighbour shows an open side facing this
                // cell; betterNotConnectSides gathers sides on the board border.
                for (Edge edge : Edge.values) {
                    if (cell.cellAt(edge) != null) {
                        if (cell.cellAt(edge).isSideVisiblyOpen(edge.opposite())) {
                            couldConnectSides.add(edge);
                        }
                    } else {
                        betterNotConnectSides.add(edge);
                    }
                }

                int rotation = 0;
                int connectingCount = 0;
                // Starting at MAX_VALUE lets the first orientation be recorded even when it has no
                // connections.
                int misConnectingCount = Integer.MAX_VALUE;

                for (int i = 0; i < Edge.values.length; i++) {
                    Collection<Edge> connectingSides = cell.visibleOpenSides();
                    connectingSides.retainAll(couldConnectSides);
                    Collection<Edge> notConnectingSides = cell.visibleOpenSides();
                    notConnectingSides.retainAll(betterNotConnectSides);

                    boolean hasMoreConnections = connectingSides.size() > connectingCount;
                    boolean hasSameConnections = connectingSides.size() == connectingCount;
                    boolean hasLessMisConnections = notConnectingSides.size() < misConnectingCount;

                    // The best step has the most matching sides, then the fewest open sides facing
                    // the border, and an earlier step wins a tie. Example: step 0 has 0 matches
                    // and 1 border side, step 1 has 1 match, so rotation becomes 1.
                    if (hasMoreConnections || (hasSameConnections && hasLessMisConnections)) {
                        connectingCount = connectingSides.size();
                        misConnectingCount = notConnectingSides.size();
                        rotation = i;
                    }
                    cell.rotate();
                }
                // The loop above made Edge.values.length rotate calls; these extra calls turn the
                // cell by the index of the best step.
                for (int i = 0; i < rotation; i++) {
                    cell.rotate();
                }
                // Clears the count of these setup turns, because getRotationCount feeds Board's
                // unsolved-cell check.
                cell.resetRotationCount();
            });
        }
    }

    private static class SimpleBoardScrambler extends BoardScrambler {

        SimpleBoardScrambler(Board board, float randomChance) {
            super(board, randomChance);
        }

        @Override
        void scramble() {
            doOnEachCell(board, (cell) -> {
                if (!cell.definedSides.contains(Edge.TOP)) {
                    cell.connectCellSideWithState(Edge.TOP, random.nextFloat() > randomChance);
                }
                if (!cell.definedSides.contains(Edge.RIGHT)) {
                    cell.connectCellSideWithState(Edge.RIGHT, random.nextFloat() > randomChance);
                }
            });
            // Both passes run after every side is drawn, so edge counts reflect the whole first
            // pass.
            connectSomeSingleNodes();
            disconnectSomeToQuatrefoilWhateverTheyAreNodes();
        }

        private void connectSomeSingleNodes() {
            doOnEachCell(board, (cell) -> {
                // Only cells with at most one open side are handled. The count is taken once, so a
                // cell can gain several links in one visit.
                if (cell.edgeCount() > 1) return;
                for (Edge edge : Edge.values()) {
                    Cell adjecentCell = cell.cellAt(edge);
                    // When the neighbour also has exactly one open side, the shared side is opened
                    // on both cells directly in openSides, with about 15% chance per side.
                    if (!cell.openSides.contains(edge) && adjecentCell != null) {
                        if (adjecentCell.edgeCount() == 1 && random.nextFloat() > RECONNECTION_CHANCE) {
                            adjecentCell.openSides.add(edge.opposite());
                            cell.openSides.add(edge);
                        }
                    }
                }
            });
        }

        private void disconnectSomeToQuatrefoilWhateverTheyAreNodes() {
            doOnEachCell(board, (cell) -> {
                // Only cells with four open sides are handled. Each side with a neighbour closes
                // independently with about 5% chance, so several sides may close.
                if (cell.edgeCount() < 4) return;
                for (Edge edge : Edge.values()) {
                    if (cell.cellAt(edge) != null) {
                        if (random.nextFloat() > DISCONNECTION_CHANCE) {
                            cell.connectCellSideWithState(edge, false);
                        }
                    }
                }
            });
        }
    }
}
