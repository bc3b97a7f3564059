/*
 * Runs the board rules of a grid game in which a player, shots and opponents move and collide, and
 * holds every change to the shared model under one reentrant lock. Player moves and shots come in
 * through the public methods, and background opponent and shot threads call back into moveOpponent
 * and moveShot. Each change updates the grid, the score and the counters, then posts the listener
 * notifications to the Swing event thread. When a game ends, the game-over or won flag is set
 * first. onGameStatus then clears all shots, stops every thread through setActiveState(false) and
 * tells listeners the result.
 */
package de.valteria.dionarap.controller.logic;

import de.valteria.dionarap.controller.tools.Tools;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.events.DionaRapChangedEvent;
import de.valteria.dionarap.model.events.GameStatusEvent;
import de.valteria.dionarap.model.listener.DionaRapListener;
import de.valteria.dionarap.model.objects.AbstractPawn;
import de.valteria.dionarap.model.objects.Ammo;
import de.valteria.dionarap.model.objects.Destruction;
import de.valteria.dionarap.model.objects.Obstacle;
import de.valteria.dionarap.model.objects.Opponent;
import de.valteria.dionarap.model.objects.Player;
import de.valteria.dionarap.model.objects.Vortex;

import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

public class DionaRapGameLogic {

    /**
     * Only controls the Tools.log calls below and has no effect on game behaviour.
     */
    private boolean debug = false;

    //Model
    private DionaRapModel model = null;
    /**
     * A single lock guards all model changes. It is reentrant because locked methods call other
     * locked ones: shoot calls moveShot, and onGameStatus calls setActiveState while a move
     * already holds the lock.
     */
    private final ReentrantLock lock = new ReentrantLock();


    public DionaRapGameLogic(DionaRapModel model) {
        this.model = model;
    }

