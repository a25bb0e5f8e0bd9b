package calmevan.cc.objects.animation;

import org.anddev.andengine.entity.modifier.DurationEntityModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

import calmevan.cc.objects.Placeable;

/**
 * Drives a body's animation over two steps. Subclasses react through onProgress.
 */
@SuppressWarnings("rawtypes")
public class MoveProgressModifier extends DurationEntityModifier {
	//Object whose body is animated
	private final Placeable target;
	
	//Set once the action has been repeated
	public boolean armed;
	
	//Default constructor
	public MoveProgressModifier(final Placeable inTarget, final float inDuration) {
		super(inDuration);
		
		//Reset values
		reset();
		
		this.target = inTarget;
	}
	
	//Callback to use in inheritants
	protected void onProgress(final float percent) {
		
	}

	//
	// IEntityModifier
	
	@Override
	public IEntityModifier clone() {
		throw new IModifier.CloneNotSupportedException();
	}
	
	/**
	 * Rewinds the two-step animation to percent 0 when the modifier starts.
	 */
	@Override
	protected void onManagedInitialize(final Object pItem) {
		//Execute first frame
		target.getBody().computeFrameIndex(0f, 2, false);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final Object pItem) {
		//Calculate
		float percent = IEaseFunction.DEFAULT.getPercentageDone(getSecondsElapsed(), mDuration, 0f, 1f);
		// The frame is updated before onProgress sees the new percent.
		target.getBody().computeFrameIndex(percent, 2, false);
		
		//Execute callback
		onProgress(percent);
	}
}
