/*
 * Runs one opponent on its own thread: after a start delay it polls every 50 ms, and once more
 * than waitTime milliseconds have passed since the last recorded action it moves the opponent one
 * cell toward the player through the game logic. The step comes from an A* route when the
 * configuration enables it, and otherwise from a direct step that closes the gap on each axis. The
 * configuration is read from the model on construction and can be replaced later; with a random
 * wait time, each update draws a new delay.
 */
package de.valteria.dionarap.controller.logic;

import de.valteria.dionarap.controller.algorithm.AStar;
import de.valteria.dionarap.controller.tools.Tools;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.MTConfiguration;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;

import java.awt.Point;
import java.util.Date;

public class ActiveOpponentLogic extends Thread {

    private boolean debug = false;
    private long waitTime = 1000;
    private Opponent opponent;
    private DionaRapModel model;
    private DionaRapGameLogic gameLogic;
    /**
     * Written by this thread after every move and by other threads through updateLastUserAction,
     * hence volatile.
     */
    private volatile Date lastUserActionTime = new Date();
    private volatile Date currentActionTime = new Date();
    private MTConfiguration activeConfiguration;

    /**
     * The model must already hold an active configuration, since it is read here at once.
     */
    public ActiveOpponentLogic(DionaRapGameLogic gameLogic, Opponent opponent) {
        this.gameLogic = gameLogic;
        this.model = this.gameLogic.getModel();
        this.opponent = opponent;
        updateConfiguration(this.gameLogic.getModel().getActiveConfiguration());
    }

    public void run() {
        try {
            Thread.sleep(this.activeConfiguration.getOpponentStartWaitTime());
            long calculatedTime = 1;
            // Loops until the thread is interrupted, and an interrupt during any sleep ends run;
            // with waitTime 1000 and the last action at time 0, the first poll that sees a time
            // above 1000 moves the opponent and restarts the timer from that poll.
            while (true) {
                Thread.sleep(50);
                currentActionTime = new Date();
                calculatedTime = lastUserActionTime.getTime() + waitTime;
                if (currentActionTime.getTime() > calculatedTime) {
                    performMovement();
                    if (this.debug) {
                        Tools.log("Thread fuer Bewegung bei Gegner aus: " + this.toString());
                    }
                    lastUserActionTime = currentActionTime;
                }
            }
        } catch (InterruptedException e1) {
            return;
        }
    }

    /**
     * Restarts the wait, so each call pushes the next opponent move back by a full waitTime.
     */
    public synchronized void updateLastUserAction() {
        lastUserActionTime = new Date();
    }

    private void performMovement() throws InterruptedException {
        int newX = opponent.getX();
        int newY = opponent.getY();

        // Each axis moves at most one cell toward the player: an opponent at (2,5) with the player
        // at (4,5) aims at (3,5), and if both row and column differ the step is diagonal.
        if (opponent.getX() < model.getPlayer().getX()) {
            newX++;
        }
        if (opponent.getX() > model.getPlayer().getX()) {
            newX--;
        }
        if (opponent.getY() < model.getPlayer().getY()) {
            newY++;
        }
        if (opponent.getY() > model.getPlayer().getY()) {
            newY--;
        }

        if (activeConfiguration.isAlgorithmAStarActive()) {

            AStar aStar = new AStar();
            Point[] path = aStar.aStarSearch(this.model.getGrid(), this.opponent.getX(), this.opponent.getY(),
                                             this.model.getPlayer().getX(), this.model.getPlayer().getY(),
                                             activeConfiguration.isAvoidCollisionWithOpponent(),
                                             activeConfiguration.isAvoidCollisionWithObstacles());
            if (path != null) {
                if (path.length > 0) {
                    int moveX;
                    int moveY;
                    // The last element is the first step away from the opponent, since aStarSearch
                    // stores the route from its end backwards.
                    moveX = (int) path[path.length - 1].getX();
                    moveY = (int) path[path.length - 1].getY();
                    // moveOpponent takes the row first and the column second.
                    gameLogic.moveOpponent(opponent, moveY, moveX);
                } else {
                    // An empty path means the opponent is already next to the player, so the
                    // direct step lands on the player's cell.
                    gameLogic.moveOpponent(opponent, newY, newX);
                }
            } else {

                // With no route, the direct target cell is checked. It is entered when it is
                // empty, when it holds a pawn other than an opponent or obstacle, or when the
                // blocking pawn's type is one the configuration does not avoid; otherwise the
                // opponent stays where it is.
                AbstractPawn pawn = this.model.getGrid().getFigure(newY, newX);
                if (pawn != null) {
                    if ((pawn instanceof Opponent) || (pawn instanceof Obstacle)) {
                        if (!activeConfiguration.isAvoidCollisionWithObstacles() && (pawn instanceof Obstacle)) {

                            gameLogic.moveOpponent(opponent, newY, newX);
                        }
                        if (!activeConfiguration.isAvoidCollisionWithOpponent() && (pawn instanceof Opponent)) {

                            gameLogic.moveOpponent(opponent, newY, newX);
                        }
                    } else {
                        gameLogic.moveOpponent(opponent, newY, newX);
                    }
                } else {
                    gameLogic.moveOpponent(opponent, newY, newX);
                }
            }
        } else {
            gameLogic.moveOpponent(opponent, newY, newX);

        }

        // With dynamic wait time on, applying the current configuration again draws a new random
        // delay after each move, provided random wait time is also on.
        if (activeConfiguration.isDynamicOpponentWaitTime()) {updateConfiguration(activeConfiguration);}
    }

    public Opponent getOpponent() {
        return opponent;
    }

    /**
     * Updates configuration
     * 
     * @see de.valteria.dionarap.model.data.MTConfiguration
     * @param config
     */
    public void updateConfiguration(MTConfiguration config) {
        this.activeConfiguration = config;
        // A random wait below the configured minimum is raised to it; a draw of 200 with a minimum
        // of 300 gives 300.
        if (activeConfiguration.isRandomOpponentWaitTime()) {
            waitTime = Tools.random(activeConfiguration.getOpponentWaitTime());
            int minimumTime = activeConfiguration.getOpponentMinimumWaitTime();
            if (waitTime < minimumTime) {
                waitTime = minimumTime;
            }
        } else {
            waitTime = activeConfiguration.getOpponentWaitTime();
        }

    }

}
