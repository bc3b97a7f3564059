/*
 * Checks shooting through DionaRapController.shoot in both modes. A threaded shot flies from the
 * player in its view direction on its own thread, turns an opponent it meets into an obstacle, and
 * clears its field, its thread and its getDestructions entry; an unthreaded shot puts fields
 * across the view direction that last until the next action. A limited supply runs down to 0 and
 * then refuses.
 */
package de.valteria.dionarap.controller;

import static de.valteria.dionarap.Boards.board;
import static de.valteria.dionarap.Boards.flushEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.valteria.dionarap.Boards.Recorder;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.MTConfiguration;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Destruction;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 3: shoot. */
public class ShootTest {

    /**
     * Lists x/y of each shot field in getAllPawns order; the tests compare the joined text, so
     * that order matters.
     */
    private static List<String> shotFields(DionaRapModel model) {
        List<String> fields = new ArrayList<String>();
        for (AbstractPawn p : model.getAllPawns()) {
            if (p instanceof Destruction) {
                fields.add(p.getX() + "/" + p.getY());
            }
        }
        return fields;
    }

    @Test
    public void threadedShotFliesAndTurnsTheLastOpponentIntoAnObstacle() throws Exception {
        DionaRapModel model = board(5, 7, 0, 2);
        // Facing the default direction 6, the shot flies right from x=0 toward the opponent at
        // x=4.
        model.getActiveConfiguration().setShotWaitTime(20);
        model.addOpponent(new Opponent(2, 4));
        Recorder recorder = new Recorder();
        model.addModelChangedEventListener(recorder);

        assertTrue(new DionaRapController(model).shoot());
        // A board starts at -1, unlimited, and a shot does not change it.
        assertEquals(-1, model.getShootAmount());
        Thread shot = model.getActiveShoots().get(0);
        shot.join(5000);
        assertFalse(shot.isAlive());

        // the opponent stepped to x=3 after the shot, where the shot met it
        assertTrue(model.getGrid().getFigure(2, 3) instanceof Obstacle);
        assertEquals(DionaRapModel.DESTRUCTION_SCORE, model.getScore());
        assertEquals(0, model.getOpponentCount());
        assertTrue(model.isGameWon());
        assertTrue(model.getActiveShoots().isEmpty());
        assertTrue(model.getDestructions().isEmpty());
        assertTrue(shotFields(model).isEmpty());
        flushEvents();
        assertEquals(1, recorder.statuses.size());
        assertTrue(recorder.statuses.get(0).isGameWon());
    }

    @Test
    public void threadedShotStoppedByAnotherShotLeavesNoField() throws Exception {
        // The player at x=2 faces 6; with the long waits the opponent stays put and the first shot
        // stays on its field at 3/2.
        DionaRapModel model = board(5, 7, 2, 2);
        model.addOpponent(new Opponent(0, 6));
        MTConfiguration conf = new MTConfiguration();
        conf.setOpponentStartWaitTime(60000);
        conf.setShotWaitTime(60000);
        DionaRapController controller = new DionaRapController(model);
        controller.setMultiThreaded(conf);
        try {
            assertTrue(controller.shoot());
            // back two cells and turn right again: the next shot flies into the first one
            assertTrue(controller.movePlayer(4));
            assertTrue(controller.movePlayer(4));
            // Two steps left lead to x=0 and one step right to x=1, facing 6 again.
            assertTrue(controller.movePlayer(6));
            conf.setShotWaitTime(20);
            assertTrue(controller.shoot());
            // Index 1, as the first shot's thread is still listed.
            Thread second = model.getActiveShoots().get(1);
            second.join(5000);
            assertFalse(second.isAlive());
            // Only the first shot's field at 3/2 is left; the second shot ended without leaving
            // one.
            assertEquals("[3/2]", shotFields(model).toString());
            assertEquals(1, model.getDestructions().size());
        } finally {
            // Stops the long-waiting opponent and first-shot threads.
            controller.deactivateMultiThreading();
        }
    }

    @Test
    public void limitedSupplyRunsOut() {
        DionaRapModel model = board(5, 7, 0, 2);
        model.getActiveConfiguration().setShotGetsOwnThread(false);
        model.addOpponent(new Opponent(0, 6));
        model.setShootAmount(2);
        DionaRapController controller = new DionaRapController(model);

        assertTrue(controller.shoot());
        assertEquals(1, model.getShootAmount());
        assertTrue(controller.shoot());
        // At 0 a shot is refused and the supply stays 0, not -1, which would mean unlimited.
        assertFalse(controller.shoot());
        assertEquals(0, model.getShootAmount());
    }

    @Test
    public void unthreadedShotPutsFourFieldsAcrossTheViewDirectionUntilTheNextAction() {
        DionaRapModel model = board(5, 7, 3, 2);
        model.addOpponent(new Opponent(4, 3));
        model.addOpponent(new Opponent(0, 6));
        MTConfiguration conf = new MTConfiguration();
        conf.setShotGetsOwnThread(false);
        conf.setOpponentStartWaitTime(60000);
        DionaRapController controller = new DionaRapController(model);
        controller.setMultiThreaded(conf);
        try {
            // view direction 6: fields one and two cells above and below the player
            assertTrue(controller.shoot());
            // With the player at x=3, y=2 the fields lie at y=0, 1, 3 and 4; the one at y=4 met
            // the opponent and became an obstacle, so it is missing from the list.
            assertEquals("[3/0, 3/1, 3/3]", shotFields(model).toString());
            assertTrue(model.getGrid().getFigure(4, 3) instanceof Obstacle);
            assertEquals(1, model.getOpponentCount());
            assertEquals(DionaRapModel.DESTRUCTION_SCORE, model.getScore());

            // Direction 7 leads up-left to x=2, y=1, and this next action removes all shot fields.
            assertTrue(controller.movePlayer(7));
            assertTrue(shotFields(model).isEmpty());
            // view direction 7 at x=2, y=1: fields along the other diagonal, one of them off the board
            assertTrue(controller.shoot());
            // Across 7 the fields lie at x+1/y-1, x+2/y-2, x-1/y+1 and x-2/y+2, that is 3/0, 4/-1
            // (off the board and left out), 1/2 and 0/3.
            assertEquals("[3/0, 1/2, 0/3]", shotFields(model).toString());
        } finally {
            controller.deactivateMultiThreading();
        }
    }
}