    /**
     * Notification runs later on the event thread and takes the same lock, so listeners never see
     * a move half done. Because it runs later, listeners see the model as it is when the runnable
     * runs, not as it was at the call.
     */
    private void onModelChanged() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The event thread waits here while a move or a thread join holds the lock.
                lock.lock();
                try {
                    for (DionaRapListener s: model.getSubscribers()) {
                        s.modelChanged(new DionaRapChangedEvent(model));
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    /**
     * Only called with the lock already held, from movePlayer, moveShot and moveOpponent. lost is
     * true for game over and false for a win. Threads are stopped synchronously before the status
     * event is posted, so no opponent moves after the end.
     */
    private void onGameStatus(final boolean lost) {
        clearDestructions();
        setActiveState(false);
        if (debug) {
            Tools.log("Spielende! Gewonnen? " + !lost);
        }
        // invokeLater keeps posting order, so a modelChanged posted just before this reaches
        // listeners before the status event.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                lock.lock();
                try {
                    for (DionaRapListener s: model.getSubscribers()) {
                        s.statusChanged(new GameStatusEvent(model, lost));
                    }
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    /**
     * Interrupts and joins every opponent and shot thread except the calling one, because a thread
     * joining itself would wait forever. While this holds the lock, the other threads can be
     * blocked in lockInterruptibly in moveShot or moveOpponent. The interrupt makes them throw and
     * exit, so the join can return instead of deadlocking.
     */
    private void stopThreads() {
        Thread self = null;
        for (ActiveOpponentLogic o : model.getActiveOpponents()) {
            if (o.getId() == Thread.currentThread().getId()) {
                self = o;
            }
            else {
                o.interrupt();
                try {
                    o.join();
                } catch (InterruptedException ex) {
                    Tools.log("BUG: Unterbrochen beim Beenden der Gegner-Threads!");
                    ex.printStackTrace();
                }
            }
        }
        // The list is cleared after the loop, not during it, so iterating it stays valid.
        model.getActiveOpponents().clear();
        for (ActiveShootLogic s : model.getActiveShoots()) {
            if (s.getId() == Thread.currentThread().getId()) {
                self = s;
            }
            else {
                s.interrupt();
                try {
                    s.join();
                } catch (InterruptedException ex) {
                    Tools.log("BUG: Unterbrochen beim Beenden der Schuss-Threads!");
                    ex.printStackTrace();
                }
            }
        }
        model.getActiveShoots().clear();
        // The calling thread is interrupted only after both lists are cleared. It keeps running to
        // the end of the current call, and the interrupt flag is left for its own loop to see.
        if (self != null) {
            self.interrupt();
        }
    }


    /**
     * Removes each shot figure from the grid and then empties the list, so no Destruction stays on
     * the board or in the list.
     */
    private void clearDestructions() {
        for (Destruction d: model.getDestructions()) {
            model.getGrid().removeFigure(d);
        }
        model.getDestructions().clear();
    }

    
    /**
     * Always rejects moves once the game is lost or won, which stops late thread moves from
     * changing an ended game. Otherwise it checks bounds: on a grid 10 wide, newX 9 passes and
     * newX 10 fails.
     */
    private boolean possibleNewPosition(int newY, int newX) {
        if (model.isGameOver() || model.isGameWon()) {
            return false;
        }
        return newY >= 0 && newY < model.getGrid().getGridSizeY() && newX >= 0 && newX < model.getGrid().getGridSizeX();
    }
    
    
    /**
     * Returns false when the game has ended or no ammo is left, and true once a shot was placed.
     * The ammo count uses three ranges: 0 means empty, positive counts down by one, and negative
     * means unlimited and is never changed.
     */
    public boolean shoot() {
        lock.lock();
        try {
            if (model.isGameOver() || model.isGameWon()) {
                return false;
            }
            Destruction d;
            if (debug) {
                Tools.log("Anzahl verfügbarer Schüsse: " + model.getShootAmount());
            }
            if (model.getShootAmount() == 0) {
                return false;
            }
            // negative Werte stehen für unbegrenzte Munition
            if (model.getShootAmount() > 0) {
                model.setShootAmount(model.getShootAmount() - 1);
            }
            // Without shot threads, four shots appear at once on a line across the view direction,
            // two cells on each side of the player. With the player at x=5, y=5 and view 2 or 8,
            // they land at x 4, 3, 6 and 7 on row 5. With view 1 or 9, they land at (4,4), (3,3),
            // (6,6) and (7,7).
            if (!model.getActiveConfiguration().isShotGetsOwnThread()) {
                // Shots from the previous action are removed first, so in this mode a volley lasts
                // only until the next action.
                clearDestructions();
                int dir = model.getPlayer().getViewDirection();
                int x1,y1,x2,y2,x3,y3,x4,y4;
                x1 = model.getPlayer().getX();
                y1 = model.getPlayer().getY();
                x2 = x1;
                y2 = y1;
                x3 = x1;
                y3 = y1;
                x4 = x1;
                y4 = y1;
                // Schüsse quer zur Blickrichtung verteilen
                switch (dir) {
                    case 1:
                    case 9: x1--; y1--; x2-=2; y2-=2; x3++; y3++; x4+=2; y4+=2; break;
                    case 2:
                    case 8: x1--; x2-=2; x3++; x4+=2; break;
                    case 3:
                    case 7: x1++; y1--; x2+=2; y2-=2; x3--; y3++; x4-=2; y4+=2; break;
                    case 4:
                    case 6: y1--; y2-=2; y3++; y4+=2; break;
                    default: return false;
                }
                // Each shot is put in the list before moveShot, so that moveShot can take it out
                // of the list again when it leaves the board or hits something.
                d = new Destruction();
                model.getDestructions().add(d);
                moveShot(d, y1, x1);
                d = new Destruction();
                model.getDestructions().add(d);
                moveShot(d, y2, x2);
                d = new Destruction();
                model.getDestructions().add(d);
                moveShot(d, y3, x3);
                d = new Destruction();
                model.getDestructions().add(d);
                moveShot(d, y4, x4);
            }
            else {
                // With shot threads, one shot is placed in the cell next to the player in the view
                // direction. The offsets are the same as in movePlayer, so view 9 from (5,5) gives
                // (6,4).
                int x1,y1;
                x1 = model.getPlayer().getX();
                y1 = model.getPlayer().getY();
                int dir = model.getPlayer().getViewDirection();
                switch (dir) {
                    case 1: x1--; y1++; break;
                    case 2: y1++; break;
                    case 3: x1++; y1++; break;
                    case 4: x1--; break;
                    case 6: x1++; break;
                    case 7: x1--; y1--; break;
                    case 8: y1--; break;
                    case 9: x1++; y1--; break;
                    default: break;
                }
                d = new Destruction();
                model.getDestructions().add(d);
                // A thread is started only when moveShot returns true, which means the shot landed
                // on an empty cell inside the board. Otherwise the shot has already been resolved
                // and taken out of the list.
                if (moveShot(d, y1, x1)) {
                    // The thread gets the direction and the configured wait time and keeps calling
                    // moveShot to fly the shot onward.
                    ActiveShootLogic activeShoot = new ActiveShootLogic(this, d, dir, model.getActiveConfiguration().getShotWaitTime());
                    model.getActiveShoots().add(activeShoot);
                    activeShoot.start();
                }
            }

            onModelChanged();
            return true;
        } catch (InterruptedException ex) {
            Tools.log("BUG: Haupt-Thread der Spielelogik wurde unterbrochen!");
            ex.printStackTrace();
            return true;
        } finally {
            lock.unlock();
        }
    }


    /**
     * Directions follow a numeric keypad: 8 is up (y-1), 2 is down, 4 is left, 6 is right, and 7,
     * 9, 1 and 3 are the diagonals. Any other value returns false. For example, dir 9 from x=3,
     * y=3 gives x=4, y=2. Moves out of bounds, after the end of the game or into an obstacle
     * return false, do not cost points and do not turn the player.
     */
    public boolean movePlayer(int dir) {
        lock.lock();
        try {
            int newX = model.getPlayer().getX();
            int newY = model.getPlayer().getY();
            if (debug) {
                Tools.log("AKTUELLE POSITION: X:" + newX + " Y:" + newY);
            }
            switch (dir) {
                case 1: newX--; newY++; break;
                case 2: newY++; break;
                case 3: newX++; newY++; break;
                case 4: newX--; break;
                case 6: newX++; break;
                case 7: newX--; newY--; break;
                case 8: newY--; break;
                case 9: newX++; newY--; break;
                default: return false;
            }
            if (debug) {
                Tools.log("NEUE POSITION: X:" + newX + " Y:" + newY);
            }
            if (!possibleNewPosition(newY, newX)) {
                return false;
            }
            AbstractPawn collision = model.getGrid().getFigure(newY, newX);
            if (collision instanceof Obstacle) {
                if (debug) {
                    Tools.log("Spieler kann nicht in Hindernis laufen");
                }
                return false;
            }
            boolean gameOver = false;
            // Without shot threads, any visible volley disappears as soon as the player moves.
            if (!model.getActiveConfiguration().isShotGetsOwnThread()) {
                clearDestructions();
            }
            // The view direction is stored before the move, because shoot aims along it.
            model.getPlayer().setViewDirection(dir);
            // The player leaves the old cell before any branch places it again. The only exception
            // is the last branch, which places nothing.
            model.getGrid().removeFigure(model.getPlayer());
            if (collision instanceof Vortex) {
                if (debug) {
                    Tools.log("Spieler läuft in Vortex");
                }
                Vortex v = (Vortex) collision;
                // A vortex sends the player to its target only when both target coordinates are
                // non-negative. Otherwise the player goes to a random cell. The vortex itself
                // stays on the board.
                if (v.getTargetX() >= 0 && v.getTargetY() >= 0) {
                    if (debug) {
                        Tools.log("Setze Spieler auf X="+v.getTargetX() +" Y="+v.getTargetY());
                    }
                    model.getGrid().setFigure(model.getPlayer(), v.getTargetY(), v.getTargetX());
                }
                else {
                    if (debug) {
                        Tools.log("Setze Spieler auf zufällige Position");
                    }
                    model.getGrid().setFigureRandom(model.getPlayer());
                }
            }
            else if (collision instanceof Ammo) {
                if (debug) {
                    Tools.log("Spieler sammelt Munition ein");
                }
                model.getGrid().removeFigure(collision);
                model.getGrid().setFigure(model.getPlayer(), newY, newX);
                // A pickup adds getAmmoValue to the count. An unlimited count (negative) is left
                // as it is, so collecting ammo cannot turn it finite.
                if (model.getShootAmount() >= 0) {
                    model.setShootAmount(model.getShootAmount() + model.getAmmoValue());
                }
            }
            else if (collision instanceof Opponent || collision instanceof Destruction) {
                if (debug) {
                    Tools.log("Spieler läuft in Gegner oder Schuss => Game over!");
                }
                model.getGrid().removeFigure(collision);
                model.getGrid().setFigure(model.getPlayer(), newY, newX);
                // The opponent the player ran into is removed, but on this path the count only
                // goes down while it is above 1. The count therefore never reaches 0 here, and
                // checkGameWon is not called.
                if (collision instanceof Opponent && model.getOpponentCount() > 1) {
                    model.setOpponentCount(model.getOpponentCount() - 1);
                }
                gameOver = true;
            }
            else if (collision == null){
                model.getGrid().setFigure(model.getPlayer(), newY, newX);
            }
            else {
                Tools.log("Nicht behandelte Kollision mit Objekt " + collision);
            }
            // Every move that passed the checks above costs MOVE_PENALTY, including vortex jumps
            // and deadly moves.
            model.setScore(model.getScore() - DionaRapModel.MOVE_PENALTY);
            onModelChanged();
            if (gameOver) {
                model.setGameOver(true);
                onGameStatus(true);
            }
            return true;
        } finally {
            lock.unlock();
        }
    }


    /**
     * Moves each opponent one cell toward the player on both axes at once. For example, an
     * opponent at x=2, y=7 and the player at x=5, y=5 gives x=3, y=6, and an opponent on the
     * player's column moves only in y. The loop stops as soon as a step ends the game. Dead
     * opponents still in the list are skipped inside moveOpponent.
     */
    public void moveOpponents() {
        lock.lock();
        try {
            for (Opponent o : model.getOpponents()) {
                if (model.isGameOver() || model.isGameWon()) {
                    break;
                }
                int newX = o.getX();
                int newY = o.getY();
                if (o.getX() < model.getPlayer().getX()) {
                    newX++;
                }
                if (o.getX() > model.getPlayer().getX()) {
                    newX--;
                }
                if (o.getY() < model.getPlayer().getY()) {
                    newY++;
                }
                if (o.getY() > model.getPlayer().getY()) {
                    newY--;
                }
                moveOpponent(o, newY, newX);
            }
        } catch (InterruptedException ex) {
            Tools.log("BUG: Haupt-Thread der Spielelogik wurde unterbrochen");
            ex.printStackTrace();
        } finally {
            lock.unlock();
        }
    }


    /**
     * Reaching zero or below counts as a win. Two opponents colliding can lower the count by 2 at
     * once. A game already won is not won again, so the win is told once.
     */
    private void checkGameWon() {
        if (model.getOpponentCount() <= 0 && !model.isGameWon()) {
            model.setGameWon(true);
            onGameStatus(false);
        }
    }


    /**
     * Called by shoot and by shot threads, and returns whether the shot is still flying. It
     * returns true only when the target cell is inside the board and empty. An opponent hit
     * becomes an obstacle and scores DESTRUCTION_SCORE. Hitting the player ends the game.
     * Obstacles, vortices, ammo and other shots absorb the shot and stay where they are.
     */
    boolean moveShot(Destruction shot, int newY, int newX) throws InterruptedException {
        boolean stillActive = true;
        boolean gameOver = false;
        // lockInterruptibly lets a shot thread waiting here exit when stopThreads or
        // removeActiveShoot interrupts it while they hold the lock and join it.
        lock.lockInterruptibly();
        try {
            if (possibleNewPosition(newY, newX)) {
                AbstractPawn pawn = model.getGrid().getFigure(newY, newX);
                if (pawn != null) {
                    if (pawn instanceof Opponent) {
                        if (debug) {
                            Tools.log("Schuss trifft auf Gegner - verwandle in Hindernis");
                        }
                        Opponent op = (Opponent) pawn;
                        // The opponent's thread is stopped before the figure is removed, so that
                        // thread can make no further move.
                        removeActiveOpponent(op);
                        model.getGrid().removeFigure(op);
                        model.setOpponentCount(model.getOpponentCount() - 1);
                        model.getGrid().removeFigure(shot);
                        Obstacle o = new Obstacle();
                        model.getGrid().setFigure(o, newY, newX);
                        model.getObstacles().add(o);
                        model.setScore(model.getScore() + DionaRapModel.DESTRUCTION_SCORE);
                    } else if (pawn instanceof Player) {
                        if (debug) {
                            Tools.log("Schuss trifft auf Spieler - Game Over");
                        }
                        gameOver = true;
                    } else if (pawn instanceof Obstacle || pawn instanceof Vortex || pawn instanceof Ammo
                            || pawn instanceof Destruction) {
                        model.getGrid().removeFigure(shot);
                    }
                    // Any occupant stops the shot. In the player case the shot is not removed
                    // here, but the game end that follows clears all shots.
                    stillActive = false;
                }
                else {
                    // A threaded shot moves from cell to cell, so its old cell is cleared before
                    // it is placed again.
                    if (model.getActiveConfiguration().isShotGetsOwnThread()) {
                        model.getGrid().removeFigure(shot);
                    }
                    model.getGrid().setFigure(shot, newY, newX);
                }
            } else {
                model.getGrid().removeFigure(shot);
                stillActive = false;
            }
            onModelChanged();
            if (gameOver) {
                model.setGameOver(true);
                onGameStatus(true);
            } else {
                checkGameWon();
            }
            // The thread and list cleanup runs after the status handling. If the game just ended,
            // stopThreads has already emptied the thread list, so only the list entry for the shot
            // is removed here.
            if (!stillActive) {
                removeActiveShoot(shot);
            }
        } finally {
            lock.unlock();
        }
        return stillActive;
    }


    /**
     * Finds the thread by identity of its shot, then interrupts it. It joins the thread only when
     * it is not the calling thread, because a shot thread ending its own shot would otherwise wait
     * on itself. The shot leaves the destructions list even when no thread owns it, as with
     * non-threaded volleys.
     */
    private void removeActiveShoot(Destruction shot) {
        ActiveShootLogic currentActiveShoot = null;
        for (ActiveShootLogic a : model.getActiveShoots()) {
            if (a.getShot() == shot) {
                currentActiveShoot = a;
                break;
            }
        }
        if (currentActiveShoot != null) {
            currentActiveShoot.interrupt();
            if (currentActiveShoot.getId() != Thread.currentThread().getId()) {
                try {
                    currentActiveShoot.join();
                } catch (InterruptedException ex) {
                    Tools.log("BUG: Unterbrochen beim Warten auf einen Schuss-Thread!");
                    ex.printStackTrace();
                }
            }
            model.getActiveShoots().remove(currentActiveShoot);
        }
        model.getDestructions().remove(shot);
    }


    /**
     * Called by moveOpponents and by the opponent threads. Returns false when the opponent is
     * dead, the target cell is out of bounds, the game has ended, the cell holds a vortex or ammo,
     * or the collision is unknown. Returns true for every handled case, including the opponent's
     * death and the game over.
     */
    public boolean moveOpponent(Opponent opponent, int newY, int newX) throws InterruptedException {
        lock.lockInterruptibly();
        try {
            // A dead opponent stays in the list but is off the board (-1/-1) and never moves again.
            if (opponent.getX() == -1 && opponent.getY() == -1) {
                return false;
            }
            if (!possibleNewPosition(newY, newX)) {
                Tools.log("Gegner versucht sich nach Spielende oder aus dem Spielfeld zu bewegen");
                return false;
            }
            // Without shot threads, any volley also disappears when an opponent moves.
            if (!model.getActiveConfiguration().isShotGetsOwnThread()) {
                clearDestructions();
            }
            AbstractPawn collision = model.getGrid().getFigure(newY, newX);
            if (collision instanceof Vortex || collision instanceof Ammo) {
                if (debug) {
                    Tools.log("Gegner kann nicht in Vortex oder Munitionskiste laufen");
                }
                return false;
            }
            boolean gameOver = false;
            boolean opponentDied = false;
            // Running into an obstacle kills the opponent, and the obstacle stays in place. The
            // thread is stopped only after the notifications, through opponentDied.
            if (collision instanceof Obstacle) {
                if (debug) {
                    Tools.log("Gegner läuft in Hindernis");
                }
                opponentDied = true;
                model.getGrid().removeFigure(opponent);
                model.setOpponentCount(model.getOpponentCount() - 1);
                model.setScore(model.getScore() + DionaRapModel.OPPONENT_INTO_OBSTACLE_SCORE);
            } else if (collision instanceof Destruction) {
                if (debug) {
                    Tools.log("Gegner läuft in Schuss");
                }
                // The shot's thread is stopped before the shot leaves the grid, so that thread can
                // no longer move it. One obstacle then takes the cell.
                removeActiveShoot((Destruction) collision);
                model.getGrid().removeFigure(collision);
                opponentDied = true;
                model.getGrid().removeFigure(opponent);
                model.setOpponentCount(model.getOpponentCount() - 1);
                Obstacle o = new Obstacle();
                model.getGrid().setFigure(o, newY, newX);
                model.getObstacles().add(o);
                model.setScore(model.getScore() + DionaRapModel.DESTRUCTION_SCORE);
            } else if (collision instanceof Opponent) {
                if (debug) {
                    Tools.log("Gegner läuft in anderen Gegner");
                }
                // Both opponents die, and one obstacle is placed on the target cell. The count
                // drops by 2, so with 2 opponents left it goes from 2 to 0, and checkGameWon
                // declares the win. If the moving opponent runs on its own thread, it is only
                // interrupted and not joined here.
                removeActiveOpponent((Opponent) collision);
                model.getGrid().removeFigure(collision);
                removeActiveOpponent(opponent);
                model.getGrid().removeFigure(opponent);
                model.setOpponentCount(model.getOpponentCount() - 2);
                Obstacle o = new Obstacle();
                model.getGrid().setFigure(o, newY, newX);
                model.getObstacles().add(o);
                model.setScore(model.getScore() + DionaRapModel.OPPONENT_INTO_OPPONENT_SCORE);
            } else if (collision instanceof Player) {
                if (debug) {
                    Tools.log("Gegner läuft in Spieler => Game over!");
                }
                // The opponent does not move onto the player; the game just ends.
                gameOver = true;
            } else if (collision == null) {
                model.getGrid().removeFigure(opponent);
                model.getGrid().setFigure(opponent, newY, newX);
            } else {
                Tools.log("Unbehandelte Kollision eines Gegners mit Objekt " + collision);
                return false;
            }
            // The order matters: listeners first get the new board, then the status or win check
            // runs, which may stop every thread, and only then is the dead opponent's thread
            // removed.
            onModelChanged();
            if (gameOver) {
                model.setGameOver(true);
                onGameStatus(true);
            } else {
                checkGameWon();
            }
            if (opponentDied) {
                removeActiveOpponent(opponent);
            }
            return true;
        } finally {
            lock.unlock();
        }
    }


    /**
     * Finds the thread by identity of its opponent, interrupts it, and joins it unless it is the
     * calling thread, because an opponent thread that removes itself must not wait on itself. An
     * opponent without a thread is ignored.
     */
    private void removeActiveOpponent(Opponent opponent) {
        ActiveOpponentLogic activeOpponentForDelete = null;
        for (ActiveOpponentLogic currentActiveOpponent : model.getActiveOpponents()) {
            if (currentActiveOpponent.getOpponent() == opponent) {
                activeOpponentForDelete = currentActiveOpponent;
                break;
            }
        }
        if (activeOpponentForDelete != null) {
            activeOpponentForDelete.interrupt();
            if (activeOpponentForDelete.getId() != Thread.currentThread().getId()) {
                try {
                    activeOpponentForDelete.join();
                } catch (InterruptedException ex) {
                    Tools.log("BUG: Unterbrochen beim Warten auf einen Gegner-Thread!");
                    ex.printStackTrace();
                }
            }
            model.getActiveOpponents().remove(activeOpponentForDelete);
        }
    }


    /**
     * Fügt einen neuen Subscriber hinzu, der über Änderungen im Spielfeld benachrichtigt wird.
     * @param drl Listener, an dem die Events verschickt werden sollen.
     */
    public void addModelChangedEventListener(DionaRapListener drl) {
        model.getSubscribers().add(drl);
    }

    /**
     * Entfernt einen bereits hinzugefügten Subscriber.
     * @param drl Listener, der entfernt werden sollen.
     */
    public void removeModelChangedEventListener(DionaRapListener drl) {
        model.getSubscribers().remove(drl);
    }


    /**
     * Always stops all running threads first, so false just stops the game and true starts one new
     * thread for each living opponent. Calling true twice therefore never doubles the threads. It
     * is called from onGameStatus while the lock is already held, which the reentrant lock allows.
     */
    public void setActiveState(boolean activeState) {
        lock.lock();
        try {
            stopThreads();
            model.setActive(activeState);
            if (activeState) {
                for (Opponent p : model.getOpponents()) {
                    // A dead opponent is off the board (-1/-1) and gets no thread.
                    if (p.getX() == -1 && p.getY() == -1) {
                        continue;
                    }
                    // A RuntimeException while starting one opponent is caught, so the remaining
                    // opponents still get threads. A thread whose start failed is never added to
                    // the list.
                    try {
                        p.setActive(true);
                        ActiveOpponentLogic currentActiveOpponent = new ActiveOpponentLogic(this, p);
                        currentActiveOpponent.updateLastUserAction();
                        currentActiveOpponent.start();
                        model.getActiveOpponents().add(currentActiveOpponent);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * Holt das Model.
     * @return Gibt das Model des Spiels zurück
     */
    public DionaRapModel getModel() {
        return model;
    }

    /**
     * Holt den Aktivierungsstatus des Spiels
     * @return true = Spiel aktiv, false = Spiel inaktiv
     */
    public boolean getActiveState() {
        // Reads the flag straight from the model, without taking the lock.
        return model.isActive();
    }
}
