// Plain stand-in for the AndEngine class org.anddev.andengine.entity.modifier.SequenceEntityModifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.SequenceModifier;

public class SequenceEntityModifier extends SequenceModifier<IEntity> implements IEntityModifier {
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) throws IllegalArgumentException {
		super(null, null, pEntityModifiers);
	}

	/**
	 * Throws here, unlike AndEngine, whose clone copies the sequence.
	 */
	@Override
	public IEntityModifier clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
