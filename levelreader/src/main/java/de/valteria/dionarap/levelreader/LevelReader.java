package de.valteria.dionarap.levelreader;

import de.valteria.dionarap.controller.tools.Tools;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.Grid;
import de.valteria.dionarap.model.data.MTConfiguration;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Ammo;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Player;
import de.valteria.dionarap.model.objects.Vortex;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Liest ein Level aus einer XML-Datei ein
 */
public class LevelReader {
	/**
	 * Tupel, in dem die Levelkonfiguration gespeichert wird
	 */
	public class Level {
		private DionaRapModel model;
		private MTConfiguration config;

		/**
		 * Tupel erzeugen
		 * 
		 * @param model DionaRapModel des Levels
		 * @param config MTConfiguration des Levels
		 */
		public Level(DionaRapModel model, MTConfiguration config) {
			this.model = model;
			this.config = config;
		}

		/**
		 * Ruft das DionaRapModel des Tupels ab
		 * 
		 * @return DionaRapModel des Tupels
		 */
		public DionaRapModel getModel() {
			return this.model;
		}

		/**
		 * Ruft die MTConfiguration des Tupels ab
		 * 
		 * @return MTConfiguration des Tupels
		 */
		public MTConfiguration getConfig() {
			return this.config;
		}
	}
	
	/* Daten während des Einlesens */
	private MTConfiguration conf;
	private DionaRapModel model;
	
	private ArrayList<ArrayList<AbstractPawn>> fixedXPawns;
	private ArrayList<ArrayList<AbstractPawn>> fixedYPawns;
	private ArrayList<AbstractPawn> randomPawns;
	private Random rng = new Random();
	
	// ausführliche Ausgabe über gefundene Daten
	private boolean debug = false;
	
	/**
	 * Describes one line of the grid. With Direction.X, index is an x value and the line covers
	 * all y. With Direction.Y, index is a y value and the line covers all x.
	 */
	private static class LineDescription {
		public enum Direction { X, Y };
		
		public Direction direction;
		public int index;
		public double density;

		public LineDescription(Direction direction, int index, double density) {
			this.direction = direction;
			this.index = index;
			this.density = density;
		}
		
		@Override
		public String toString() {
			return "direction=" + direction + ", index=" + index + ", density=" + density;
		}
	}
	
	/**
	 * Initialisiert Member-Variablen
	 */
	private void reset() {
		this.model = new DionaRapModel(DionaRapModel.Empty.CREATE_EMPTY);
		this.conf = new MTConfiguration();
		this.randomPawns = new ArrayList<AbstractPawn>();
		
		// These two settings are applied for every level regardless of the file.
		conf.setAlgorithmAStarActive(true);
		conf.setShotGetsOwnThread(true);
	}

	/**
	 * Liest ein Level aus einer XML-Datei ein
	 * 
	 * @param xmlFilePath Pfad zur XML-Datei mit der Levelspezifikation
	 * @return Tupelobjekt mit darin enthaltener Levelkonfiguration oder null, wenn das Level nicht eingelesen werden konnte
	 */
	public Level readLevel(String xmlFilePath) {
		try {
			InputStream stream = new FileInputStream(xmlFilePath);
			return readLevel(stream);
		} catch (FileNotFoundException ex) {
			Tools.log("Fehler beim Einlesen der Leveldatei: Datei nicht gefunden: " + xmlFilePath);
			return null;
		}
	}

