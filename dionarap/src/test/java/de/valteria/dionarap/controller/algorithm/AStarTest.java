/*
 * Checks AStar.aStarSearch on small grids; its arguments are start x, start y, goal x, goal y,
 * then one flag that makes opponents block and one that makes obstacles block. A path lists the
 * cells between start and goal, from the goal side back toward the start, each one next to the one
 * before. A goal next to the start gives an empty array and an unreachable goal gives null.
 */
package de.valteria.dionarap.controller.algorithm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.valteria.dionarap.model.data.Grid;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;

import java.awt.Point;

import org.junit.Test;

/** Job 8: find a path. */
public class AStarTest {

    /**
     * True when on or next to the cell, diagonals included.
     */
    private static boolean adjacent(Point p, int x, int y) {
        return Math.abs(p.x - x) <= 1 && Math.abs(p.y - y) <= 1;
    }

    @Test
    public void pathGoesAroundOrThroughAWallAsTheFlagsSay() {
        for (boolean wallOfOpponents : new boolean[] { false, true }) {
            Grid grid = new Grid(5, 5);
            // a wall across the column that start and goal share
            for (int x = 1; x <= 3; x++) {
                grid.setFigure(wallOfOpponents ? new Opponent() : new Obstacle(), 2, x);
            }

            // The fifth flag blocks opponents and the sixth blocks obstacles, so setting the one
            // that matches the wall forces a way round.
            Point[] around = new AStar().aStarSearch(grid, 2, 0, 2, 4, wallOfOpponents, !wallOfOpponents);
            assertNotNull(around);
            assertTrue(adjacent(around[0], 2, 4));
            assertTrue(adjacent(around[around.length - 1], 2, 0));
            for (int i = 0; i < around.length; i++) {
                assertTrue(i == 0 || adjacent(around[i], around[i - 1].x, around[i - 1].y));
                AbstractPawn pawn = grid.getFigure(around[i].y, around[i].x);
                // The detour uses only free cells, passing x=0 or x=4 at y=2.
                assertNull(pawn);
            }

            // With the other flag set the wall does not block, and the path runs straight along
            // x=2: three cells.
            Point[] through = new AStar().aStarSearch(grid, 2, 0, 2, 4, !wallOfOpponents, wallOfOpponents);
            assertEquals(3, through.length);
            assertEquals(new Point(2, 3), through[0]);
            assertEquals(new Point(2, 2), through[1]);
            assertEquals(new Point(2, 1), through[2]);
        }
    }

    @Test(timeout = 10000)
    public void nextToTheGoalIsEmptyAndAWalledGoalHasNoPath() {
        // Each '#' becomes an obstacle at that row and column; the goal x=1, y=0 is free, but
        // every neighbour it has on the board is a wall.
        String[] rows = { "#.#.........", "###.....#...", ".#..#...##..", "...##....#.." };
        Grid grid = new Grid(rows.length, rows[0].length());
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                if (rows[y].charAt(x) == '#') {
                    grid.setFigure(new Obstacle(), y, x);
                }
            }
        }
        // 10/1 is diagonally next to 11/0, so no cells lie between them.
        assertEquals(0, new AStar().aStarSearch(grid, 11, 0, 10, 1, true, true).length);
        // the goal at x=1, y=0 is walled in; the search must still end
        assertNull(new AStar().aStarSearch(grid, 11, 0, 1, 0, true, true));
    }
}
