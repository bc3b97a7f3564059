package de.valteria.dionarap.model.data;

import de.valteria.dionarap.controller.logic.ActiveOpponentLogic;
import de.valteria.dionarap.controller.logic.ActiveShootLogic;
import de.valteria.dionarap.model.listener.DionaRapListener;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Ammo;
import de.valteria.dionarap.model.objects.Destruction;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Player;
import de.valteria.dionarap.model.objects.Vortex;

import java.util.ArrayList;
import java.util.Vector;

/**
 * The Class DionaRapModel, ist die wichtigste Klasse im Modell des MVC
 * Musters. Diese Klasse beinhaltet im Prinzip alle abfragbaren Zustände des
 * Spielfeldes (Model).
 * 
 */
public class DionaRapModel {

	/** Bewertungspunkte für Zerstörungen. */
	public static int DESTRUCTION_SCORE = 50;

	/** Malus-Punkte für Gegnerkollision. */
	public static int OPPONENT_INTO_OPPONENT_SCORE = 10;

	/** Malus-Punkte für Kollision mit Hindernis. */
	public static int OPPONENT_INTO_OBSTACLE_SCORE = 20;

	/** Punte-Malus bei Figurbewegung. */
	public static int MOVE_PENALTY = 5;

	/**
	 * Enumeration für besondere Konstruktor-Zustände.
	 */
	public static enum Empty {
		/**
		 * CREATE_EMPTY only selects the empty 1x1 constructor overload.
		 */
		CREATE_EMPTY
	}

	/** Punktestand. */
	private int score = 0;

	/** Spielfeld. */
	private Grid grid;

	/** Spieler. */
	private Player player;

	/** Gegnerliste. */
	private ArrayList<Opponent> opponents = new ArrayList<Opponent>();

	/** Hinderisliste. */
	private ArrayList<Obstacle> obstacles = new ArrayList<Obstacle>();

	/** Vortexliste. */
	private ArrayList<Vortex> vortexes = new ArrayList<Vortex>();

	/** Initiale Gegneranzahl. */
	private int opponentCount = 0;

	/** Schussreserve; -1 = spiel wurde noch nicht begonnen. */
	private int shootAmount = -1;

	/** Wert einer Munitionskiste. */
	private int ammoValue = 1;

	/** Liste der aufgetretenen Zerstörungen. */
	private ArrayList<Destruction> destructions = new ArrayList<Destruction>();

	/** Spielaktivitätsstatus. */
	private boolean isActive = false;

	/** Liste der aktiven Gegnerthreads. */
	private volatile ArrayList<ActiveOpponentLogic> activeOpponents = new ArrayList<ActiveOpponentLogic>();

	/** Liste der aktiven Schussthreads. */
	private volatile ArrayList<ActiveShootLogic> activeShoots = new ArrayList<ActiveShootLogic>();

	/** Momentane Multithreadingeinstellungen. */
	private MTConfiguration activeConfiguration = new MTConfiguration();

	/** Spiel gewonnen: Alle Gegner sind zerstört, Spieler noch am Leben. */
	private boolean isGameWon = false;

	/** Spiel vorbei: Spieler ist zerstört. */
	private boolean isGameOver = false;

	/** Wichtig bei MVC Mustern. */
	Vector<DionaRapListener> subscribers = new Vector<DionaRapListener>();

	/**
	 * Erzeugt ein neues DionaRap-Modell mit dem entsprechend übergebenen Größen
	 * und Parametern (entspricht dem erzeugen eines neuen Spiels).
	 * 
	 * @param gridSizeY
	 *            Spielfeldgrößte in y-Richtung (d.h. Zeilenanzahl).
	 * @param gridSizeX
	 *            Spielfeldgröße in x-Richtung (d.h. Spaltenanzahl).
	 * @param opponents
	 *            Anzahl initial auf dem Feld zu verteilender Gegner.
	 * @param obstacles
	 *            Anzahl auf dem Feld zu verteilender Hindernisse.
	 * @throws IllegalArgumentException
	 *             Ungültige Spielfeldgröße oder Spielfigurenanzahl gewählt
	 */
	public DionaRapModel(int gridSizeY, int gridSizeX, int opponents, int obstacles)
			throws IllegalArgumentException {
		// A null vortex list makes the full constructor place the default set of four corner
		// vortexes.
		this(gridSizeY, gridSizeX, opponents, obstacles, null);
	}

