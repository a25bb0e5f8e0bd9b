/*
 * Describes one entry of the build menu as an interface. It supplies the names, costs, size, level
 * limits, prerequisites and purchase state that the item view reads to draw a box and to start
 * building.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.Point;

import java.util.ArrayList;

import calmevan.cc.land.BonusDefinition;
import calmevan.cc.land.TimedBonus;
import calmevan.shop.ItemState;

public interface BuildingData
{
    String getImageName();

    String getTitleKey();

    int getCostMoney();

    int getCostGold();

    int getPremiumCost();

    int getBuildingId();

    int getCategory();

    Point getSize();

    TimedBonus getBuildingDef();

    int getMaxLevel();

    ItemState getState();

    int getCount();

    int getLevelRequirement();

    Integer getOptionalLevel();

    ArrayList<BonusDefinition> getPrerequisites();

    int getSlot();

    int getBuildTime();
}
