// Plain stand-in for the AndEngine class org.anddev.andengine.entity.Entity: keeps position, scale, colour, visibility, children and modifiers; draws nothing.
package org.anddev.andengine.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
		}
	};

	private final float mInitialX;
	private final float mInitialY;
	protected float mX;
	protected float mY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;
	protected boolean mVisible = true;
	protected boolean mIgnoreUpdate;
	protected int mZIndex;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	/** The point that scaling keeps in place, in local coordinates. */
	protected float getScaleCenterX() {
		return 0;
	}

	protected float getScaleCenterY() {
		return 0;
	}

	@Override
	public float getAlpha() {
		return this.mAlpha;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	/** Added in the game's engine build: the colour from a packed ARGB int; the alpha is left as it is. */
	public void setColor(final int pColor) {
		this.setColor(Color.red(pColor) / 255f, Color.green(pColor) / 255f, Color.blue(pColor) / 255f);
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		synchronized (this.mChildren) {
			return this.mChildren.size();
		}
	}

	@Override
	public IEntity getChild(final int pIndex) {
		synchronized (this.mChildren) {
			return this.mChildren.get(pIndex);
		}
	}

	@Override
	public IEntity getFirstChild() {
		synchronized (this.mChildren) {
			return this.mChildren.isEmpty() ? null : this.mChildren.get(0);
		}
	}

	@Override
	public IEntity getLastChild() {
		synchronized (this.mChildren) {
			return this.mChildren.isEmpty() ? null : this.mChildren.get(this.mChildren.size() - 1);
		}
	}

	@Override
	public void attachChild(final IEntity pEntity) throws IllegalStateException {
		if (pEntity.getParent() != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		synchronized (this.mChildren) {
			this.mChildren.add(pEntity);
		}
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		final boolean removed;
		synchronized (this.mChildren) {
			removed = this.mChildren.remove(pEntity);
		}
		if (removed) {
			pEntity.setParent(null);
		}
		return removed;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		for (final IEntity child : this.getChildren()) {
			this.detachChild(child);
		}
	}

	@Override
	public void sortChildren() {
		synchronized (this.mChildren) {
			Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
		}
	}

	/** A copy of the children, safe to walk while the game changes them from other threads. */
	private ArrayList<IEntity> getChildren() {
		synchronized (this.mChildren) {
			return new ArrayList<IEntity>(this.mChildren);
		}
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		synchronized (this.mEntityModifiers) {
			this.mEntityModifiers.add(pEntityModifier);
		}
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		synchronized (this.mEntityModifiers) {
			return this.mEntityModifiers.remove(pEntityModifier);
		}
	}

	@Override
	public void clearEntityModifiers() {
		synchronized (this.mEntityModifiers) {
			this.mEntityModifiers.clear();
		}
	}

	private ArrayList<IEntityModifier> getEntityModifiers() {
		synchronized (this.mEntityModifiers) {
			return new ArrayList<IEntityModifier>(this.mEntityModifiers);
		}
	}

	/** No update handlers are registered on entities here, so there are none to clear. */
	@Override
	public void clearUpdateHandlers() {
	}

	/**
	 * Only position and scale are applied here, unlike AndEngine's entity, which also applies its
	 * rotation; this stub keeps no rotation.
	 */
	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float x = this.mX + this.getScaleCenterX() + (pX - this.getScaleCenterX()) * this.mScaleX;
		final float y = this.mY + this.getScaleCenterY() + (pY - this.getScaleCenterY()) * this.mScaleY;
		return this.mParent == null ? new float[] { x, y } : this.mParent.convertLocalToSceneCoordinates(x, y);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parent = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		return new float[] { (parent[0] - this.mX - this.getScaleCenterX()) / this.mScaleX + this.getScaleCenterX(),
				(parent[1] - this.mY - this.getScaleCenterY()) / this.mScaleY + this.getScaleCenterY() };
	}

	/** Advances this entity's modifiers, then its children; finished modifiers are dropped. */
	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mIgnoreUpdate) {
			return;
		}
		for (final IEntityModifier modifier : this.getEntityModifiers()) {
			final boolean registered;
			synchronized (this.mEntityModifiers) {
				registered = this.mEntityModifiers.contains(modifier);
			}
			if (registered) {
				modifier.onUpdate(pSecondsElapsed, this);
				// A finished modifier is always dropped here, unlike AndEngine's modifier list,
				// which keeps a finished modifier whose remove-when-finished setting is off.
				if (modifier.isFinished()) {
					this.unregisterEntityModifier(modifier);
				}
			}
		}
		for (final IEntity child : this.getChildren()) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = 1;
		this.mGreen = 1;
		this.mBlue = 1;
		this.mAlpha = 1;
		for (final IEntityModifier modifier : this.getEntityModifiers()) {
			modifier.reset();
		}
		for (final IEntity child : this.getChildren()) {
			child.reset();
		}
	}
}
