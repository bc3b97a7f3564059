package de.valteria.dionarap.example;

import de.valteria.dionarap.controller.DionaRapController;
import de.valteria.dionarap.levelreader.LevelReader;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.Grid;
import de.valteria.dionarap.model.events.DionaRapChangedEvent;
import de.valteria.dionarap.model.events.GameStatusEvent;
import de.valteria.dionarap.model.listener.DionaRapListener;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Ammo;
import de.valteria.dionarap.model.objects.Destruction;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Player;
import de.valteria.dionarap.model.objects.Vortex;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.SwingUtilities;

/**
 * Beispiel: spielt DionaRap auf der Konsole. Mit einer Leveldatei als Argument wird das Level mit
 * Gegnern in Echtzeit gespielt, ohne Argument ein zufälliges Spiel, in dem die Gegner nach jeder
 * Aktion des Spielers ziehen. Ziffern 1-9 (ohne 5) bewegen den Spieler, s schießt.
 */
public class DionaRapExample implements DionaRapListener {

	private final DionaRapModel model;

	/** Zuletzt ausgegebenes Spielfeld, damit ein unverändertes nicht erneut erscheint. */
	private String lastBoard = "";

	public DionaRapExample(DionaRapModel model) {
		this.model = model;
	}

	/**
	 * Gibt das Spielfeld aus, ein Zeichen je Feld, darunter Punktestand und Schussreserve.
	 */
	@Override
	public void modelChanged(DionaRapChangedEvent e) {
		Grid grid = model.getGrid();
		StringBuilder board = new StringBuilder();
		for (int y = 0; y < grid.getGridSizeY(); y++) {
			for (int x = 0; x < grid.getGridSizeX(); x++) {
				board.append(symbol(grid.getFigure(y, x)));
			}
			board.append('\n');
		}
		int shots = model.getShootAmount();
		board.append("Punkte: " + model.getScore() + "  Schüsse: " + (shots < 0 ? "unbegrenzt" : shots));
		if (!board.toString().equals(lastBoard)) {
			lastBoard = board.toString();
			System.out.println(lastBoard + "\n");
		}
	}

	@Override
	public void statusChanged(GameStatusEvent e) {
		System.out.println(e.isGameWon() ? "Gewonnen!" : "Verloren!");
	}

	private static char symbol(AbstractPawn pawn) {
		if (pawn instanceof Player) {
			return 'P';
		} else if (pawn instanceof Opponent) {
			return 'G';
		} else if (pawn instanceof Obstacle) {
			return 'H';
		} else if (pawn instanceof Vortex) {
			return 'V';
		} else if (pawn instanceof Ammo) {
			return 'M';
		} else if (pawn instanceof Destruction) {
			return '*';
		}
		return '.';
	}

	/**
	 * @param args optional der Pfad einer Leveldatei
	 */
	public static void main(String[] args) throws Exception {
		LevelReader.Level level = null;
		DionaRapModel model;
		if (args.length > 0) {
			level = new LevelReader().readLevel(args[0]);
			if (level == null) {
				System.out.println("Das Level konnte nicht gelesen werden: " + args[0]);
				return;
			}
			model = level.getModel();
		} else {
			model = new DionaRapModel();
		}
		DionaRapExample example = new DionaRapExample(model);
		example.modelChanged(new DionaRapChangedEvent(model));
		model.addModelChangedEventListener(example);
		DionaRapController controller = new DionaRapController(model);
		if (level != null) {
			controller.setMultiThreaded(level.getConfig());
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			for (char c : line.toCharArray()) {
				boolean possible;
				if (c >= '1' && c <= '9') {
					possible = controller.movePlayer(c - '0');
				} else if (c == 's') {
					possible = controller.shoot();
				} else {
					continue;
				}
				// erst das Spielfeld nach der Aktion ausgeben, dann die Meldung
				SwingUtilities.invokeAndWait(() -> { });
				if (!possible) {
					System.out.println("Aktion nicht möglich: " + c);
				}
			}
		}
		controller.deactivateMultiThreading();
	}
}
