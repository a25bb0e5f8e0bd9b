// Plain stand-in for the AndEngine class org.anddev.andengine.entity.modifier.EntityModifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public abstract class EntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	/**
	 * This stub has only this constructor, unlike AndEngine's EntityModifier, which can also take
	 * a listener.
	 */
	public EntityModifier() {
	}

	@Override
	public abstract IEntityModifier clone() throws CloneNotSupportedException;
}
