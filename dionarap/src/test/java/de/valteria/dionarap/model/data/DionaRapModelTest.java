/*
 * Checks how DionaRapModel sets up a game: the default constructor builds a random 10 by 10 board,
 * a constructor with a vortex list uses those vortexes instead of the four corner ones, and
 * impossible setups throw IllegalArgumentException. Each placed opponent and obstacle must sit on
 * the grid cell its own coordinates name.
 */
package de.valteria.dionarap.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Vortex;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Job 1: start a random game. */
public class DionaRapModelTest {

    @Test
    public void randomGamePlacesPlayerVortexesObstaclesAndOpponents() {
        DionaRapModel model = new DionaRapModel();
        Grid grid = model.getGrid();
        assertEquals(10, grid.getGridSizeX());
        assertEquals(10, grid.getGridSizeY());
        // The player starts at the centre, 5/5.
        assertSame(model.getPlayer(), grid.getFigure(5, 5));
        assertEquals(4, model.getVortexes().size());
        for (int[] corner : new int[][] { { 0, 0 }, { 0, 9 }, { 9, 0 }, { 9, 9 } }) {
            assertTrue(grid.getFigure(corner[0], corner[1]) instanceof Vortex);
        }
        assertEquals(4, model.getOpponentCount());
        assertEquals(4, model.getOpponents().size());
        assertEquals(4, model.getObstacles().size());
        for (AbstractPawn p : model.getOpponents()) {
            assertSame(p, grid.getFigure(p.getY(), p.getX()));
        }
        for (AbstractPawn p : model.getObstacles()) {
            assertSame(p, grid.getFigure(p.getY(), p.getX()));
        }
        AbstractPawn[] pawns = model.getAllPawns();
        // The player, four vortexes, four obstacles and four opponents.
        assertEquals(13, pawns.length);
        assertEquals(4, Arrays.stream(pawns).filter(p -> p instanceof Opponent).count());
        assertEquals(4, Arrays.stream(pawns).filter(p -> p instanceof Obstacle).count());
    }

    @Test
    public void givenVortexListReplacesTheCorners() {
        ArrayList<Vortex> vortexes = new ArrayList<Vortex>();
        vortexes.add(new Vortex(1, 0, 4, 4));
        // Vortex takes x first, so the one at x=1, y=0 sits at getFigure(0, 1); the player is at
        // the centre, y=2, x=3.
        DionaRapModel model = new DionaRapModel(5, 6, 2, 1, vortexes);
        assertEquals(1, model.getVortexes().size());
        assertSame(vortexes.get(0), model.getGrid().getFigure(0, 1));
        assertSame(model.getPlayer(), model.getGrid().getFigure(2, 3));
        // The player, the one given vortex and the pieces the third and fourth arguments ask for.
        assertEquals(1 + 1 + 2 + 1, model.getAllPawns().length);
    }

    @Test
    public void invalidGamesAreRefused() {
        ArrayList<Vortex> onPlayer = new ArrayList<Vortex>();
        // On a 5 by 5 board the player stands at the centre 2/2, the same cell as this vortex.
        onPlayer.add(new Vortex(2, 2, -1, -1));
        // Refused: zero rows or columns, a zero third argument, a board too small for its pieces,
        // and a vortex on the player's cell.
        Runnable[] invalid = {
            () -> new DionaRapModel(0, 5, 1, 0),
            () -> new DionaRapModel(5, 0, 1, 0),
            () -> new DionaRapModel(5, 5, 0, 0),
            // 9 cells: player and 4 vortexes leave 4, too few for 3 obstacles and 2 opponents
            () -> new DionaRapModel(3, 3, 2, 3),
            () -> new DionaRapModel(5, 5, 1, 0, onPlayer),
        };
        for (Runnable r : invalid) {
            try {
                r.run();
                // fail throws an AssertionError, which the catch below does not take, so a
                // constructor that accepts its input fails the test.
                fail("IllegalArgumentException erwartet");
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