	/**
	 * Liest ein Level ein
	 * 
	 * @param stream InputStream, der im Normalfall eine geöffnete Datei enthält
	 * @return Levelkonfiguration oder null, wenn das Level nicht eingelesen werden konnte
	 */
	public Level readLevel(InputStream stream) {
		// Member state is rebuilt on every call, so one reader can load several levels in turn.
		reset();
		
		try {
				
			/*** XML-Datei parsen */
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// keine externen Entitäten auflösen
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			Document doc = factory
				.newDocumentBuilder()
				.parse(stream);

			/*** XML-Datei validieren */
			SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// The schema is loaded from the classpath. A document that fails validation returns
			// null before any model data is built.
			try {
				Schema schema = schemaFactory.newSchema(this.getClass().getResource("/de/valteria/dionarap/levelreader/LevelSchema.xsd"));
				Validator validator = schema.newValidator();
				validator.validate(new DOMSource(doc));
			} catch (SAXException e) {
				Tools.log("Fehler beim Validieren der Leveldatei: " + e.getMessage());
				return null;
			}

			/*** Daten bestimmen */
			Element e = doc.getDocumentElement();
			NodeList childNodes = e.getChildNodes();
			// Whitespace text nodes between elements have names like "#text" and match no branch,
			// so they are skipped.
			for (int i = 0; i < childNodes.getLength(); i++) {
				Node n = childNodes.item(i);
				String name = n.getNodeName();
				if (name.equals("GameBoard")) {
					handleGameBoardNode(n);
				} else if (name.equals("Vortexes")) {
					handleVortexNode(n);
				} else if (name.equals("Opponents")) {
					handleOpponentNode(n);
				} else if (name.equals("Ammo")) {
					handleAmmoNode(n);
				} else if (name.equals("Obstacles")) {
					handleObstacleNode(n);
				}

			}
			
			// Order matters. Pawns with one fixed coordinate are placed before fully random ones,
			// so the latter cannot take the last free fields of a constrained line.
			addSemiRandomPawns();
			addRandomPawns();
			
		} catch (Exception e) {
			Tools.log("Fehler beim Einlesen der Leveldatei: " + e.getMessage());
			e.printStackTrace();
			return null;
		}
		
		return new Level(this.model, this.conf);
	}

	/**
	 * Verarbeitet den GameBoard-Knoten
	 * 
	 * @param n Knoten
	 */
	private void handleGameBoardNode(Node n) {
		NodeList gameBoardChildren = n.getChildNodes();
		for (int i = 0; i < gameBoardChildren.getLength(); i++) {
			Node c = gameBoardChildren.item(i);
			String name = c.getNodeName();
			if (name.equals("GridSize")) {
				NamedNodeMap attributes = c.getAttributes();
				Node xValueNode = attributes.getNamedItem("x");
				Node yValueNode = attributes.getNamedItem("y");
				int sizeX = Integer.parseInt(xValueNode.getTextContent());
				int sizeY = Integer.parseInt(yValueNode.getTextContent());
				if (debug) Tools.log("Das Spielfeld soll " + sizeX + "x" + sizeY + " Felder groß sein.");
				Grid grid = new Grid(sizeY, sizeX);
				model.setGrid(grid);

				/* Da hier die Größe feststeht müssen Arrays zum Speichern
				 * nicht-zufällig positionierter Figuren initialisiert
				 * und der Spieler positioniert werden
				 */
				Player player = new Player(); 
				model.setPlayer(player);
				// Grid takes rows before columns. The player starts at the center: a 10x7 board
				// puts it at x=5, y=3. The player is placed before the pawn lists are filled, so
				// its field counts as occupied in density calculations.
				model.getGrid().setFigure(player, sizeY/2, sizeX/2);
				
				/* eine Liste für jede Reihe und Spalte anlegen, um vordefinierte Pawns zu
				 * speichern; funktioniert leider nicht im Konstruktor, weil hier die Größe
				 * des Feldes erst ausgelsen werden muss
				 */
				fixedXPawns = new ArrayList<ArrayList<AbstractPawn>>();
				// Index is the x coordinate, so there is one list per column. fixedYPawns below
				// has one list per row.
				for (int x = 0; x < sizeX; x++) {
					fixedXPawns.add(new ArrayList<AbstractPawn>()); 
				}
				
				fixedYPawns = new ArrayList<ArrayList<AbstractPawn>>();
				for (int y = 0; y < sizeY; y++) {
					fixedYPawns.add(new ArrayList<AbstractPawn>()); 
				}
			}
		}
	}
	
	/**
	 * Extrahiert die Zahlenattribute x oder y aus einem Knoten, wobei
	 * Defaultwerte behandelt werden
	 * 
	 * @param n Knoten, aus dem die Zahl ausgelesen werden soll
	 * @return $n umgewandelt in Zahl oder -1, falls $n null ist
	 */
	private int getCoordinateFromNode(Node n) {
		// A missing x or y attribute becomes -1, which savePawn reads as "coordinate to be chosen
		// during placement". Present values must be integers, or parseInt throws.
		if (n == null) {
			return -1;
		} else {
			return Integer.parseInt(n.getTextContent());
		}
	}

