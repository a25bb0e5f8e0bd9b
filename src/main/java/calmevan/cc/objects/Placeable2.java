/*
 * Adds the members characters and bosses share: refresh, reactivation, busy state, ids, health
 * values, name text, hiding and a busy mode.
 */
package calmevan.cc.objects;

import org.anddev.andengine.entity.text.Text;

public interface Placeable2 extends Placeable {
    void updateDisplay();

    void reactivate();

    boolean isBusy();

    int getTypeId();

    int getFirstTargetId();

    int getMaxHealth();

    int getTargetValue();

    int getCurrentValue();

    void setCurrentValue(int count);

    Text getNameText();

    void hideThen(Runnable event);

    void setBusyUntil(int mode);
}
