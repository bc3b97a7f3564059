/*
 * Finds a route of grid cells from a start cell to a cell next to a goal, and returns it as points
 * ordered from the end of the route back to the first step. Each search clears both tables and
 * builds new nodes, but the working variables live in fields between calls, so one instance runs
 * one search at a time. A successor cell is rejected when it lies off the grid, is the start cell,
 * or holds an obstacle or opponent that the caller asked to avoid. The returned array leaves out
 * the start cell, and null means the open table ran empty before any node reached the goal's
 * neighbourhood.
 */
package de.valteria.dionarap.controller.algorithm;

import de.valteria.dionarap.model.data.Grid;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

/**
 * A* path search on the grid with eight neighbours per cell. The open and closed tables are keyed
 * by cell, so each table holds one node per cell; the open node with the lowest total cost is
 * expanded next.
 */
public class AStar {

    /**
     * Candidates waiting for expansion.
     */
    private Hashtable<Point, AStarNode> open = new Hashtable<Point, AStarNode>();
    /**
     * Expanded cells and rejected cells; a cell found here is only reopened when it is reached at
     * a lower total cost.
     */
    private Hashtable<Point, AStarNode> close = new Hashtable<Point, AStarNode>();
    /**
     * Total cost of the node already stored for the successor's cell in the open table, and below
     * it in the closed table; each is read only when the matching inOpen or inClose flag is set.
     */
    private int costToOpen;
    private int costToClose;
    private boolean inOpen = false;
    private boolean inClose = false;
    /**
     * Scratch fields for the current search; min is reset on every pass of the main loop, so its
     * initial value here is not used by aStarSearch.
     */
    int min = 10000;
    Point key = null;
    AStarNode n = null;
    AStarNode extractNode = new AStarNode();
    AStarNode newNode = null;
    AStarNode nodeForOpenList = null;
    AStarNode startNode;
    AStarNode goalNode;
    /**
     * Cleared for a successor whose cell must not be entered.
     */
    boolean useNode = true;

    /**
     * Key of a node's cell in the open and closed tables.
     */
    private static Point cell(AStarNode node) {
        // A new Point per call works as a table key because Point compares by x and y.
        return new Point(node.getXLoc(), node.getYLoc());
    }

    /**
     * Straight-line distance between two cells with each cell counted as ten units, truncated to
     * int; cells (0,0) and (3,4) give sqrt(30² + 40²) = 50. A single step adds only 1 to the cost
     * from the start, so this estimate weighs more than the distance already travelled when nodes
     * are ranked.
     */
    public int calcDistance(AStarNode aNode, AStarNode bNode) {
        int disX = Math.abs(aNode.getXLoc() * 10 - bNode.getXLoc() * 10);
        int disY = Math.abs(aNode.getYLoc() * 10 - bNode.getYLoc() * 10);
        double disXQ = Math.pow(disX, 2);
        double disYQ = Math.pow(disY, 2);
        double distance = Math.sqrt(disXQ + disYQ);
        return (int) distance;

    }