	/**
	 * Verarbeitet den Ammo-Knoten
	 * 
	 * @param n Knoten
	 */
	private void handleAmmoNode(Node n) {
		NamedNodeMap attributes = n.getAttributes();
		Node amountNode = attributes.getNamedItem("value");
		int amount = Integer.parseInt(amountNode.getTextContent());
		if (debug) Tools.log("Wert eines Munitionsobjektes: " + amount + " Schuss.");
		model.setAmmoValue(amount);
		
		Node amountStartNode = attributes.getNamedItem("startAmount");
		int startAmount = Integer.parseInt(amountStartNode.getTextContent());
		if (debug) Tools.log("Anzahl Schuss zu Beginn: " + startAmount);
		model.setShootAmount(startAmount);
		
		NodeList ammoChildren = n.getChildNodes();
		for (int i = 0; i < ammoChildren.getLength(); i++) {
			Node c = ammoChildren.item(i);
			String name = c.getNodeName();
			if (name.equals("Location")) {
				NamedNodeMap locationAttributes = c.getAttributes();
				int locationX = this.getCoordinateFromNode(locationAttributes.getNamedItem("x"));
				int locationY = this.getCoordinateFromNode(locationAttributes.getNamedItem("y"));
				if (debug) Tools.log("Munition: x=" + locationX + ", y=" + locationY);
				// Ammo and the other pawn constructors take y before x, matching Grid.
				savePawn(new Ammo(locationY, locationX));
			}
		}
	}

	/**
	 * Verarbeitet den Opponent-Knoten
	 * 
	 * @param n Knoten
	 */
	private void handleOpponentNode(Node n) {
		NamedNodeMap attributes = n.getAttributes();
		Node waitTimeNode = attributes.getNamedItem("startWaitTime");
		int startWaitTime = Integer.parseInt(waitTimeNode.getTextContent());

		Node obstacleCollisionNode = attributes.getNamedItem("avoidObstacleCollision");
		// Boolean.parseBoolean yields true only for "true", ignoring case. Any other text gives
		// false.
		boolean avoidObstacleCollision = Boolean.parseBoolean(obstacleCollisionNode.getTextContent());

		Node opponentCollisionNode = attributes.getNamedItem("avoidOpponentCollision");
		boolean avoidOpponentCollision = Boolean.parseBoolean(opponentCollisionNode.getTextContent());

		Node opponentWaitTimeNode = attributes.getNamedItem("opponentWaitTime");
		int opponentWaitTime = Integer.parseInt(opponentWaitTimeNode.getTextContent());
		
		Node waitTimeRandomNode = attributes.getNamedItem("waitTimeRandom");
		boolean waitTimeRandom = Boolean.parseBoolean(waitTimeRandomNode.getTextContent());

		if (debug) Tools.log("Wartezeit zu Beginn (Schlaf der Gegner): " + startWaitTime + " ms.");
		if (debug) Tools.log("Gegner verhindern Zusammanstöße mit Hindernissen: " + avoidObstacleCollision);
		if (debug) Tools.log("Gegner verhindern Zusammanstöße mit anderen Gegnern: " + avoidOpponentCollision);
		if (debug) Tools.log("Wartezeit eines Gegners vor jedem Zug: " + opponentWaitTime + " ms.");
		if (debug) Tools.log("Wartezeit eines Gegners vor jedem Zug zufällig? " + waitTimeRandom);
		
		conf.setAvoidCollisionWithObstacles(avoidObstacleCollision);
		conf.setAvoidCollisionWithOpponent(avoidOpponentCollision);
		conf.setOpponentStartWaitTime(startWaitTime);
		conf.setOpponentWaitTime(opponentWaitTime);
		conf.setRandomOpponentWaitTime(waitTimeRandom);

		/** Gegner auslesen */
		NodeList opponents = n.getChildNodes();
		for (int i = 0; i < opponents.getLength(); i++) {
			Node c = opponents.item(i);
			String nodeName = c.getNodeName();
			if (nodeName.equals("Opponent")) {
				NamedNodeMap locationAttributes = c.getAttributes();
				int locationX = this.getCoordinateFromNode(locationAttributes
						.getNamedItem("x"));
				int locationY = this.getCoordinateFromNode(locationAttributes
						.getNamedItem("y"));
				if (debug) Tools.log("Gegner: x=" + locationX + ", y=" + locationY);
				Opponent o = new Opponent(locationY, locationX);
				// Every opponent read from the file starts active.
				o.setActive(true); // kann nur aktive Objekte aus der Datei lesen.
				savePawn(o);
			}
		}
	}

