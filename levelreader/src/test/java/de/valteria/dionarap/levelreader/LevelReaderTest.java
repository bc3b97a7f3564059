/*
 * Checks that LevelReader turns a level file into a DionaRapModel and an MTConfiguration, covering
 * grid size, pawn positions and counts, and the configuration's timings and flags. It also checks
 * that four listed files each give null, and that the same reader can still load a good level
 * afterwards.
 */
package de.valteria.dionarap.levelreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.Grid;
import de.valteria.dionarap.model.data.MTConfiguration;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Ammo;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Vortex;

import org.junit.Test;

/** Job 7: load a level. */
public class LevelReaderTest {

    /**
     * Relative path, so it resolves against the working directory; the tests must run from the
     * module root.
     */
    private static final String LEVELS = "src/test/resources/levels/";

    /**
     * Uses isInstance, so pawns of subclasses of the given type are counted too.
     */
    private static long count(DionaRapModel model, Class<?> type) {
        long n = 0;
        for (AbstractPawn p : model.getAllPawns()) {
            n += type.isInstance(p) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void levelFileBecomesModelAndConfiguration() {
        LevelReader.Level level = new LevelReader().readLevel(LEVELS + "level.xml");
        DionaRapModel model = level.getModel();
        Grid grid = model.getGrid();
        assertEquals(7, grid.getGridSizeX());
        assertEquals(5, grid.getGridSizeY());
        // getFigure takes the row (y) first, then the column (x), so (2, 3) is row 2, column 3, as
        // the opponent loop below also relies on.
        assertSame(model.getPlayer(), grid.getFigure(2, 3));

        Vortex target = (Vortex) grid.getFigure(0, 0);
        assertEquals(6, target.getTargetX());
        assertEquals(4, target.getTargetY());
        Vortex random = (Vortex) grid.getFigure(0, 6);
        assertEquals(-1, random.getTargetX());
        assertEquals(2, model.getVortexes().size());

        assertTrue(grid.getFigure(1, 1) instanceof Opponent);
        assertEquals(4, model.getOpponentCount());
        assertEquals(4, count(model, Opponent.class));
        // Each opponent must sit in the grid cell its own coordinates name, and at least one must
        // be in column 5 and at least one in row 3.
        boolean inColumn5 = false;
        boolean inRow3 = false;
        for (Opponent o : model.getOpponents()) {
            assertSame(o, grid.getFigure(o.getY(), o.getX()));
            inColumn5 |= o.getX() == 5;
            inRow3 |= o.getY() == 3;
        }
        assertTrue(inColumn5 && inRow3);

        assertTrue(grid.getFigure(4, 2) instanceof Ammo);
        assertEquals(2, count(model, Ammo.class));
        assertEquals(3, model.getAmmoValue());
        assertEquals(2, model.getShootAmount());
        assertTrue(grid.getFigure(1, 4) instanceof Obstacle);
        assertEquals(2, model.getObstacles().size());
        // 11 pawns: 1 player, 2 vortexes, 4 opponents, 2 ammo and 2 obstacles, so the level holds
        // no other pawns.
        assertEquals(1 + 2 + 4 + 2 + 2, model.getAllPawns().length);

        MTConfiguration conf = level.getConfig();
        assertEquals(1500, conf.getOpponentStartWaitTime());
        assertEquals(700, conf.getOpponentWaitTime());
        assertTrue(conf.isRandomOpponentWaitTime());
        assertTrue(conf.isAvoidCollisionWithObstacles());
        assertFalse(conf.isAvoidCollisionWithOpponent());
        assertTrue(conf.isAlgorithmAStarActive());
        assertTrue(conf.isShotGetsOwnThread());
    }

    @Test
    public void unusableLevelsGiveNull() {
        LevelReader reader = new LevelReader();
        for (String file : new String[] { "missing.xml", "no-y.xml", "outside.xml", "taken.xml" }) {
            // The file name is the assertion message, so a failure shows which file did not give
            // null.
            assertNull(file, reader.readLevel(LEVELS + file));
        }
        // the reader is still usable after a failure
        assertEquals(4, reader.readLevel(LEVELS + "level.xml").getModel().getOpponentCount());
    }
}