	/**
	 * Erzeugt ein neues DionaRap-Modell mit dem entsprechend übergebenen Größen
	 * und Parametern (entspricht dem erzeugen eines neuen Spiels).
	 * 
	 * @param gridSizeY
	 *            Spielfeldgrößte in y-Richtung (d.h. Zeilenanzahl).
	 * @param gridSizeX
	 *            Spielfeldgröße in x-Richtung (d.h. Spaltenanzahl).
	 * @param opponentCount
	 *            Anzahl initial auf dem Feld zu verteilender Gegner.
	 * @param obstacleCount
	 *            Anzahl auf dem Feld zu verteilender Hindernisse.
	 * @param vortexList
	 *            Liste mit Vortex-Objekten, muss möglicherweise entsprechend
	 *            der Spielfeldgröße erzeugt werden, falls statt einem regulären
	 *            Vortex-Satz (vier in den Ecken des Spielfeldes) ein
	 *            spezifischeres Vortex-Set gebraucht wird
	 * @throws IllegalArgumentException
	 *             Ungültige Spielfeldgröße, Spielfigurenanzahl oder Vortex-Set
	 *             gewählt
	 */
	public DionaRapModel(int gridSizeY, int gridSizeX, int opponentCount, int obstacleCount, ArrayList<Vortex> vortexList)
			throws IllegalArgumentException {
		// Only grid size and opponent count are checked. A negative obstacle count places no
		// obstacles.
		if (gridSizeY < 1 || gridSizeX < 1) {
			throw new IllegalArgumentException("Ungültige Spielfeldgröße");
		}
		if (opponentCount < 1) {
			throw new IllegalArgumentException("Es wird mindestens ein Gegner benötigt");
		}

		// The grid must exist before any figure is placed on it.
		this.setGrid(new Grid(gridSizeY, gridSizeX));
		this.setOpponentCount(opponentCount);

		// Spieler hinzufügen
		this.setPlayer(new Player());
		// The player is placed first, at the centre, so later random placements can never take
		// that cell. Example: a 10x10 grid puts it at row 5, column 5.
		this.getGrid().setFigure(this.getPlayer(), gridSizeY / 2, gridSizeX / 2);

		// Vortexes hinzufügen
		if (vortexList == null) {
			// Placement order is player, vortexes, obstacles, opponents. A corner vortex that
			// falls on the player's cell is skipped silently (for example, 1x1 or 2x2 grids). A
			// supplied list instead throws on any occupied cell.
			initVortexes();
		} else {
			initVortexesByList(vortexList);
		}

		// Statische Hindernisse hinzufügen und verteilen
		initObstacles(obstacleCount);

		// Gegner hinzufügen und verteilen
		initOpponents(opponentCount);
	}

	/**
	 * Delegiert mit null Gegnern und null Hindernissen an den vollständigen
	 * Konstruktor. Da dieser mindestens einen Gegner verlangt, endet der
	 * Aufruf stets mit einer IllegalArgumentException.
	 * 
	 * @param gridSizeY
	 *            Spielfeldgröße in y-Richtung (d.h. Zeilenanzahl).
	 * @param gridSizeX
	 *            Spielfeldgröße in x-Richtung (d.h. Spaltenanzahl).
	 * @throws IllegalArgumentException
	 *             Ungültige Spielfeldgröße oder zu wenige Gegner
	 */
	public DionaRapModel(int gridSizeY, int gridSizeX) throws IllegalArgumentException {
		this(gridSizeY, gridSizeX, 0, 0, null);
	}

	/**
	 * Erstellt ein neues DionaRap-Modell mit Beispielwerten für Spielfeld,
	 * Spieler, usw.
	 */
	public DionaRapModel() {
		// Example values: player, 4 corner vortexes, 4 obstacles and 4 opponents occupy 13 of the
		// 100 cells.
		this(10, 10, 4, 4);
	}

