package de.valteria.dionarap;

import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.Grid;
import de.valteria.dionarap.model.events.DionaRapChangedEvent;
import de.valteria.dionarap.model.events.GameStatusEvent;
import de.valteria.dionarap.model.listener.DionaRapListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Test helpers: boards with known positions, built the way LevelReader builds them, and a listener
 * that records what it hears.
 */
public final class Boards {

    private Boards() {
    }

    /** An empty board of the given size with the player at x/y; unlimited shots. */
    public static DionaRapModel board(int rows, int cols, int playerX, int playerY) {
        DionaRapModel model = new DionaRapModel(DionaRapModel.Empty.CREATE_EMPTY);
        model.setGrid(new Grid(rows, cols));
        model.getGrid().setFigure(model.getPlayer(), playerY, playerX);
        return model;
    }

    /** Runs all events queued on the Swing event thread so far. */
    public static void flushEvents() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Waits up to five seconds for the condition and tells whether it came true. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }

    /** Counts model changes and keeps every status event. */
    public static class Recorder implements DionaRapListener {
        public final AtomicInteger changes = new AtomicInteger();
        public final List<GameStatusEvent> statuses = new CopyOnWriteArrayList<GameStatusEvent>();
        public volatile boolean offEventThread = false;

        @Override
        public void modelChanged(DionaRapChangedEvent e) {
            offEventThread |= !SwingUtilities.isEventDispatchThread();
            changes.incrementAndGet();
        }

        @Override
        public void statusChanged(GameStatusEvent e) {
            offEventThread |= !SwingUtilities.isEventDispatchThread();
            statuses.add(e);
        }
    }
}