	/**
	 * Verarbeitet den Vortex-Knoten
	 * 
	 * @param n Knoten
	 */
	private void handleVortexNode(Node n) {
		NodeList vortexChildren = n.getChildNodes();
		for (int i = 0; i < vortexChildren.getLength(); i++) {
			Node v = vortexChildren.item(i);
			String name = v.getNodeName();
			if (name.equals("Vortex")) {
				int locationX = -1;
				int locationY = -1;
				int destinationX = -1;
				int destinationY = -1;
				
				/** Vortex-Knoten auslesen */
				NodeList vortexChildNodes = v.getChildNodes();
				for (int j = 0; j < vortexChildNodes.getLength(); j++) {
					Node vortexNode = vortexChildNodes.item(j);
					String elementName = vortexNode.getNodeName();
					if (elementName.equals("Location")) {
						NamedNodeMap locationAttributes = vortexNode.getAttributes();
						locationX = this.getCoordinateFromNode(locationAttributes.getNamedItem("x"));
						locationY = this.getCoordinateFromNode(locationAttributes.getNamedItem("y"));
					} else if (elementName.equals("Destination")) {
						NamedNodeMap destinationAttributes = vortexNode.getAttributes();
						destinationX = this.getCoordinateFromNode(destinationAttributes.getNamedItem("x"));
						destinationY = this.getCoordinateFromNode(destinationAttributes.getNamedItem("y"));
					}
				}
				
				if (debug) Tools.log("Vortex: x=" + locationX + ", y=" + locationY
						+ ";  Ziel: x=" + destinationX + ", y=" + destinationY);
				savePawn(new Vortex(locationX, locationY, destinationX, destinationY));
			}
		}
	}

	/**
	 * Verarbeitet den Obstacle-Knoten
	 * 
	 * @param n Knoten
	 */
	private void handleObstacleNode(Node n) {
		NodeList obstacleChildren = n.getChildNodes();
		for (int i = 0; i < obstacleChildren.getLength(); i++) {
			Node c = obstacleChildren.item(i);
			String name = c.getNodeName();
			if (name.equals("Obstacle")) {
				NamedNodeMap locationAttributes = c.getAttributes();
				int locationX = this.getCoordinateFromNode(locationAttributes.getNamedItem("x"));
				int locationY = this.getCoordinateFromNode(locationAttributes.getNamedItem("y"));
				
				if (debug) Tools.log("Hindernis: x=" + locationX + ", y=" + locationY);
				savePawn(new Obstacle(locationY, locationX));
			}
		}
	}
	
	/**
	 * Platziert das Pawn auf dem Spielfeld oder speichert es zum späteren 
	 *  Einsetzten ab.
	 * 
	 * Bedenke, dass erst alle Pawns mit definierten Koordinaten platziert
	 * und dann erst Pawns mit zufälligen Koordinaten platziert werden dürfen. 
	 * 
	 * @param p Pawn, das eingesetzt oder zum späteren Setzen abgespeichert werden soll
	 */
	private void savePawn(AbstractPawn p) {
		// Only the upper bounds are checked. A negative coordinate is not an error: it is the -1
		// placeholder for "choose freely". Both grid and the fixedXPawns/fixedYPawns lists come
		// from the GridSize element, so pawns can only be stored once that element has been read.
		if (p.getX() >= model.getGrid().getGridSizeX() || p.getY() >= model.getGrid().getGridSizeY()) {
			throw new IllegalArgumentException("Ungültige Koordinaten einer Spielfigur (x=" + p.getX() + ", y=" + p.getY() + ")");
		}
		
		// There are four cases. Both coordinates given means the pawn is placed now. Only x given
		// means it is queued per column in fixedXPawns. Only y given means it is queued per row in
		// fixedYPawns. Neither given means it goes to randomPawns.
		if (p.getX() >= 0 && p.getY() >= 0) {
			// vollständig vorbestimmte Pawns sofort setzen
			this.addPawn(p);
		} else if (p.getX() >= 0 && p.getY() < 0) {
			fixedXPawns.get(p.getX()).add(p);
		} else if (p.getX() < 0 && p.getY() >= 0) {
			fixedYPawns.get(p.getY()).add(p);
		} else {
			randomPawns.add(p);
		}
	}
	
