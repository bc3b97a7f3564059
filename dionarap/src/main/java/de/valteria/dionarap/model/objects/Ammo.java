/*
 * Pawn type whose two-argument constructor takes y before x.
 */
package de.valteria.dionarap.model.objects;

public class Ammo extends AbstractPawn {

    public Ammo() {
    }

    public Ammo(int y, int x) {
        xCoord = x;
        yCoord = y;
    }
}
