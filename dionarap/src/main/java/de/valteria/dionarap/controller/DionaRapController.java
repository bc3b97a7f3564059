package de.valteria.dionarap.controller;

import de.valteria.dionarap.controller.logic.DionaRapGameLogic;
import de.valteria.dionarap.model.data.DionaRapModel;
import de.valteria.dionarap.model.data.MTConfiguration;

/**
 * DionaRapController Diese Klasse hält eine Referenz auf das DionaRapModel, da alle Datenzugriffe im Controller
 * ablaufen.
 * 
 */
public class DionaRapController {
    private DionaRapModel model;
    private DionaRapGameLogic gameLogic;

    /**
     * The controller and the game logic share this one model instance.
     */
    public DionaRapController(DionaRapModel model) {
        gameLogic = new DionaRapGameLogic(model);
        this.model = model;
    }

    /**
     * Narrows down the game logics movePlayer method. Moves opponents, if no Multi-Threadening is active.
     * 
     * @see DionaRapGameLogic#movePlayer(int)
     */
    public boolean movePlayer(int dir) {
        boolean ret = gameLogic.movePlayer(dir);
        // With multithreading off, opponents move once after each player action. With it on,
        // nothing moves them here.
        if (!gameLogic.getActiveState()) {
            gameLogic.moveOpponents();
        }
        return ret;
    }

    /**
     * Narrows down the game logics shoot method. Moves opponents, if no Multi-Threadening is active.
     * 
     * @see DionaRapGameLogic#shoot()
     */
    public boolean shoot() {
        boolean ret = gameLogic.shoot();
        if (!gameLogic.getActiveState()) {
            gameLogic.moveOpponents();
        }
        return ret;
    }

    /**
     * Builds a fixed configuration: A* on, collisions with opponents and obstacles avoided, shots
     * in their own thread, no dynamic wait time. Only the timings and randomizing come from the
     * caller.
     */
    public void setActive(int startWaitTime, int waitTime, int minimumTime, boolean randomize) {
        MTConfiguration conf = new MTConfiguration();

        conf.setOpponentStartWaitTime(startWaitTime);
        conf.setOpponentWaitTime(waitTime);
        conf.setMinimumTime(minimumTime);
        conf.setRandomOpponentWaitTime(randomize);
        conf.setDynamicOpponentWaitTime(false);
        conf.setAvoidCollisionWithOpponent(true);
        conf.setAvoidCollisionWithObstacles(true);
        conf.setAlgorithmAStarActive(true);
        conf.setShotGetsOwnThread(true);

        // Stored on the model before activation, since ActiveOpponentLogic reads the active
        // configuration from the model when constructed.
        model.setActiveConfiguration(conf);

        gameLogic.setActiveState(true);

    }

    public void deactivateMultiThreading() {
        gameLogic.setActiveState(false);
    }

    /**
     * Sets multithreading to active.
     * 
     * @param conf
     *            The configuration to use.
     */
    public void setMultiThreaded(MTConfiguration conf) {
        model.setActiveConfiguration(conf);

        gameLogic.setActiveState(true);

    }

}
