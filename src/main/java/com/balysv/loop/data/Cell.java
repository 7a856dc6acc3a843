/*
 * Cell models one square of a board grid. openSides holds the open sides in the cell's own frame,
 * definedSides records which sides are already settled, and rotation is a clockwise offset applied
 * when the cell is viewed. connectCellSideWithState and disconnectCellSideWithState fix sides
 * pairwise with the neighbours that cellAt finds in board.cells. getType maps the open-side count
 * plus specialShapeModifier to a Type, and rotation() combines that shape with the stored
 * rotation. isFullyConnected and isFullyDisconnected compare each rotated side with the facing
 * rotated side of the neighbour.
 */
package com.balysv.loop.data;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Cell {
    /**
     * Sides open in the unrotated frame; isSideVisiblyOpen and visibleOpenSides shift them by
     * rotation before comparing with neighbours.
     */
    public final Set<Edge> openSides = new HashSet<>();

    /**
     * Once a side is in this set, connectCellSideWithState and disconnectCellSideWithState leave
     * its open state as it is.
     */
    public final Set<Edge> definedSides = new HashSet<>();

    public final int x;
    public final int y;
    /**
     * Ordinal of the rotation set at construction; rotate() does not update it.
     */
    public int originalRotation;
    private final Board board;
    /**
     * Clockwise quarter turns stored as an Edge, with TOP meaning zero turns and LEFT meaning
     * three.
     */
    private Edge rotation;
    /**
     * Counts rotate() calls since construction or the last resetRotationCount, without reducing
     * modulo four.
     */
    private int rotationCount;
    /**
     * Selects a shape variant in getType; zero always gives the plain shape.
     */
    private int specialShapeModifier;

    Cell(int x, int y, Board board, Mode cellMode) {
        this.x = x;
        this.y = y;
        this.board = board;

        // openSides starts empty, so setOpenSide(false) changes nothing here, and both branches
        // leave every border side closed and in definedSides.
        if (board.isDarkMode) {
            if (y == 0) {
                setOpenSide(Edge.TOP, false);
                definedSides.add(Edge.TOP);
            }
            if (x == board.width - 1) {
                setOpenSide(Edge.RIGHT, false);
                definedSides.add(Edge.RIGHT);
            }
            if (y == board.height - 1) {
                setOpenSide(Edge.BOTTOM, false);
                definedSides.add(Edge.BOTTOM);
            }
            if (x == 0) {
                setOpenSide(Edge.LEFT, false);
                definedSides.add(Edge.LEFT);
            }
        } else {
            if (y == 0) {
                definedSides.add(Edge.TOP);
            }
            if (x == board.width - 1) {
                definedSides.add(Edge.RIGHT);
            }
            if (y == board.height - 1) {
                definedSides.add(Edge.BOTTOM);
            }
            if (x == 0) {
                definedSides.add(Edge.LEFT);
            }
        }

        if (cellMode == Mode.PLAYGROUND) {
            // The cast to int happens before the modulus; outside PLAYGROUND the modifier stays
            // zero, so only plain shapes come out of getType.
            specialShapeModifier = (int) PMRandom.getInstance().next() % 5;
        }

        // Here the modulus is taken on the long before the cast, and originalRotation records the
        // resulting ordinal.
        this.rotation = Edge.fromIndex((int) (PMRandom.getInstance().next() % 4L));
        originalRotation = rotation.ordinal();
    }

    /**
     * Initialise a cell with explicit values
     */
    public Cell(int x, int y, Board board, Set<Edge> open, Edge rotation, int specialShapeModifier) {
        this.x = x;
        this.y = y;
        this.board = board;
        this.openSides.addAll(open);
        // Every side is marked defined, so later connect or disconnect calls never alter this
        // cell's sides.
        this.definedSides.addAll(Arrays.asList(Edge.values()));
        this.rotation = rotation;
        this.specialShapeModifier = specialShapeModifier;
        originalRotation = rotation.ordinal();
    }

    /**
     * Given the cell's open sides, return the cell type
     */
    public Type getType() {
        // The open-side count picks the family and the modifier picks a variant; a modifier with
        // no case falls back to the plain shape, e.g. modifier 4 with one open side gives SINGLE,
        // and with two opposite sides gives LINE.
        switch (edgeCount()) {
            case 0:
                return Type.EMPTY;
            case 1:
                if (specialShapeModifier > 0)
                    switch (specialShapeModifier) {
                        case 1:
                            return Type.SMALL_SINGLE;
                    }
                return Type.SINGLE;
            case 2:
                // Two open sides form a line when one is opposite the other (TOP with BOTTOM, or
                // RIGHT with LEFT); otherwise they form a corner.
                boolean selfOpened = false;
                for (Edge open : openSides) {
                    if (openSides.contains(open.opposite())) {
                        selfOpened = true;
                        break;
                    }
                }
                if (selfOpened) {
                    switch (specialShapeModifier) {
                        case 1:
                            return Type.EYE;
                        case 2:
                            return Type.LINE_SPECIAL;
                        case 3:
                            return Type.LINE_WITH_CIRCLE;
                        default:
                            return Type.LINE;
                    }

                } else {
                    switch (specialShapeModifier) {
                        case 1:
                            return Type.CORNER_CIRCLED;
                        case 2:
                            return Type.CORNER_SPECIAL;
                        default:
                            return Type.CORNER;
                    }
                }
            case 3:
                if (specialShapeModifier > 0)
                    switch (specialShapeModifier) {
                        case 1:
                            return Type.TRI_SPECIAL;
                        case 2:
                            return Type.TRI_CIRCLED;
                        case 3:
                            return Type.TRI_ROUNDED_CORNERS;
                        case 4:
                            return Type.TRI_SHARP_CORNERED;
                    }
                return Type.TRIPLE;
            case 4:
                if (specialShapeModifier > 0)
                    switch (specialShapeModifier) {
                        case 1:
                            return Type.CROSS_SPECIAL;
                        case 2:
                            return Type.CROSS_FILLED;
                        case 3:
                            return Type.CROSS_LESS;
                        case 4:
                            return Type.CROSS_LESS2;
                        case 5:
                            return Type.CROSS_WITH_CIRCLE;
                    }
                return Type.CROSS;
            default:
                throw new IllegalStateException("Unknown type");
        }
    }

    /**
     * Rotate the cell by one rotation - clockwise
     */
    public void rotate() {
        // Four calls bring rotation back to its start while rotationCount reaches 4.
        rotation = rotation.next();
        rotationCount++;
    }

    /**
     * Get the cells rotation in clockwise
     */
    public Edge rotation() {
        // Starts from a base edge derived from the open sides and adds the stored rotation; the
        // cross types match no case and keep TOP, so they return rotation unchanged.
        Edge availableEdge = Edge.TOP;
        switch (getType()) {
            case EMPTY:
                return rotation;
            case SINGLE:
            case SMALL_SINGLE:
                // from the only open side, we can tell the rotation
                availableEdge = openSides.iterator().next();
                break;
            case LINE:
            case EYE:
            case LINE_SPECIAL:
            case LINE_WITH_CIRCLE:
                // we can use the open side
                if (openSides.contains(Edge.TOP)) {
                    availableEdge = Edge.TOP;
                } else {
                    availableEdge = Edge.RIGHT;
                }
                break;
            case CORNER:
            case CORNER_CIRCLED:
            case CORNER_SPECIAL:
                // Each corner pair maps to one base edge, e.g. RIGHT+BOTTOM gives RIGHT and
                // LEFT+TOP gives LEFT.
                if (openSides.contains(Edge.BOTTOM)) {
                    if (openSides.contains(Edge.LEFT)) {
                        availableEdge = Edge.BOTTOM;
                    } else {
                        availableEdge = Edge.RIGHT;
                    }
                } else {
                    if (openSides.contains(Edge.RIGHT)) {
                        availableEdge = Edge.TOP;
                    } else {
                        availableEdge = Edge.LEFT;
                    }
                }
                break;
            case TRIPLE:
            case TRI_CIRCLED:
            case TRI_ROUNDED_CORNERS:
            case TRI_SHARP_CORNERED:
            case TRI_SPECIAL:
                // the side opposite the single closed side
                Set<Edge> sides = Edge.valueSet();
                sides.removeAll(openSides);
                availableEdge = sides.iterator().next().opposite();
                break;

        }
        // offsetForward adds ordinals modulo four, e.g. base RIGHT with rotation RIGHT gives
        // fromIndex(2) = BOTTOM.
        return rotation.offsetForward(availableEdge);
    }

    /**
     * Get count of how many times this cell has been rotated
     */
    public int getRotationCount() {
        return rotationCount;
    }

    void resetRotationCount() {
        rotationCount = 0;
    }

    int edgeCount() {
        return openSides.size();
    }

    /**
     * Gives this side and the neighbour's facing side the same state, but only when neither is
     * defined yet, so an earlier decision on either side wins.
     */
    void connectCellSideWithState(Edge side, boolean opened) {
        Cell towardsCell = cellAt(side);
        Edge towardsSide = side.opposite();

        // Border sides are already in definedSides from either constructor, so the short-circuit
        // returns before towardsCell, which is null off the board, is dereferenced.
        if (definedSides.contains(side) || towardsCell.definedSides.contains(towardsSide)) {
            return;
        }

        setOpenSide(side, opened);
        definedSides.add(side);
        towardsCell.setOpenSide(towardsSide, opened);
        towardsCell.definedSides.add(towardsSide);
    }

    /**
     * Define the given side with the given open state; the neighbouring cell's
     * matching side, if still undefined, gets the opposite state.
     *
     * @param side   The side to define
     * @param opened The open state to give this cell's side
     */
    void disconnectCellSideWithState(Edge side, boolean opened) {
        // If we're already marked as disconnected, or connected, nothing more to do.
        if (definedSides.contains(side)) {
            return;
        }

        // Mark our own side, then move one square away.
        setOpenSide(side, opened);
        definedSides.add(side);

        // Unlike connectCellSideWithState, this method checks for a missing neighbour itself, so
        // it can be called on a border side.
        Cell towardCell = cellAt(side);
        Edge towardSide = side.opposite();

        // If there's a cell, and it's not bound, bind it.
        if (towardCell != null) {
            if (!towardCell.definedSides.contains(towardSide)) {
                // the neighbour takes the opposite state
                towardCell.setOpenSide(towardSide, !opened);
                towardCell.definedSides.add(towardSide);
            }
        }
    }

    boolean isSideVisiblyOpen(Edge side) {
        // offsetBack maps the visible side back to the stored side, e.g. rotation RIGHT and
        // visible RIGHT give (1 - 1 + 4) % 4 = TOP.
        return openSides.contains(side.offsetBack(rotation));
    }

    Set<Edge> visibleOpenSides() {
        Set<Edge> open = new HashSet<>();
        for (Edge side : openSides) {
            // Each stored side is turned forward by the rotation into a new set, e.g. stored TOP
            // with rotation LEFT becomes fromIndex(0 + 3) = LEFT.
            open.add(side.offsetForward(rotation));
        }
        return open;
    }

    /**
     * y grows downward, so TOP decrements y; board.cells is indexed [x][y], and null means the
     * side faces off the grid.
     */
    Cell cellAt(Edge side) {
        int destx = x;
        int desty = y;

        switch (side) {
            case TOP:
                desty--;
                break;
            case RIGHT:
                destx++;
                break;
            case BOTTOM:
                desty++;
                break;
            case LEFT:
                destx--;
                break;
        }

        // destination cell isn't valid
        if (destx < 0 || destx >= board.width
                || desty < 0 || desty >= board.height) {
            return null;
        }

        return board.cells[destx][desty];
    }

    boolean isFullyConnected() {
        // Each visible side must match the neighbour's facing side, and a side on the border must
        // be visibly closed; the bounds checks come first so cellAt never returns null here.
        if (y > 0) {
            if (isSideVisiblyOpen(Edge.TOP) != cellAt(Edge.TOP).isSideVisiblyOpen(Edge.BOTTOM)) return false;
        } else {
            if (isSideVisiblyOpen(Edge.TOP)) return false;
        }
        if (x < board.width - 1) {
            if (isSideVisiblyOpen(Edge.RIGHT) != cellAt(Edge.RIGHT).isSideVisiblyOpen(Edge.LEFT)) return false;
        } else {
            if (isSideVisiblyOpen(Edge.RIGHT)) return false;
        }
        if (y < board.height - 1) {
            if (isSideVisiblyOpen(Edge.BOTTOM) != cellAt(Edge.BOTTOM).isSideVisiblyOpen(Edge.TOP)) return false;
        } else {
            if (isSideVisiblyOpen(Edge.BOTTOM)) return false;
        }
        if (x > 0) {
            if (isSideVisiblyOpen(Edge.LEFT) != cellAt(Edge.LEFT).isSideVisiblyOpen(Edge.RIGHT)) return false;
        } else {
            if (isSideVisiblyOpen(Edge.LEFT)) return false;
        }
        return true;
    }

    boolean isFullyDisconnected() {
        // Fails only when both facing sides of some neighbour pair are visibly open; border sides
        // are not checked, unlike in isFullyConnected.
        if (y > 0) {
            if (isSideVisiblyOpen(Edge.TOP) && cellAt(Edge.TOP).isSideVisiblyOpen(Edge.BOTTOM)) return false;
        }

        if (x < board.width - 1) {
            if (isSideVisiblyOpen(Edge.RIGHT) && cellAt(Edge.RIGHT).isSideVisiblyOpen(Edge.LEFT)) return false;
        }

        if (y < board.height - 1) {
            if (isSideVisiblyOpen(Edge.BOTTOM) && cellAt(Edge.BOTTOM).isSideVisiblyOpen(Edge.TOP)) return false;
        }

        if (x > 0) {
            if (isSideVisiblyOpen(Edge.LEFT) && cellAt(Edge.LEFT).isSideVisiblyOpen(Edge.RIGHT)) return false;
        }
        return true;
    }

    /**
     * Set semantics make adding an open side or removing a closed one a no-op.
     */
    private void setOpenSide(Edge edge, boolean value) {
        if (value)
            openSides.add(edge);
        else
            openSides.remove(edge);
    }

    /**
     * The available cell shapes
     */
    public enum Type {
        EMPTY,
        SINGLE, LINE, CORNER, TRIPLE, CROSS, EYE, // normals
        SMALL_SINGLE, // ends
        CROSS_SPECIAL, CORNER_SPECIAL, TRI_SPECIAL, LINE_SPECIAL, // specials
        LINE_WITH_CIRCLE, CORNER_CIRCLED, CROSS_WITH_CIRCLE, // specials with circles
        CROSS_LESS, CROSS_LESS2, CROSS_FILLED, // crosses
        TRI_CIRCLED, TRI_ROUNDED_CORNERS, TRI_SHARP_CORNERED
    }
}
