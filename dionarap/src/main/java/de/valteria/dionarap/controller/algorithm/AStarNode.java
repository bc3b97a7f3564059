/*
 * Holds one search cell: its column and row, the steps taken from the start, the estimate to the
 * goal, their sum, and the parent node that the path is read back through. The location and
 * cost-from-start setters add their argument to the current value instead of replacing it, and a
 * new node starts at zero, so the first call acts as a plain assignment.
 */
package de.valteria.dionarap.controller.algorithm;

public class AStarNode {

    private int locationX;
    private int locationY;
    private int costFromStart = 0;
    private int costToGoal = 0;
    private int totalCost;
    private AStarNode parent;

    public AStarNode() {
        locationX = 0;
        locationY = 0;
        totalCost = 0;
    }

    public int getXLoc() {
        return locationX;
    }

    public int getYLoc() {
        return locationY;
    }

    public void setXLoc(int X) {
        locationX += X;
    }

    public void setYLoc(int Y) {
        locationY += Y;
    }

    public void setCostFromStart(int cost) {
        costFromStart += cost;
    }

    public void setCostToGoal(int cost) {
        costToGoal = cost;
    }

    public void setParent(AStarNode node) {
        parent = node;
    }

    public int getCostFromStart() {
        return costFromStart;
    }

    public int getCostToGoal() {
        return costToGoal;
    }

    public int getTotalCost() {
        return totalCost;
    }

    public AStarNode getParent() {
        return parent;
    }

    /**
     * The sum is refreshed only by this call, so it must follow any change to either cost.
     */
    public void setTotalCost() {
        totalCost = costFromStart + costToGoal;
    }

    /**
     * Overwrites the total alone; the two costs it was built from keep their old values.
     */
    public void setTotalCost(int cost) {
        totalCost = cost;
    }
}
