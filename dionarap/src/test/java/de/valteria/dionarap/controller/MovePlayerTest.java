/*
 * Drives the player through DionaRapController.movePlayer and checks what each step does to
 * position, view direction, score, opponents and special cells. Directions follow a keypad: from
 * x=3, y=2 direction 3 leads to x=4, y=3, while 6 moves right, 4 left, 8 up and 2 down. A refused
 * move changes nothing, vortexes relocate the player, ammo refills a limited supply, and stepping
 * onto an opponent or a shot field ends the game with one status event.
 */
package de.valteria.dionarap.controller;

import static de.valteria.dionarap.Boards.board;
import static de.valteria.dionarap.Boards.flushEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.valteria.dionarap.Boards.Recorder;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.objects.Ammo;
import de.valteria.dionarap.model.objects.Destruction;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Player;
import de.valteria.dionarap.model.objects.Vortex;

import org.junit.Test;

/** Job 2: move the player. */
public class MovePlayerTest {

    @Test
    public void stepCostsPenaltyAndOpponentsFollow() {
        DionaRapModel model = board(5, 7, 3, 2);
        Opponent o = new Opponent(0, 0);
        model.addOpponent(o);
        // The score is set to one penalty above 3, so a single step must leave exactly 3.
        model.setScore(DionaRapModel.MOVE_PENALTY + 3);
        DionaRapController controller = new DionaRapController(model);

        assertTrue(controller.movePlayer(3));
        Player p = model.getPlayer();
        assertEquals(4, p.getX());
        assertEquals(3, p.getY());
        assertEquals(3, p.getViewDirection());
        assertSame(p, model.getGrid().getFigure(3, 4));
        assertEquals(3, model.getScore());
        // The opponent at 0/0 steps diagonally to 1/1, toward the player's new cell.
        assertEquals(1, o.getX());
        assertEquals(1, o.getY());

        assertTrue(controller.movePlayer(8));
        // From 3 a further penalty leaves 0; the test expects no score below zero.
        assertEquals(0, model.getScore());
    }

    @Test
    public void edgeObstacleAndUnknownDirectionAreRefusedWithoutPenalty() throws Exception {
        DionaRapModel model = board(9, 9, 0, 0);
        model.addObstacle(new Obstacle(0, 1));
        model.addOpponent(new Opponent(8, 8));
        model.setScore(100);
        DionaRapController controller = new DionaRapController(model);

        // From the corner 0/0, directions 4, 7, 8 and 1 leave the board, 6 runs into the obstacle
        // at x=1, and 5, 0 and 10 are no direction at all.
        for (int dir : new int[] { 4, 7, 8, 1, 6, 5, 0, 10 }) {
            assertFalse("Richtung " + dir, controller.movePlayer(dir));
        }
        assertSame(model.getPlayer(), model.getGrid().getFigure(0, 0));
        // None of the refusals moved the player, cost points or left it facing other than 6.
        assertEquals(6, model.getPlayer().getViewDirection());
        assertEquals(100, model.getScore());
    }

    @Test
    public void vortexSendsToItsTargetOrToARandomCell() {
        DionaRapModel model = board(5, 7, 3, 2);
        // The vortex at x=4, y=2 is right of the player and sends it to x=0, y=4; the second one
        // lies right of that target and has no target of its own.
        model.addVortex(new Vortex(4, 2, 0, 4));
        model.addVortex(new Vortex(1, 4, -1, -1));
        DionaRapController controller = new DionaRapController(model);

        assertTrue(controller.movePlayer(6));
        Player p = model.getPlayer();
        assertSame(p, model.getGrid().getFigure(4, 0));
        // The vortex keeps its cell after the player has been sent away.
        assertTrue(model.getGrid().getFigure(2, 4) instanceof Vortex);

        assertTrue(controller.movePlayer(6));
        assertSame(p, model.getGrid().getFigure(p.getY(), p.getX()));
        assertTrue(model.getGrid().getFigure(4, 1) instanceof Vortex);
        // The player plus two vortexes: the jumps neither add nor remove pawns.
        assertEquals(2 + 1, model.getAllPawns().length);
    }

    @Test
    public void ammoAddsItsValueToALimitedSupplyOnly() {
        DionaRapModel model = board(5, 7, 3, 2);
        model.addAmmo(new Ammo(2, 4));
        model.addAmmo(new Ammo(2, 5));
        model.setAmmoValue(3);
        model.setShootAmount(2);
        DionaRapController controller = new DionaRapController(model);

        assertTrue(controller.movePlayer(6));
        // A supply of 2 plus the ammo value 3; the picked-up ammo leaves the pawns, so only the
        // player and the second ammo remain.
        assertEquals(5, model.getShootAmount());
        assertEquals(2, model.getAllPawns().length);

        model.setShootAmount(-1);
        assertTrue(controller.movePlayer(6));
        // A supply of -1 stands for unlimited shots, and a pickup leaves it at -1.
        assertEquals(-1, model.getShootAmount());
        assertSame(model.getPlayer(), model.getGrid().getFigure(2, 5));
    }

    @Test
    public void walkingIntoAnOpponentOrAShotLoses() throws Exception {
        for (boolean intoShot : new boolean[] { false, true }) {
            DionaRapModel model = board(5, 7, 3, 2);
            if (intoShot) {
                // This shot field goes on the grid only, not into getDestructions, and it still
                // ends the game for the player.
                model.getGrid().setFigure(new Destruction(), 2, 4);
            }
            model.addOpponent(new Opponent(2, intoShot ? 0 : 4));
            Recorder recorder = new Recorder();
            model.addModelChangedEventListener(recorder);
            DionaRapController controller = new DionaRapController(model);

            assertTrue(controller.movePlayer(6));
            assertTrue(model.isGameOver());
            assertSame(model.getPlayer(), model.getGrid().getFigure(2, 4));
            // Once the game is lost, further moves are refused.
            assertFalse(controller.movePlayer(4));
            flushEvents();
            assertEquals(1, recorder.statuses.size());
            assertTrue(recorder.statuses.get(0).isGameOver());
        }
    }
}