	/**
	 * Erzeugt ein DionaRap-Spielerfeld mit einem leeren 1x1-Spielfeld. Dies ist
	 * Spezialkonstruktor für besondere Funktionen wie Level-Modus verwendet
	 * werden kann
	 * 
	 * @param dummy
	 *            Dummywert für verdecktes Parameter
	 */
	public DionaRapModel(Empty dummy) {

		// Leeres 1x1 Spielfeld
		this.setGrid(new Grid(1, 1));

		// Spieler an 0/0 hinzufügen
		this.setPlayer(new Player());
		// This model has no vortexes, obstacles or opponents. shootAmount stays -1 to mark a game
		// that has not started.
		this.getGrid().setFigure(this.getPlayer(), 0, 0);

		// Keine Gegner
		this.opponentCount = 0;

		// Spiel noch nicht begonnen
		this.shootAmount = -1;
	}

	/**
	 * Gegner der Spielfläche hinzufügen und zufällig verteilen.
	 * 
	 * @param opponentCount
	 *            Anzahl auf dem Feld zu verteilender Gegner.
	 * @throws IllegalArgumentException
	 *             Ungültige Spielfuguenanzahl gewählt
	 */
	private void initOpponents(int opponentCount) throws IllegalArgumentException {
		// Gegner hinzufügen und verteilen
		this.setOpponentCount(opponentCount);
		// opponentCount was already set by the constructor. The value written here is the same.
		for (int i = 0; i < opponentCount; i++) {
			Opponent o = new Opponent();
			// setFigureRandom fails only when no free cell is left. The exception aborts
			// construction, so the partly filled model is never returned.
			if (!this.getGrid().setFigureRandom(o)) {
				throw new IllegalArgumentException(
						"Zu viele Spielfiguren für die gewünschte Spielfeldgröße");
			}
			this.getOpponents().add(o);
		}
	}

	/**
	 * Hindernisse der Spielfläche hinzufügen und zufällig verteilen.
	 * 
	 * @param obstacleCount
	 *            Anzahl auf dem Feld zu verteilender Hindernisse.
	 */
	private void initObstacles(int obstacleCount) throws IllegalArgumentException {
		// Statische Hindernisse hinzufügen und verteilen
		for (int i = 0; i < obstacleCount; i++) {
			Obstacle o = new Obstacle();
			if (!this.getGrid().setFigureRandom(o)) {
				throw new IllegalArgumentException(
						"Zu viele Spielfiguren für die gewünschte Spielfeldgröße");
			}
			this.getObstacles().add(o);
		}
	}

	/**
	 * Vier Vortexes in die Ecken des Grids platzieren
	 */
	private void initVortexes() {
		Vortex v = new Vortex();
		if (this.getGrid().setFigure(v, 0, 0)) {
			this.getVortexes().add(v);
		}
		v = new Vortex();
		if (this.getGrid().setFigure(v, 0, this.getGrid().getGridSizeX() - 1)) {
			this.getVortexes().add(v);
		}
		v = new Vortex();
		if (this.getGrid().setFigure(v, this.getGrid().getGridSizeY() - 1, 0)) {
			this.getVortexes().add(v);
		}
		v = new Vortex();
		if (this.getGrid().setFigure(v, this.getGrid().getGridSizeY() - 1, this.getGrid().getGridSizeX() - 1)) {
			this.getVortexes().add(v);
		}
	}

	/**
	 * Vortexes durch Übergabe einer Liste platzieren.
	 * 
	 * @param vortexList
	 *            Liste von Vortexe-Objekten.
	 * @throws IllegalArgumentException
	 *             Vortex-Koordinaten nicht mehr auf Grid vorhanden, Vortex kann
	 *             nicht mehr platziert werden
	 */
	private void initVortexesByList(ArrayList<Vortex> vortexList) throws IllegalArgumentException {
		for (Vortex v : vortexList) {
			// Vortexes from the list are placed as given at their own coordinates, and these must
			// lie inside the grid. Coordinates outside the grid raise an array index exception
			// from Grid, not IllegalArgumentException.
			if (this.getGrid().setFigure(v, v.getY(), v.getX())) {
				this.getVortexes().add(v);
			} else {
				throw new IllegalArgumentException(
						"Feld für Vortex bei " + v.getY() + "," + v.getX() + " bereits durch Spielfigur belegt");
			}
		}
	}

