/*
 * Checks, in turn-based play, what opponents do after each player action and how games end. After
 * a move or a shot the opponents step one cell toward the player; an opponent stepping onto an
 * obstacle dies, two meeting turn into one obstacle, one entering a shot field becomes an
 * obstacle, vortexes and ammo block the way, and reaching the player loses. The score changes and
 * the single status event of a win or a loss are checked too.
 */
package de.valteria.dionarap.controller;

import static de.valteria.dionarap.Boards.board;
import static de.valteria.dionarap.Boards.flushEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.valteria.dionarap.Boards.Recorder;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Ammo;
import de.valteria.dionarap.model.objects.Destruction;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Vortex;

import org.junit.Test;

/** Job 4: opponents and the end of a game, in turn-based play. */
public class OpponentsTest {

    /**
     * Counts Opponent pawns actually on the board, apart from getOpponentCount, to show that dead
     * ones were taken off.
     */
    private static int opponentsOnBoard(DionaRapModel model) {
        int n = 0;
        for (AbstractPawn p : model.getAllPawns()) {
            n += p instanceof Opponent ? 1 : 0;
        }
        return n;
    }

    @Test
    public void opponentDiesOnObstacleAndStaysDead() {
        DionaRapModel model = board(5, 7, 3, 2);
        model.addObstacle(new Obstacle(2, 5));
        Opponent dying = new Opponent(2, 6);
        model.addOpponent(dying);
        model.addOpponent(new Opponent(4, 6));
        model.setScore(100);
        DionaRapController controller = new DionaRapController(model);

        // The player steps left to x=2; the opponent at x=6, y=2 steps left onto the obstacle at
        // x=5 and dies, while the one at x=6, y=4 lives.
        assertTrue(controller.movePlayer(4));
        assertEquals(1, model.getOpponentCount());
        // One move penalty and one obstacle bonus, counted from 100.
        assertEquals(100 - DionaRapModel.MOVE_PENALTY + DionaRapModel.OPPONENT_INTO_OBSTACLE_SCORE, model.getScore());
        // The obstacle survives the collision.
        assertTrue(model.getGrid().getFigure(2, 5) instanceof Obstacle);

        assertTrue(controller.movePlayer(2));
        assertEquals(1, model.getOpponentCount());
        assertEquals(1, opponentsOnBoard(model));
        // The dead opponent keeps x=-1 and is not put back on the grid; nothing appears at 0/0.
        assertNull(model.getGrid().getFigure(0, 0));
        assertEquals(-1, dying.getX());
        assertFalse(model.isGameWon() || model.isGameOver());

        // switched to real time, only the living opponent gets a thread
        controller.setActive(60000, 1000, 0, false);
        assertEquals(1, model.getActiveOpponents().size());
        // Stops the started thread so that it does not outlive the test.
        controller.deactivateMultiThreading();
    }

    @Test
    public void opponentsMeetingBothDieAndTheLastOneGoneWins() throws Exception {
        DionaRapModel model = board(5, 7, 6, 2);
        model.addOpponent(new Opponent(1, 0));
        model.addOpponent(new Opponent(1, 1));
        model.setScore(100);
        Recorder recorder = new Recorder();
        model.addModelChangedEventListener(recorder);
        DionaRapController controller = new DionaRapController(model);

        // The player moves up to x=6, y=1; the opponent at x=0 steps right onto x=1, where the
        // other one still stands, so both die and one obstacle is left at 1/1.
        assertTrue(controller.movePlayer(8));
        assertTrue(model.getGrid().getFigure(1, 1) instanceof Obstacle);
        assertEquals(0, opponentsOnBoard(model));
        assertEquals(1, model.getObstacles().size());
        assertEquals(0, model.getOpponentCount());
        // The bonus is counted once for the pair, not once per opponent.
        assertEquals(100 - DionaRapModel.MOVE_PENALTY + DionaRapModel.OPPONENT_INTO_OPPONENT_SCORE, model.getScore());
        assertTrue(model.isGameWon());
        flushEvents();
        assertEquals(1, recorder.statuses.size());
        assertTrue(recorder.statuses.get(0).isGameWon());
    }

    @Test
    public void opponentEnteringAShotBecomesAnObstacle() {
        DionaRapModel model = board(5, 7, 5, 2);
        Destruction shot = new Destruction();
        // This shot is put on the grid and into getDestructions, and both must be cleared when the
        // opponent at x=0 steps onto it.
        model.getGrid().setFigure(shot, 2, 1);
        model.getDestructions().add(shot);
        model.addOpponent(new Opponent(2, 0));
        model.addOpponent(new Opponent(0, 6));
        DionaRapController controller = new DionaRapController(model);

        assertTrue(controller.movePlayer(6));
        assertTrue(model.getGrid().getFigure(2, 1) instanceof Obstacle);
        assertTrue(model.getDestructions().isEmpty());
        assertEquals(1, model.getOpponentCount());
        // No score was set, and this move leaves exactly the destruction bonus.
        assertEquals(DionaRapModel.DESTRUCTION_SCORE, model.getScore());
    }

    @Test
    public void vortexAndAmmoBlockAndReachingThePlayerLoses() throws Exception {
        DionaRapModel model = board(5, 7, 3, 2);
        // The vortex at x=1 lies between the player at x=3 and the opponent at x=0, the ammo at
        // x=5 lies between the player and the opponent at x=6, and the hunter stands two cells
        // below the player.
        model.addVortex(new Vortex(1, 2, -1, -1));
        Opponent behindVortex = new Opponent(2, 0);
        model.addOpponent(behindVortex);
        model.addAmmo(new Ammo(2, 5));
        Opponent behindAmmo = new Opponent(2, 6);
        model.addOpponent(behindAmmo);
        Opponent hunter = new Opponent(4, 3);
        model.addOpponent(hunter);
        Recorder recorder = new Recorder();
        model.addModelChangedEventListener(recorder);
        DionaRapController controller = new DionaRapController(model);

        // A shot counts as a turn: the hunter steps to y=3 while the two blocked opponents stay
        // where they are.
        assertTrue(controller.shoot());
        assertSame(behindVortex, model.getGrid().getFigure(2, 0));
        assertSame(behindAmmo, model.getGrid().getFigure(2, 6));
        assertSame(hunter, model.getGrid().getFigure(3, 3));
        assertFalse(model.isGameOver());

        assertTrue(controller.shoot());
        assertTrue(model.isGameOver());
        // On the second shot the hunter reaches the player; the game is lost, and both stay on
        // their cells.
        assertSame(hunter, model.getGrid().getFigure(3, 3));
        assertSame(model.getPlayer(), model.getGrid().getFigure(2, 3));
        flushEvents();
        assertEquals(1, recorder.statuses.size());
        assertTrue(recorder.statuses.get(0).isGameOver());
    }
}
