package de.valteria.dionarap.model.data;

/**
 * The Class MTConfiguration, Klasse beinhaltet die Konfigurationen für Multithreading.
 */
public class MTConfiguration {

	/** The opponent start wait time. */
	private int opponentStartWaitTime = 6000;

	/** The opponent wait time. */
	private int opponentWaitTime = 4000;

	/** The opponent minimum wait time. */
	private int opponentMinimumWaitTime = 800;

	/** The random opponent wait time. */
	private boolean randomOpponentWaitTime = false;

	/** The dynamic opponent wait time. */
	private boolean dynamicOpponentWaitTime = false;

	/** The avoid collision with opponent. */
	private boolean avoidCollisionWithOpponent = false;

	/** The avoid collision with obstacles. */
	private boolean avoidCollisionWithObstacles = false;

	/** The algorithm a star active. */
	private boolean algorithmAStarActive = true;

	/** The shot gets own thread. */
	private boolean shotGetsOwnThread = true;

	/** The shot wait time. */
	private int shotWaitTime = 1000;

	/**
	 * Checks if is shot gets own thread.
	 *
	 * @return true, if is shot gets own thread
	 */
	public boolean isShotGetsOwnThread() {
		// By default shots get their own thread and A* is active. The random, dynamic and both
		// collision-avoidance flags start off. This class only stores values; their effect depends
		// on the code that reads them.
		return shotGetsOwnThread;
	}

	/**
	 * Sets the shot gets own thread.
	 *
	 * @param shotGetsOwnThread Parameter
	 */
	public void setShotGetsOwnThread(boolean shotGetsOwnThread) {
		this.shotGetsOwnThread = shotGetsOwnThread;
	}

	/**
	 * Checks if is algorithm a star active.
	 *
	 * @return true, bei algorithm a star active
	 */
	public boolean isAlgorithmAStarActive() {
		return algorithmAStarActive;
	}

	/**
	 * Sets the algorithm a star active.
	 *
	 * @param algorithmAStarActive Parameter
	 */
	public void setAlgorithmAStarActive(boolean algorithmAStarActive) {
		this.algorithmAStarActive = algorithmAStarActive;
	}

	/**
	 * Gets the opponent start wait time.
	 *
	 * @return the opponent start wait time
	 */
	public int getOpponentStartWaitTime() {
		// The default of 6000 is above the regular wait of 4000 and the minimum of 800. The
		// setters do not enforce that order.
		return opponentStartWaitTime;
	}

	/**
	 * Sets the opponent start wait time.
	 *
	 * @param opponentStartWaitTime Zeit, bis Gegner erstmals agieren.
	 */
	public void setOpponentStartWaitTime(int opponentStartWaitTime) {
		this.opponentStartWaitTime = opponentStartWaitTime;
	}

	/**
	 * Gets the opponent wait time.
	 *
	 * @return the opponent wait time
	 */
	public int getOpponentWaitTime() {
		return opponentWaitTime;
	}

	/**
	 * Sets the opponent wait time.
	 *
	 * @param opponentWaitTime Zeit, welche weitere Gegner Aktivitäten warten müssen
	 */
	public void setOpponentWaitTime(int opponentWaitTime) {
		this.opponentWaitTime = opponentWaitTime;
	}

	/**
	 * Gets the opponent minimum wait time.
	 *
	 * @return Minimale Wartezeitnanzahl
	 */
	public int getOpponentMinimumWaitTime() {
		// The matching setter is named setMinimumTime, not setOpponentMinimumWaitTime, so rename
		// both together.
		return opponentMinimumWaitTime;
	}

	/**
	 * Sets the minimum time, bis Gegner sich wieder bewegen.
	 *
	 * @param minimumTime Minimale Zeit
	 */
	public void setMinimumTime(int minimumTime) {
		// Writes opponentMinimumWaitTime with no check against opponentWaitTime, so a minimum
		// above the regular wait is accepted.
		this.opponentMinimumWaitTime = minimumTime;
	}

	/**
	 * Checks if is random opponent wait time.
	 *
	 * @return true, bei random opponent wait time
	 */
	public boolean isRandomOpponentWaitTime() {
		return randomOpponentWaitTime;
	}

	/**
	 * Sets the random opponent wait time.
	 *
	 * @param randomOpponentWaitTime Parameter
	 */
	public void setRandomOpponentWaitTime(boolean randomOpponentWaitTime) {
		this.randomOpponentWaitTime = randomOpponentWaitTime;
	}

	/**
	 * Checks if is dynamic opponent wait time.
	 *
	 * @return true, bei dynamic opponent wait time
	 */
	public boolean isDynamicOpponentWaitTime() {
		return dynamicOpponentWaitTime;
	}

	/**
	 * Sets the dynamic opponent wait time.
	 *
	 * @param dynamicOpponentWaitTime Parameter
	 */
	public void setDynamicOpponentWaitTime(boolean dynamicOpponentWaitTime) {
		this.dynamicOpponentWaitTime = dynamicOpponentWaitTime;
	}

	/**
	 * Checks if is avoid collision with opponent.
	 *
	 * @return true, bei avoid collision with opponent
	 */
	public boolean isAvoidCollisionWithOpponent() {
		return avoidCollisionWithOpponent;
	}

	/**
	 * Sets the avoid collision with opponent.
	 *
	 * @param avoidCollisionWithOpponent Parameter
	 */
	public void setAvoidCollisionWithOpponent(boolean avoidCollisionWithOpponent) {
		this.avoidCollisionWithOpponent = avoidCollisionWithOpponent;
	}

	/**
	 * Checks if is avoid collision with obstacles.
	 *
	 * @return true, bei avoid collision with obstacles
	 */
	public boolean isAvoidCollisionWithObstacles() {
		return avoidCollisionWithObstacles;
	}

	/**
	 * Sets the avoid collision with obstacles.
	 *
	 * @param avoidCollisionWithObstacles Parameter
	 */
	public void setAvoidCollisionWithObstacles(boolean avoidCollisionWithObstacles) {
		this.avoidCollisionWithObstacles = avoidCollisionWithObstacles;
	}

	/**
	 * Gets the shot wait time.
	 *
	 * @return the shot wait time
	 */
	public int getShotWaitTime() {
		return shotWaitTime;
	}

	/**
	 * Sets the shot wait time.
	 *
	 * @param shotWaitTime Schussreaktionszeit
	 */
	public void setShotWaitTime(int shotWaitTime) {
		// Stored as given. Zero or negative values are not rejected.
		this.shotWaitTime = shotWaitTime;
	}

}
