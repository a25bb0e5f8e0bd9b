package calmevan.cc.objects;

import org.anddev.andengine.entity.text.Text;

/**
 * Adds display, count caching, name text and animation hooks to Placeable.
 */
public interface Placeable2 extends Placeable {
    void updateDisplay();

    void show();

    boolean isMoving();

    int getTypeId();

    int getTargetId();

    int loadValue();

    int getCapacity();

    int getImageName();

    void setCachedValue(int count);

    Text getNameText();

    void addAnimationListener(Runnable event);

    void setMode(int mode);
}