    /**
     * Returns the path in reverse: index 0 is the cell next to the goal and the last index is the
     * first step away from the start, so a caller takes path[length - 1] to move one cell. An
     * empty array means the start already lies within one cell of the goal.
     */
    public Point[] aStarSearch(Grid grid, int startLocX, int startLocY, int goalLocX, int goalLocY,
            boolean avoidCollisionWithOpponent, boolean avoidCollisionWithObstacle) {

        open.clear();
        close.clear();

        // Both nodes are new and start at (0,0), so the adding setters in AStarNode place them
        // exactly at the given cells.
        startNode = new AStarNode();
        goalNode = new AStarNode();

        startNode.setXLoc(startLocX);
        startNode.setYLoc(startLocY);

        goalNode.setXLoc(goalLocX);
        goalNode.setYLoc(goalLocY);

        startNode.setCostFromStart(0);
        int cost = calcDistance(startNode, goalNode);
        startNode.setCostToGoal(cost);

        startNode.setParent(null);

        startNode.setTotalCost();

        try {
            open.put(cell(startNode), startNode);
        } catch (NullPointerException ex) {
            System.err.println("Exception " + ex);
        }

        // Each pass removes the cheapest open node, then either returns its path or expands its
        // eight neighbours and closes it.
        while (open.isEmpty() != true) {

            // Reset on each pass so the lowest cost from the previous pass does not hide the
            // current candidates.
            min = 10000000;

            // Find node with lowest cost F(n)
            Point minKey = null;
            Enumeration<Point> e = open.keys();
            while (e.hasMoreElements()) {
                try {
                    key = e.nextElement();
                } catch (NoSuchElementException ex) {
                    System.err.println("Exception " + ex);
                }
                // Only a strictly lower cost replaces the current choice, so among equal costs the
                // first key from the table's enumeration wins, and Hashtable does not define that
                // order.
                if (open.get(key).getTotalCost() < min) {
                    min = open.get(key).getTotalCost();
                    minKey = key;
                }
            }

            try {
                extractNode = open.get(minKey);
                open.remove(minKey);
            } catch (NullPointerException ex) {
                System.err.println("Exception " + ex);
            }
            // Goal test: a node next to the goal ends the search, every other node is expanded
            if (extractNode.getXLoc() <= goalNode.getXLoc() + 1 && extractNode.getXLoc() >= goalNode.getXLoc() - 1
                    && extractNode.getYLoc() <= goalNode.getYLoc() + 1 && extractNode.getYLoc() >= goalNode.getYLoc() - 1) {

                // costFromStart counts the steps from the start, so the array has one slot per
                // step and leaves out the start node, whose cost is 0; a node three steps out
                // yields three points.
                Point[] pointListe = new Point[extractNode.getCostFromStart()];

                try {
                    for (int i = 0; i < pointListe.length; i++) {
                        pointListe[i] = new Point();
                        pointListe[i].x = extractNode.getXLoc();
                        pointListe[i].y = extractNode.getYLoc();
                        // Following the parent links fills the array from the reached cell back
                        // toward the start.
                        extractNode = extractNode.getParent();
                    }
                }

                catch (NullPointerException ex) {
                    System.err.println("Exception " + ex);
                }
                return pointListe;
            } else {
                // Index i maps to offsets (dx, dy): 0 (-1,-1), 1 (0,-1), 2 (1,-1), 3 (-1,0), 4
                // (1,0), 5 (-1,1), 6 (0,1), 7 (1,1).
                for (int i = 0; i < 8; i++) {
                    // The flags and stored costs belong to a single successor and must be cleared
                    // before each one.
                    costToOpen = 0;
                    costToClose = 0;
                    inOpen = false;
                    inClose = false;
                    useNode = true;

                    // A new node starts at (0,0) and its location setters add, so copying the
                    // parent's position and then calling them with -1 or 1 shifts it by one cell.
                    newNode = new AStarNode();

                    // Place successor nodes

                    newNode.setXLoc(extractNode.getXLoc());
                    newNode.setYLoc(extractNode.getYLoc());

                    switch (i) {
                        case 0:
                            newNode.setXLoc(-1);
                            newNode.setYLoc(-1);
                            break;
                        case 1:
                            newNode.setYLoc(-1);
                            break;
                        case 2:
                            newNode.setXLoc(1);
                            newNode.setYLoc(-1);
                            break;
                        case 3:
                            newNode.setXLoc(-1);
                            break;
                        case 4:
                            newNode.setXLoc(1);
                            break;
                        case 5:
                            newNode.setXLoc(-1);
                            newNode.setYLoc(1);
                            break;
                        case 6:
                            newNode.setYLoc(1);
                            break;
                        case 7:
                            newNode.setXLoc(1);
                            newNode.setYLoc(1);
                            break;
                    }

                    try {
                        // The start cell is never accepted again as a successor.
                        if (newNode.getXLoc() == startLocX && newNode.getYLoc() == startLocY) {
                            useNode = false;
                        }

                        // Off-grid cells are rejected before the grid is read, so getFigure only
                        // receives indices from 0 to size - 1.
                        if ((newNode.getXLoc() >= 0 && newNode.getXLoc() < grid.getGridSizeX())
                                && (newNode.getYLoc() >= 0 && newNode.getYLoc() < grid.getGridSizeY())) {
                            // getFigure takes the row (y) first and the column (x) second.
                            AbstractPawn pawn = grid.getFigure(newNode.getYLoc(), newNode.getXLoc());

                            // Any pawn that is neither an Obstacle nor an Opponent leaves the cell
                            // usable.
                            if (pawn instanceof Obstacle) {
                                // obstacle found
                                if (avoidCollisionWithObstacle) {
                                    useNode = false;
                                }
                            }

                            if (pawn instanceof Opponent) {
                                // opponent found
                                if (avoidCollisionWithOpponent) {
                                    useNode = false;
                                }
                            }
                        } else {
                            useNode = false;
                        }
                    } catch (NullPointerException ex) {
                        System.err.println("Hindernis " + ex);
                    }

                    cost = calcDistance(newNode, goalNode);

                    // A step costs 1 in every direction, so a diagonal move costs the same as a
                    // straight one.
                    newNode.setCostFromStart(extractNode.getCostFromStart() + 1);
                    newNode.setCostToGoal(cost);
                    newNode.setParent(extractNode);
                    newNode.setTotalCost();

                    // Rejected cells go to the closed table, so they count as
                    // already visited.
                    if (useNode == false) {
                        close.put(cell(newNode), newNode);
                    } else {
                        inOpen = false;
                        inClose = false;

                        // Linear scans over both tables find whether this cell already has a node,
                        // and what that node's total cost is.
                        Enumeration<AStarNode> e1 = open.elements();

                        while (e1.hasMoreElements()) {
                            try {
                                n = e1.nextElement();
                            } catch (NoSuchElementException ex) {
                                System.err.println("Exception " + ex);
                            }
                            if (newNode.getXLoc() == n.getXLoc() && newNode.getYLoc() == n.getYLoc()) {
                                costToOpen = n.getTotalCost();
                                inOpen = true;
                            }
                        }

                        Enumeration<AStarNode> e2 = close.elements();

                        while (e2.hasMoreElements()) {
                            try {
                                n = e2.nextElement();
                            } catch (NoSuchElementException ex) {
                                System.err.println("Exception " + ex);
                            }
                            if (newNode.getXLoc() == n.getXLoc() && newNode.getYLoc() == n.getYLoc()) {
                                costToClose = n.getTotalCost();
                                inClose = true;
                            }
                        }

                        // The successor is kept only if its cell is in neither table or it beats
                        // the stored total in each table that holds the cell; a new total of 52
                        // against a stored open total of 60 passes, and against 52 it fails.
                        if ((inOpen == false || newNode.getTotalCost() < costToOpen)
                                && (inClose == false || newNode.getTotalCost() < costToClose)) {
                            // A closed cell reached more cheaply moves back to the open table,
                            // carrying the new node and its new parent.
                            if (inClose) {
                                key = cell(newNode);
                                try {
                                    close.remove(key);
                                    open.put(key, newNode);
                                } catch (NullPointerException ex) {
                                    System.err.println("Exception " + ex);
                                }
                            }
                            // An open copy keeps its own parent and only takes over the lower
                            // total cost.
                            if (inOpen) {
                                key = cell(newNode);
                                try {
                                    nodeForOpenList = open.get(key);
                                    open.remove(key);
                                    nodeForOpenList.setTotalCost(newNode.getTotalCost());
                                    open.put(key, nodeForOpenList);
                                } catch (NullPointerException ex) {
                                    System.err.println("Exception " + ex);
                                }
                            } else {
                                try {
                                    open.put(cell(newNode), newNode);
                                } catch (NullPointerException ex) {
                                    System.err.println("Exception " + ex);
                                }
                            }
                        }
                    }

                }
            } // else

            try {
                // Only expanded nodes get here, because a node that passes the goal test has
                // already returned.
                close.put(cell(extractNode), extractNode);
            } catch (NullPointerException ex) {
                System.err.println("Exception: Cannot close node " + ex);
            }
        } // while
        // Reached when every reachable cell has been expanded without one landing next to the
        // goal, for example when avoided pawns wall the goal in.
        return null;
    }
}
