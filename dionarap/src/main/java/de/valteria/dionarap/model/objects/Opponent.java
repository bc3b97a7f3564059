package de.valteria.dionarap.model.objects;

public class Opponent extends AbstractPawn {

    /**
     * Set when the opponent is handed to a thread or read from a level file.
     */
    protected boolean active = false;

    public Opponent() {
    }

    /**
     * The arguments come row-first, y before x, like Ammo and Obstacle.
     */
    public Opponent(int y, int x) {
        xCoord = x;
        yCoord = y;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