	/**
	 * Fügt Spielfigur zum Level hinzu
	 * 
	 * @param p Pawn, das hinzugefügt werden soll
	 */
	private void addPawn(AbstractPawn p) {
		if (p instanceof Opponent) {
			model.addOpponent((Opponent) p);
		} else if (p instanceof Ammo) {
			model.addAmmo((Ammo) p);
		} else if (p instanceof Obstacle) {
			model.addObstacle((Obstacle) p);
		} else if (p instanceof Vortex) {
			model.addVortex((Vortex) p);
		} else {
			Tools.log("BUG: Ungültige Spielfigur wird übersprungen: " + p);
		}
	}
	
	/**
	 * Fügt alle Pawns mit zufälligen Koordinaten hinzu
	 */
	private void addRandomPawns() {
		if (debug) Tools.log(randomPawns.size() + " zufällig positionierte Spielfiguren");
		for (AbstractPawn p : randomPawns) {
			addPawn(p);
		}
	}
	
	/**
	 * Calculates the ratio of pawns still to be placed in a row or column
	 * to the free fields of that line.
	 * 
	 * @param direction Determines whether to iterate the rows (Direction.X) or the columns (Direction.Y) of the grid
	 * @param index index of the row or column according to $direction
	 * @return number of pawns to place divided by number of free fields; 0.0 if nothing is left to place
	 */
	private double calculateLineDensity(LineDescription.Direction direction, int index) {
		int numPopulated = 0;
		
		/** Density in Element-Dimension berechnen. */
		int x, y;
		int numFree, numToSet;
		
		switch (direction) {
			case X:
				x = index;
				y = 0;
				numFree = model.getGrid().getGridSizeY();
				numToSet = this.fixedXPawns.get(x).size();
				break;
				
			case Y:
				x = 0;
				y = index;
				numFree = model.getGrid().getGridSizeX();
				numToSet = this.fixedYPawns.get(y).size();
				break;
				
			default:
				throw new RuntimeException("BUG: direction ist weder X noch Y");
		}
		
		// Walks along one line only. For Direction.X, x stays fixed and y runs over all rows. For
		// Direction.Y, y stays fixed and x runs over all columns. Every occupied field, including
		// the player's, reduces numFree.
		while (x < model.getGrid().getGridSizeX() &&
			   y < model.getGrid().getGridSizeY()) {
			if (model.getGrid().getFigure(y, x) != null) {
				numFree--;
			}
			
			switch (direction) {
				case X:
					y++;
					break;
					
				case Y:		
					x++;
					break;
			}
		}

		// Double division does not throw. A full line with pawns still pending gives Infinity and
		// wins as the densest line. A full line with nothing pending gives 0/0 = NaN, which fails
		// every comparison and is never picked. For example, 3 pawns pending in a line of 8 fields
		// with 2 occupied gives 3/(8-2) = 0.5.
		return ((double) numToSet) / numFree;
	}
	
	/**
	 * Determines the densest row or column of the grid
	 * 
	 * @returns struct with information on the most dense line
	 */
	private LineDescription pickMostDenseLine() {
		ArrayList<LineDescription> mostDenseLines = new ArrayList<LineDescription>();
		// The seed holds density 0.0. A result of 0.0 therefore means no line has pawns pending,
		// and that ends the loop in addSemiRandomPawns.
		mostDenseLines.add(new LineDescription(LineDescription.Direction.X, 0, 0.0));
		
		/** Break conditions for iterating over the lines */
		int rowEndX = model.getGrid().getGridSizeX();
		int rowEndY = model.getGrid().getGridSizeY();
		
		/** Zeilen durchsuchen */
		for (int x = 0; x < rowEndX; x++) {
			double density = calculateLineDensity(LineDescription.Direction.X, x);
			
			if (density == mostDenseLines.get(0).density) {
				mostDenseLines.add(new LineDescription(LineDescription.Direction.X, x, density));
			} else if (density > mostDenseLines.get(0).density) {
				mostDenseLines.clear();
				mostDenseLines.add(new LineDescription(LineDescription.Direction.X, x, density));
			}
		}

		/** Spalten durchsuchen */
		for (int y = 0; y < rowEndY; y++) {
			double density = calculateLineDensity(LineDescription.Direction.Y, y);
			
			if (density == mostDenseLines.get(0).density) {
				mostDenseLines.add(new LineDescription(LineDescription.Direction.Y, y, density));
			} else if (density > mostDenseLines.get(0).density) {
				mostDenseLines.clear();
				mostDenseLines.add(new LineDescription(LineDescription.Direction.Y, y, density));
			}
		}
				
		// Ties are kept in a list and one is drawn at random, so equally dense lines are chosen
		// with equal chance.
		return mostDenseLines.get(rng.nextInt(mostDenseLines.size()));
	}
	
