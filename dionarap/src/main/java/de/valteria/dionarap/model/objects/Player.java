/*
 * Pawn that also stores a settable integer view direction.
 */
package de.valteria.dionarap.model.objects;

public class Player extends AbstractPawn {

    /**
     * Starts at 6; the setter stores any value without checking it.
     */
    protected int viewDirection = 6;

    public int getViewDirection() {
        return viewDirection;
    }

    public void setViewDirection(int viewDirection) {
        this.viewDirection = viewDirection;
    }
}
