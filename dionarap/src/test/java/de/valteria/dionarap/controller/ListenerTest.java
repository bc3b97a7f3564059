/*
 * Checks how model listeners are told of changes: each call arrives on the Swing event thread, a
 * listener added twice is still called once per change, a removed one hears nothing, and one added
 * through the game logic hears the model's changes until it is removed there. A second test checks
 * that a win reached partway through an unthreaded shot is reported by exactly one status event.
 */
package de.valteria.dionarap.controller;

import static de.valteria.dionarap.Boards.board;
import static de.valteria.dionarap.Boards.flushEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.valteria.dionarap.Boards.Recorder;
import de.valteria.dionarap.controller.logic.DionaRapGameLogic;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.objects.Opponent;

import org.junit.Test;

/** Job 6: be told of changes. */
public class ListenerTest {

    @Test
    public void listenersHearChangesOnTheEventThreadOnceEach() throws Exception {
        DionaRapModel model = board(5, 7, 3, 2);
        model.addOpponent(new Opponent(0, 0));
        Recorder twice = new Recorder();
        Recorder removed = new Recorder();
        Recorder viaLogic = new Recorder();
        model.addModelChangedEventListener(twice);
        // Adding the same listener twice must not double its calls; with two registrations counted
        // separately, the check below would see 4.
        model.addModelChangedEventListener(twice);
        model.addModelChangedEventListener(removed);
        model.removeModelChangedEventListener(removed);
        DionaRapGameLogic logic = new DionaRapGameLogic(model);
        logic.addModelChangedEventListener(viaLogic);
        DionaRapController controller = new DionaRapController(model);

        // the player's step and the opponent's step
        assertTrue(controller.movePlayer(6));
        // Delivery goes through the event thread, so the counts are read only after everything
        // queued so far has run.
        flushEvents();
        // One move gives two changes: the player's step, then the opponent's step from 0/0 toward
        // the player.
        assertEquals(2, twice.changes.get());
        assertEquals(0, removed.changes.get());
        assertEquals(2, viaLogic.changes.get());
        assertFalse(twice.offEventThread);

        logic.removeModelChangedEventListener(viaLogic);
        assertTrue(controller.movePlayer(4));
        flushEvents();
        assertEquals(4, twice.changes.get());
        assertEquals(2, viaLogic.changes.get());
        // Moves that neither win nor lose send no status event.
        assertTrue(twice.statuses.isEmpty());
    }

    @Test
    public void aWinIsToldOnceEvenWhenFurtherShotFieldsFollow() throws Exception {
        DionaRapModel model = board(5, 7, 3, 2);
        model.getActiveConfiguration().setShotGetsOwnThread(false);
        // The opponent at x=3, y=1 stands right above the player; the unthreaded shot, facing the
        // default direction 6, puts fields above and below the player, so it hits this opponent
        // while the other fields still follow.
        model.addOpponent(new Opponent(1, 3));
        Recorder recorder = new Recorder();
        model.addModelChangedEventListener(recorder);

        assertTrue(new DionaRapController(model).shoot());
        flushEvents();
        assertTrue(model.isGameWon());
        assertEquals(1, recorder.statuses.size());
        assertTrue(recorder.statuses.get(0).isGameWon());
        assertFalse(recorder.offEventThread);
    }
}
