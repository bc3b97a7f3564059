package de.valteria.dionarap.model.objects;

public class Vortex extends AbstractPawn {

    /**
     * A negative target sends the player to a random free cell.
     */
    protected int targetX = -1;
    protected int targetY = -1;

    public Vortex() {
    }

    /**
     * Unlike Ammo and Obstacle, x comes before y here, for the location and the target alike.
     */
    public Vortex(int x, int y, int targetX, int targetY) {
        xCoord = x;
        yCoord = y;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    public int getTargetX() {
        return targetX;
    }

    public int getTargetY() {
        return targetY;
    }
}