	/**
	 * @return Spielfeld / Grid.
	 */
	public Grid getGrid() {
		return grid;
	}

	/**
	 * Sets the Grid object.
	 * 
	 * @param grid
	 *            Spielfeld / Grid.
	 */
	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	/**
	 * @return Spieler.
	 */
	public Player getPlayer() {
		return player;
	}

	/**
	 * Durch den Conrtoller benötigte Setter-Methode.
	 * 
	 * @param player
	 *            Spieler-Objekt.
	 */
	public void setPlayer(Player player) {
		this.player = player;
	}

	/**
	 * @return Liste von enthaltenen Gegner-Objekten.
	 */
	public ArrayList<Opponent> getOpponents() {
		// Returns the internal list itself, so changes made by the caller change the model.
		return opponents;
	}

	/**
	 * Durch den Conrtoller benötigte Setter-Methode.
	 * 
	 * @param opponents
	 *            Gegnerliste.
	 */
	public void setOpponents(ArrayList<Opponent> opponents) {
		this.opponents = opponents;
	}

	/**
	 * @return Anzahl der initialen Gegner, d.h. zu beginn des Spiels.
	 */
	public int getOpponentCount() {
		return opponentCount;
	}

	/**
	 * @param opponentCount
	 *            (Start-)Anzahl an Gegnen für das Spiel.
	 */
	public void setOpponentCount(int opponentCount) {
		this.opponentCount = opponentCount;
	}