	/**
	 * Determines the row or column which has the least potential to conflict.
	 * 
	 * In a dense line there is the stuff to place. In a sparse line, each
	 * position has only little conflict potential, because only few stuff
	 * is near, so putting our stuff to sparse lines is the solution.
	 *
	 * @param forWhat line in which a pawn is to be placed
	 * @returns crossing line with the lowest density; density is infinite if no free field was found
	 */
	private LineDescription findLeastConflicting(LineDescription forWhat) {
		int max;
		LineDescription.Direction searchDirection;
		
		/* Array zum Durchsuchen der anderen Richtung setzen. */
		switch (forWhat.direction) {
			case X:
				max = model.getGrid().getGridSizeY();
				searchDirection = LineDescription.Direction.Y;
				break;
				
			case Y:
				max = model.getGrid().getGridSizeX();
				searchDirection = LineDescription.Direction.X;
				break;
				
			default:
				throw new RuntimeException("BUG: direction ist weder X noch Y");
		}
		ArrayList<LineDescription> leastConflicting = new ArrayList<LineDescription>();
		// The seed has infinite density, so any crossing line with a free crossing field replaces
		// it. If no crossing field is free, the seed is returned unchanged. addSemiRandomPawns
		// treats that as "no room" and throws.
		leastConflicting.add(new LineDescription(searchDirection, 0, Double.POSITIVE_INFINITY));
		
		for (int i = 0; i < max; i++) {
			// Nur Linien betrachten, deren Kreuzungsfeld mit $forWhat frei ist.
			if ((forWhat.direction != LineDescription.Direction.X || model.getGrid().getFigure(i, forWhat.index) == null) &&
				(forWhat.direction != LineDescription.Direction.Y || model.getGrid().getFigure(forWhat.index, i) == null)) {
				double conflict = calculateLineDensity(searchDirection, i);
				if (conflict == leastConflicting.get(0).density) {
					leastConflicting.add(new LineDescription(searchDirection, i, conflict));
				} else if (conflict < leastConflicting.get(0).density) {
					leastConflicting.clear();
					leastConflicting.add(new LineDescription(searchDirection, i, conflict));
				}
			}
		}
		// As with pickMostDenseLine, one of the equally sparse crossing lines is chosen at random.
		return leastConflicting.get(rng.nextInt(leastConflicting.size()));
	}
	
	/**
	 * Places the pawns with one fixed coordinate, densest lines first
	 */
	private void addSemiRandomPawns() {
		if (debug) Tools.log("Platziere Figuren mit halbzufälliger Position");
		// Counts iterations for debug output only.
		int i = 1;
		LineDescription mostDenseLine = pickMostDenseLine();
		
		// Each pass places exactly one pawn or throws, so the loop ends once every
		// fixedXPawns/fixedYPawns list is empty. Density is recomputed afterwards because the
		// placement changes the free count of both crossing lines.
		while (mostDenseLine.density > 0.0) {
			if (debug) Tools.log("Iteration " + i + ", dichteste Linie: " + mostDenseLine);
			
			LineDescription leastConflicting = findLeastConflicting(mostDenseLine);
			if (debug) Tools.log(" ==> niedrigstes Konfliktpotenzial in: " + leastConflicting);
			
			if (leastConflicting.density == Double.POSITIVE_INFINITY) {
				throw new IllegalArgumentException("Kein freier Platz für Figur mit fester Koordinate");
			}
			
			// Set coordinates of pawn, choose pawn
			int x, y;
			ArrayList<AbstractPawn> takeFrom;
			
			if (mostDenseLine.direction == LineDescription.Direction.X) {
				x = mostDenseLine.index;
				y = leastConflicting.index;				
				takeFrom = this.fixedXPawns.get(mostDenseLine.index);
			} else {
				x = leastConflicting.index;
				y = mostDenseLine.index;				
				takeFrom = this.fixedYPawns.get(mostDenseLine.index);
			}
			
			// Draw random pawn from list of pawns with same coordinate preference
			AbstractPawn p = takeFrom.remove(rng.nextInt(takeFrom.size()));
			p.setX(x);
			p.setY(y);
			addPawn(p);
			
			// Dichteste Linie für die nächste Iteration neu bestimmen
			mostDenseLine = pickMostDenseLine();
			i++;
		}
	}
}
