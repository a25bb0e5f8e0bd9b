// Plain stand-in for the AndEngine interface org.anddev.andengine.entity.modifier.IEntityModifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	@Override
	IEntityModifier clone() throws CloneNotSupportedException;

	public static interface IEntityModifierListener extends IModifierListener<IEntity> {
	}
}