	/**
	 * @return Punktestand des Spielers.
	 */
	public int getScore() {
		return score;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode. Spielstand muss immer
	 * m>=0 sein.
	 * 
	 * @param score
	 *            Punktestand.
	 */
	public void setScore(int score) {
		// Negative scores are clamped to 0. Example: score 3 minus MOVE_PENALTY 5 gives -2, stored
		// as 0.
		if (score < 0) {
			score = 0;
		}
		this.score = score;
	}

	/**
	 * @return Liste enthaltener Hindernisse / Eisberge.
	 */
	public ArrayList<Obstacle> getObstacles() {
		return obstacles;
	}

	/**
	 * Durch den Contoller benötigte Setter-Methode.
	 * 
	 * @param obstacles
	 *            Liste von Hindernissen.
	 */
	public void setObstacles(ArrayList<Obstacle> obstacles) {
		this.obstacles = obstacles;
	}

	/**
	 * @return Liste mit Vortex-Objekten / Strömungsfeldern.
	 */
	public ArrayList<Vortex> getVortexes() {
		return vortexes;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param vortexList
	 *            Vortexliste.
	 */
	public void setVortexes(ArrayList<Vortex> vortexList) {
		this.vortexes = vortexList;
	}

	/**
	 * @return Liste von Zerstörungsobjekten.
	 */
	public ArrayList<Destruction> getDestructions() {
		return destructions;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param destructionList
	 *            Zerstörungsliste.
	 */
	public void setDestructions(ArrayList<Destruction> destructionList) {
		this.destructions = destructionList;
	}

	/**
	 * @return Liste der aktiven Gegner-Threads.
	 */
	public ArrayList<ActiveOpponentLogic> getActiveOpponents() {
		return activeOpponents;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param activeOpponentList
	 *            Liste der aktiven Gegner-Threads.
	 */
	public void setActiveOpponents(ArrayList<ActiveOpponentLogic> activeOpponentList) {
		// volatile makes a replaced list reference visible to other threads. It does not cover
		// changes to the list's contents.
		this.activeOpponents = activeOpponentList;
	}

	/**
	 * @return Aktive Multithreadingkonfiguration.
	 */
	public MTConfiguration getActiveConfiguration() {
		return activeConfiguration;
	}

	/**
	 * Setter-Methode für Multithreading-Konfiguration des Spielfeldes.
	 * 
	 * @param activeConfiguration
	 *            Konfiguration.
	 */
	public void setActiveConfiguration(MTConfiguration activeConfiguration) {
		this.activeConfiguration = activeConfiguration;
	}

	/**
	 * Liste von Controller-Elementen welche für die Vorkommnisse auf dem Grid
	 * subscribed sind.
	 * 
	 * @return Subscriberliste.
	 */
	public Vector<DionaRapListener> getSubscribers() {
		return subscribers;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode der Subscriberliste.
	 * 
	 * @param subscriberList
	 *            Subscriberliste
	 */
	public void setSubscribers(Vector<DionaRapListener> subscriberList) {
		this.subscribers = subscriberList;
	}

	/**
	 * @return true, bei laufendem Spiel.
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param isActive
	 *            true, bei laufendem Spiel
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * @return true, falls alle Gegner zerstört wurden
	 */
	public boolean isGameWon() {
		return isGameWon;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param isGameWon
	 *            true, wenn Spiel gewonnen wurde
	 */
	public void setGameWon(boolean isGameWon) {
		this.isGameWon = isGameWon;
	}

	/**
	 * @return true, wenn der Spieler verloren hat (Spielfigur des Spielers
	 *         zerstört).
	 */
	public boolean isGameOver() {
		return isGameOver;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param isGameOver
	 *            true wenn Spiel verloren wurde
	 */
	public void setGameOver(boolean isGameOver) {
		this.isGameOver = isGameOver;
	}

	/**
	 * Gibt alle Spielfiguren auf dem Spielfeld zurück.
	 * 
	 * @return alle Figuren
	 */
	public AbstractPawn[] getAllPawns() {
		// Contains only pawns whose own coordinates lie inside the grid, in row-by-row order.
		return grid.getAllFigures();
	}

	/**
	 * @return Anzahl verfügbarer Schüsse
	 */
	public int getShootAmount() {
		// -1 means the game has not started yet.
		return shootAmount;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param shootAmount
	 *            Anzahl verfügbarer Schüsse
	 */
	public void setShootAmount(int shootAmount) {
		this.shootAmount = shootAmount;
	}

	/**
	 * @return Liste aktiver Schüsse
	 */
	public ArrayList<ActiveShootLogic> getActiveShoots() {
		return activeShoots;
	}

	/**
	 * Durch den Controller benötigte Setter-Methode.
	 * 
	 * @param activeShoots
	 *            Liste aktiver Schüsse
	 */
	public void setActiveShoots(ArrayList<ActiveShootLogic> activeShoots) {
		this.activeShoots = activeShoots;
	}

	/**
	 * Munitionskiste zum Spielbrett hinzufügen.
	 * 
	 * @param newAmmo
	 *            Neue Munitionskiste
	 * @throws IllegalArgumentException
	 *             Platz für Munitionskiste nicht verfügbar
	 */
	public void addAmmo(Ammo newAmmo) throws IllegalArgumentException {
		// Position frei gewählt?
		if (newAmmo.getX() != -1 && newAmmo.getY() != -1) {
			// Position angegeben, Munitionskiste direkt platzieren
			if (!grid.setFigure(newAmmo, newAmmo.getY(), newAmmo.getX())) {
				// A direct placement needs both coordinates. If either one is -1, the box is
				// placed randomly instead. Ammo is only put on the grid, not kept in a list of
				// this model.
				throw new IllegalArgumentException(
						"Feld für Munitionskiste bei " + newAmmo.getY() + "," + newAmmo.getX() + " bereits belegt");
			}
		} else {
			// Platziere Munitionskiste zufällig in auf dem Grid
			if (!this.getGrid().setFigureRandom(newAmmo)) {
				throw new IllegalArgumentException("Kein freies Feld für Munitionskiste");
			}
		}
	}

	/**
	 * Vortex zum Spielbrett hinzufügen.
	 * 
	 * @param newVortex
	 *            Neuer Vortex
	 * @throws IllegalArgumentException
	 *             Platz für Vortex nicht verfügbar
	 */
	public void addVortex(Vortex newVortex) throws IllegalArgumentException {
		// Position frei gewählt?
		if (newVortex.getX() != -1 && newVortex.getY() != -1) {
			// Position angegeben, Vortex direkt platzieren
			if (!this.getGrid().setFigure(newVortex, newVortex.getY(), newVortex.getX())) {
				throw new IllegalArgumentException(
						"Feld für Vortex bei " + newVortex.getY() + "," + newVortex.getX() + " bereits belegt");
			}
		} else {
			// Vortex zufällig in auf dem Grid platzieren
			if (!this.getGrid().setFigureRandom(newVortex)) {
				throw new IllegalArgumentException("Kein freies Feld für Vortex");
			}
		}
		// Only after successful placement is the vortex added to the list, so a failed placement
		// leaves the list unchanged.
		this.getVortexes().add(newVortex);
	}

	/**
	 * Gegner zum Spielbrett hinzufügen.
	 * 
	 * @param newOpponent
	 *            Neuer Gegenr
	 * @throws IllegalArgumentException
	 *             Platz für Gegenr nicht verfügbar
	 */
	public void addOpponent(Opponent newOpponent) throws IllegalArgumentException {
		// Position frei gewählt?
		if (newOpponent.getX() != -1 && newOpponent.getY() != -1) {
			// Position angegeben, Gegner direkt platzieren
			if (!this.getGrid().setFigure(newOpponent, newOpponent.getY(), newOpponent.getX())) {
				throw new IllegalArgumentException(
						"Feld für Gegner bei " + newOpponent.getY() + "," + newOpponent.getX() + " breits belegt");
			}
		} else {
			// Platziere Gegner zufällig in auf dem Grid
			if (!this.getGrid().setFigureRandom(newOpponent)) {
				throw new IllegalArgumentException("Kein freies Feld für Gegner");
			}
		}
		// opponentCount grows with each added opponent, so it counts these as well as the initial
		// ones. In the empty model it starts at 0.
		this.getOpponents().add(newOpponent);
		opponentCount++;
	}

	/**
	 * Hindernis zum Spielbrett hinzufügen.
	 * 
	 * @param newObstacle
	 *            Neues Hindernis
	 * @throws IllegalArgumentException
	 *             Platz für Hindernis nicht verfügbar
	 */
	public void addObstacle(Obstacle newObstacle) throws IllegalArgumentException {
		// Position frei gewählt?
		if (newObstacle.getX() != -1 && newObstacle.getY() != -1) {
			// Position angegeben, Hindernis direkt platzieren
			if (!this.getGrid().setFigure(newObstacle, newObstacle.getY(), newObstacle.getX())) {
				throw new IllegalArgumentException("Feld für Hindernis bei " + newObstacle.getY() + ","
						+ newObstacle.getX() + " breits belegt");
			}
		} else {
			// Platziere Hindernis zufällig in auf dem Grid
			if (!this.getGrid().setFigureRandom(newObstacle)) {
				throw new IllegalArgumentException("Kein freies Feld für Hindernis");
			}
		}
		this.getObstacles().add(newObstacle);
	}

	/**
	 * @return Wert einer Munitionskiste.
	 */
	public int getAmmoValue() {
		return ammoValue;
	}

	/**
	 * Setter-Methode für Munitionskistenwert.
	 * 
	 * @param ammoValue
	 *            Munitschkistenwert.
	 */
	public void setAmmoValue(int ammoValue) {
		this.ammoValue = ammoValue;
	}

	/**
	 * Die ModelChangedEventListener, welche subscribed sind / auf
	 * Veränderungen des Listeners warten Spezielle Methode des Design-Patterns
	 * MVC.
	 * 
	 * @param toAdd
	 *            ModelChangedEventListener die hinzugefügt werden sollen
	 */
	public void addModelChangedEventListener(DionaRapListener toAdd) {
		// A listener already present, by equals, is not added a second time.
		if(!getSubscribers().contains(toAdd)) {
			getSubscribers().add(toAdd);
		}
	}

	/**
	 * Entfernt Listener
	 *  @param toRemove
	 *            ModelChangedEventListener die entfernt werden sollen
	 */
	public void removeModelChangedEventListener(DionaRapListener toRemove) {
		if(getSubscribers().contains(toRemove)) {
			getSubscribers().remove(toRemove);
		}
	}
}
