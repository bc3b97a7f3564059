/*
 * Gives a shot its own thread so that it travels apart from player input. The thread sleeps,
 * computes the next cell from the direction code, and passes the shot and that cell to the game
 * logic, then repeats.
 */
package de.valteria.dionarap.controller.logic;

import de.valteria.dionarap.controller.tools.Tools;
import de.valteria.dionarap.model.objects.Destruction;

/**
 * Moves one shot one cell every waitTime milliseconds until the thread is interrupted.
 */
public class ActiveShootLogic extends Thread {

    private int direction = 0;
    private int waitTime = 1000;
    private Destruction shot;
    private DionaRapGameLogic gameLogic;

    public ActiveShootLogic(DionaRapGameLogic gameLogic, Destruction shot, int direction, int waitTime) {
        this.gameLogic = gameLogic;
        this.direction = direction;
        this.waitTime = waitTime;
        this.shot = shot;
    }

    public void run() {
        try {
            while (true) {
                // The sleep comes before the move, so the first step happens one waitTime after
                // the thread starts; an interrupt while sleeping or during moveShot ends the
                // thread.
                Thread.sleep(waitTime);
                moveShot();
            }
        } catch (InterruptedException e1) {
            return;
        }
    }

    private void moveShot() throws InterruptedException {
        int newX = shot.getX();
        int newY = shot.getY();

        // Direction codes follow a numeric keypad: 8 lowers y by one, 2 raises it, 4 and 6 change
        // x, and 1, 3, 7 and 9 combine both; 5 or any other code leaves the position unchanged,
        // but moveShot is still called with the current cell.
        switch (direction) {
            case 1:
                newX--;
                newY++;
                break; // LU

            case 2:
                newY++;
                break; // U

            case 3:
                newX++;
                newY++;
                break; // RU

            case 4:
                newX--;
                break; // L

            case 6:
                newX++;
                break; // R

            case 7:
                newX--;
                newY--;
                break; // LO

            case 8:
                newY--;
                break; // O

            case 9:
                newX++;
                newY--;
                break; // RO
        }


        Tools.log("Thread für Bewegung bei Schuss aus: " + this.toString());
        // moveShot takes the row first and the column second.
        gameLogic.moveShot(shot, newY, newX);

    }

    public Destruction getShot() {
        return shot;
    }
}
