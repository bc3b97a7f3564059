package de.valteria.dionarap.model.data;

import de.valteria.dionarap.controller.tools.Tools;
import de.valteria.dionarap.model.objects.AbstractPawn;

import java.util.ArrayList;

/**
 * Die Klasse Grid repräsentiert das Spielfeld (Spiel-Grid) und ermöglicht unter
 * anderem das Setzen und Entfernen von Figurobjekten auf dem Grid.
 * 
 */
public class Grid {

	/** Spielfeldbreite. */
	protected int gridSizeX;

	/** Spielfeldhöhe. */
	protected int gridSizeY;

	/** Spielfeld als zweidimensionales Figurobjekt-Array. */
	protected AbstractPawn[][] gridFigures;

	/**
	 * Erzeugt ein neues Spielfeld von der entsprechenden Größe, das als
	 * zweidimensionales Array implementiert wird.
	 * 
	 * @param sizeY
	 *            Höhe des Spielfeldes
	 * @param sizeX
	 *            Breite des Spielfeldes
	 */
	public Grid(int sizeY, int sizeX) {
		this.gridSizeX = sizeX;
		this.gridSizeY = sizeY;
		// The array is indexed [y][x]. Sizes are not checked here, and a negative size throws
		// NegativeArraySizeException.
		gridFigures = new AbstractPawn[gridSizeY][gridSizeX];
	}

	/**
	 * @return Spielfeldbreite.
	 */
	public int getGridSizeX() {
		return gridSizeX;
	}

	/**
	 * @return Spielfeldhöhe.
	 */
	public int getGridSizeY() {
		return gridSizeY;
	}

	/**
	 * Gibt alle Figuren auf dem Spielfeld zurück.
	 * 
	 * @return Figuren-Array
	 */
	public AbstractPawn[] getAllFigures() {
		ArrayList<AbstractPawn> figures = new ArrayList<AbstractPawn>();

		for (int y = 0; y < gridSizeY; y++) {
			for (int x = 0; x < gridSizeX; x++) {
				if (gridFigures[y][x] != null && gridFigures[y][x].getX() >= 0
						&& gridFigures[y][x].getX() < gridSizeX && gridFigures[y][x].getY() >= 0
						&& gridFigures[y][x].getY() < gridSizeY) {
					figures.add(gridFigures[y][x]);
				}
			}
		}

		AbstractPawn[] f = new AbstractPawn[figures.size()];

		return figures.toArray(f);
	}

	/**
	 * Gibt die Spielfigur von Koordinaten x und y zurück.
	 * 
	 * @param x
	 *            X-Koordinate
	 * @param y
	 *            Y-Koordinate
	 * @return Spielfigur auf den entsprechenden Koordinaten; <null> falls sich
	 *         auf den angegebenen Koordinate keine Figur befindet
	 */
	public AbstractPawn getFigure(int y, int x) {
		// No bounds check is done. Note the (y, x) parameter order.
		return gridFigures[y][x];
	}

	/**
	 * Setzt eine Spielfigur auf die Position x und y.
	 * 
	 * @param figure
	 *            Spielfigur
	 * @param x
	 *            X-Koordinatewert
	 * @param y
	 *            Y-Koordinatenwert
	 * @return true, bei erfolgreicher Wahl; false, falls das Feld bereits belegt
	 *         ist
	 */
	public boolean setFigure(AbstractPawn figure, int y, int x) {
		// An occupied cell returns false and leaves the figure's coordinates unchanged. The figure
		// is not cleared from any previous cell, so moving it needs removeFigure first.
		if (gridFigures[y][x] == null) {
			gridFigures[y][x] = figure;
			figure.setX(x);
			figure.setY(y);
			return true;
		}

		// Feld bereits belegt
		return false;
	}

	/**
	 * Setzt eine Spielfigur and eine zufällige Koordinate auf das Spielfeld.
	 * 
	 * @param figure
	 *            Spielfigur
	 * @return true wenn ein freies Feld gefunden wurde, sonst false
	 */
	public boolean setFigureRandom(AbstractPawn figure) {
		// Freie Positionen (x/y) ausfindig machen
		ArrayList<Integer> candidatesY = new ArrayList<Integer>();
		// Both lists are filled in step: index i in each describes the same free cell.
		ArrayList<Integer> candidatesX = new ArrayList<Integer>();

		for (int y = 0; y < gridSizeY; y++) {
			for (int x = 0; x < gridSizeX; x++) {
				if (gridFigures[y][x] == null) {
					candidatesY.add(y);
					candidatesX.add(x);
				}
			}
		}

		// Verfügbare Positionen gefunden?
		if (candidatesY.isEmpty()) {
			// A full grid returns false, and the figure is left unplaced.
			return false;
		}

		// Zufällige Position wählen. Integer wird automatisch zu int
		// umgewandelt
		int selected = Tools.random(candidatesY.size());
		// selected is in 0..size-1. Example: with 3 free cells it is 0, 1 or 2.
		setFigure(figure, candidatesY.get(selected), candidatesX.get(selected));

		return true;
	}

	/**
	 * Entfernt das angegebene Figurobjekt vom Spielfeld.
	 * 
	 * @param figure
	 *            Zu entfernendes Spielfigurobjekt
	 * @return true, bei erfolgreichem Löschen
	 */
	public boolean removeFigure(AbstractPawn figure) {
		// Only the pair -1/-1 marks an unplaced figure.
		if (figure.getX() == -1 && figure.getY() == -1) {
			// Objekt nicht gesetzt
			return false;
		}
		return removeFigure(figure.getY(), figure.getX());
	}

	/**
	 * Entfernt das Figurobjekt an der angegebenen Stelle.
	 * 
	 * @param x
	 *            X-Koordinate
	 * @param y
	 *            Y-Koordinate
	 * 
	 * @return true bei erfolgreichem Entfernen
	 */
	public boolean removeFigure(int y, int x) {
		// Coordinates beyond the grid size are not checked and raise an array index exception. An
		// empty cell is logged and returns false.
		if (x < 0 || y < 0 || gridFigures[y][x] == null) {
			Tools.log("Fehler beim Entfernen des Objekts an Stelle X: " + x + ", Y: " + y);
			// an der stelle x-y befand sich kein Zu löschendes Objekt
			return false;
		}
		// Koordinaten zurücksetzen
		gridFigures[y][x].setX(-1);
		// Resetting to -1/-1 lets removeFigure(figure) recognise the figure as no longer placed.
		gridFigures[y][x].setY(-1);
		// Spielfigur am entsprechenden Feld löschen
		gridFigures[y][x] = null;
		// Bedeutung: Entfernen erfolgreich
		return true;
	}
}
