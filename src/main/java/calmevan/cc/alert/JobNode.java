/*
 * Plain node holding a grid position, level, count, cost and item name, plus a list of child
 * nodes, which stays null until assigned.
 */
package calmevan.cc.alert;

import java.util.ArrayList;

public final class JobNode {
    public int row;
    public int column;
    public int level;
    private DropTable owner;
    public ArrayList<JobNode> children;
    public int count;
    public int cost;
    public String itemName;

    public JobNode(DropTable owner) {
        this.owner = owner;
    }

}
