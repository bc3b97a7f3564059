/*
 * Checks real-time play, where each opponent runs on its own thread started by the controller and
 * listed in getActiveOpponents. An opponent finds its way around obstacles to the player, after
 * which its thread ends and leaves the list; deactivateMultiThreading stops opponent and shot
 * threads before it returns; and an MTConfiguration given to setMultiThreaded becomes the model's
 * active configuration.
 */
package de.valteria.dionarap.controller;

import static de.valteria.dionarap.Boards.board;
import static de.valteria.dionarap.Boards.flushEvents;
import static de.valteria.dionarap.Boards.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.valteria.dionarap.Boards.Recorder;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.MTConfiguration;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Job 5: real-time opponents. */
public class RealTimeTest {

    @Test
    public void opponentWalksAroundObstaclesToThePlayerOnItsOwn() throws Exception {
        DionaRapModel model = board(5, 7, 0, 2);
        // A wall at x=3 for y=1 to 3 leaves only rows 0 and 4 open between the opponent at x=6 and
        // the player at x=0.
        for (int y = 1; y <= 3; y++) {
            model.addObstacle(new Obstacle(y, 3));
        }
        model.addOpponent(new Opponent(2, 6));
        Recorder recorder = new Recorder();
        model.addModelChangedEventListener(recorder);
        DionaRapController controller = new DionaRapController(model);

        controller.setActive(50, 30, 0, false);
        assertEquals(1, model.getActiveOpponents().size());
        // The thread is taken now, since the list empties once the thread has finished.
        Thread opponent = model.getActiveOpponents().get(0);
        assertTrue(waitFor(model::isGameOver));
        // A bounded join, so a hanging thread fails the test instead of stalling it.
        opponent.join(5000);
        assertFalse(opponent.isAlive());
        assertTrue(model.getActiveOpponents().isEmpty());
        assertEquals(1, model.getOpponentCount());
        // All three obstacles remain and the opponent still counts: it went around them, not into
        // them.
        assertEquals(3, model.getObstacles().size());
        flushEvents();
        assertEquals(1, recorder.statuses.size());
        assertTrue(recorder.statuses.get(0).isGameOver());
    }

    @Test
    public void deactivatingStopsEveryOpponentAndShotThread() {
        DionaRapModel model = board(5, 7, 0, 2);
        model.addOpponent(new Opponent(0, 6));
        model.addOpponent(new Opponent(4, 6));
        DionaRapController controller = new DionaRapController(model);
        controller.setActive(60000, 1000, 500, true);
        assertTrue(controller.shoot());

        List<Thread> threads = new ArrayList<Thread>(model.getActiveOpponents());
        threads.addAll(model.getActiveShoots());
        // Two opponent threads and one shot thread, kept in a copy because deactivation empties
        // the model's lists.
        assertEquals(3, threads.size());
        for (Thread t : threads) {
            assertTrue(t.isAlive());
        }
        controller.deactivateMultiThreading();
        // No join comes first, so deactivateMultiThreading must wait for the threads to end before
        // it returns.
        for (Thread t : threads) {
            assertFalse(t.isAlive());
        }
        assertTrue(model.getActiveOpponents().isEmpty());
        assertTrue(model.getActiveShoots().isEmpty());
        assertFalse(model.isActive());
    }

    @Test
    public void givenConfigurationIsUsed() throws Exception {
        // With one row only, the obstacle at x=5 is the opponent's only way to the player at x=0.
        DionaRapModel model = board(1, 7, 0, 0);
        model.addObstacle(new Obstacle(0, 5));
        model.addOpponent(new Opponent(0, 6));
        MTConfiguration conf = new MTConfiguration();
        conf.setOpponentStartWaitTime(50);
        conf.setOpponentWaitTime(30);
        conf.setAvoidCollisionWithObstacles(false);
        DionaRapController controller = new DionaRapController(model);

        controller.setMultiThreaded(conf);
        assertSame(conf, model.getActiveConfiguration());
        // not avoiding obstacles, the opponent takes the only way and dies
        assertTrue(waitFor(model::isGameWon));
        // Only the bonus counts, since the player never moved.
        assertEquals(DionaRapModel.OPPONENT_INTO_OBSTACLE_SCORE, model.getScore());
        // The method reference binds the list returned at this point, so the wait ends only if
        // that same list is emptied.
        assertTrue(waitFor(model.getActiveOpponents()::isEmpty));
    }
}
