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

    private static boolean adjacent(Point p, int x, int y) {
        return Math.abs(p.x - x) <= 1 && Math.abs(p.y - y) <= 1;
    }

    @Test
    public void pathGoesAroundOrThroughAWallAsTheFlagsSay() {
        for (boolean wallOfOpponents : new boolean[] { false, true }) {
            Grid grid = new Grid(5, 5);
            for (int y = 1; y <= 3; y++) {
                grid.setFigure(wallOfOpponents ? new Opponent() : new Obstacle(), y, 2);
            }

            Point[] around = new AStar().aStarSearch(grid, 0, 2, 4, 2, wallOfOpponents, !wallOfOpponents);
            assertNotNull(around);
            assertTrue(adjacent(around[0], 4, 2));
            assertTrue(adjacent(around[around.length - 1], 0, 2));
            for (int i = 0; i < around.length; i++) {
                assertTrue(i == 0 || adjacent(around[i], around[i - 1].x, around[i - 1].y));
                AbstractPawn pawn = grid.getFigure(around[i].y, around[i].x);
                assertNull(pawn);
            }

            Point[] through = new AStar().aStarSearch(grid, 0, 2, 4, 2, !wallOfOpponents, wallOfOpponents);
            assertEquals(3, through.length);
            assertEquals(new Point(3, 2), through[0]);
            assertEquals(new Point(2, 2), through[1]);
            assertEquals(new Point(1, 2), through[2]);
        }
    }

    @Test
    public void nextToTheGoalIsEmptyAndAWalledGoalHasNoPath() {
        Grid grid = new Grid(5, 5);
        assertEquals(0, new AStar().aStarSearch(grid, 3, 3, 4, 4, true, true).length);

        grid.setFigure(new Obstacle(), 3, 3);
        grid.setFigure(new Obstacle(), 3, 4);
        grid.setFigure(new Obstacle(), 4, 3);
        assertNull(new AStar().aStarSearch(grid, 0, 0, 4, 4, true, true));
    }
}
