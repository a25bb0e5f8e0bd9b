/*
 * Subclass of ScreenTransition that adds no members, so it behaves exactly like its parent.
 */
package calmevan.cc.bonus;

import calmevan.cc.utils.ScreenTransition;

public final class DailyBonusPanel extends ScreenTransition
{
}
