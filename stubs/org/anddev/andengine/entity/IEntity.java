// Plain stand-in for the AndEngine interface org.anddev.andengine.entity.IEntity.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	float getAlpha();

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	boolean isVisible();

	void setVisible(boolean pVisible);

	int getZIndex();

	void setZIndex(int pZIndex);

	IEntity getParent();

	void setParent(IEntity pEntity);

	int getChildCount();

	IEntity getChild(int pIndex);

	IEntity getFirstChild();

	IEntity getLastChild();

	void attachChild(IEntity pEntity) throws IllegalStateException;

	boolean detachChild(IEntity pEntity);

	boolean detachSelf();

	void detachChildren();

	void sortChildren();

	void registerEntityModifier(IEntityModifier pEntityModifier);

	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);

	void clearEntityModifiers();

	void clearUpdateHandlers();

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
