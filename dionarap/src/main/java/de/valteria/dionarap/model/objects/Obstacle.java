/*
 * Pawn type whose positional constructor takes y first, then x.
 */
package de.valteria.dionarap.model.objects;

public class Obstacle extends AbstractPawn {

    public Obstacle() {
    }

    public Obstacle(int y, int x) {
        xCoord = x;
        yCoord = y;
    }
}
