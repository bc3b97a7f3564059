/*
 * Event passed to statusChanged that carries a lost-or-won result.
 */
package de.valteria.dionarap.model.events;

import java.util.EventObject;

public class GameStatusEvent extends EventObject {

    private boolean gameOver = false;
    private boolean gameWon = false;

    /**
     * The lost flag sets gameOver directly and gameWon to its negation, so exactly one of the two
     * is true.
     */
    public GameStatusEvent(Object source, boolean lost) {
        super(source);
        this.gameOver = lost;
        this.gameWon = !lost;
    }

    public boolean isGameWon() {
        return gameWon;
    }

    public boolean isGameOver() {
        return gameOver;
    }
}
