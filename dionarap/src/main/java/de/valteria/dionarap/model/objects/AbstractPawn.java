/*
 * Base class for pieces that hold a mutable x/y position.
 */
package de.valteria.dionarap.model.objects;

public abstract class AbstractPawn {

    /**
     * Both coordinates stay at -1 until a setter or a subclass constructor assigns them.
     */
    protected int xCoord = -1;
    protected int yCoord = -1;

    public int getX() {
        return xCoord;
    }

    public void setX(int val) {
        xCoord = val;
    }

    public int getY() {
        return yCoord;
    }

    public void setY(int val) {
        yCoord = val;
    }
}
