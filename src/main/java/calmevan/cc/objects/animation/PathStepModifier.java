package calmevan.cc.objects.animation;

import android.graphics.Point;

import calmevan.cc.objects.MapObject;
import calmevan.cc.objects.player.PlayerCharacter;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;

//Path step modifier that encapsulates events during one step
@SuppressWarnings("rawtypes")
public final class PathStepModifier extends MoveModifier {
	//Link to moving object
	private final MapObject target;
	
	//Step count and listener to execute
	private final OnStepListener listener;
	private final int totalSteps;
	
	//Use alternate animation mode
	private final boolean alternate;
	
	//Step cache
	private Point lastPoint;
	private int stepCount = 0;

	//Default constructor
	public PathStepModifier(final MapObject inTarget, final Point from, final Point to, final OnStepListener inListener, final int inSteps, final boolean inAlternate) {
		// Duration is half the step count times the length of animation step 6, scaled by 0.7 for
		// a player. Example: 2 steps at 0.5 give 0.5, or 0.35.
		super(
				(inSteps / 2f) * inTarget.getBody().getAnim(6).getDuration() * (inTarget instanceof PlayerCharacter ? 0.7f : 1f),
				from.x,
				to.x,
				from.y,
				to.y
		);
		
		target = inTarget;
		alternate = inAlternate;
		listener = inListener;
		totalSteps = inSteps;
		lastPoint = to;
	}
	
	/**
	 * Snaps the target to the start point and rewinds the walk animation to percent 0.
	 */
	@Override
	protected final void onSetInitialValues(final IEntity pEntity, final float pX, final float pY) {
		//Set start values
		target.moveTo((int)pX, (int)pY);
		
		//Reset animation
		target.getBody().computeFrameIndex(0, totalSteps, alternate);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onSetValues(final IEntity pEntity, final float pPercent, final float pX,final float pY) {
		//Set tween values
		target.moveTo((int)pX, (int)pY);
		
		//Check animation index
		int index = target.getBody().computeFrameIndex(pPercent, totalSteps, alternate);
		// With a step-6 duration of 8 and totalSteps 2, the period is 8: indexes 0, 8 and 16 are
		// steps 0, 1 and 2.
		int step = (int)(index / (target.getBody().getAnim(6).duration * (totalSteps / 2f)));
		
		// stepCount stops a repeated index from firing the same step twice. The integer period
		// must be at least 1, or the modulo divides by zero.
		if (index % ((int)(target.getBody().getAnim(6).duration * (totalSteps / 2f))) == 0 && listener != null && step >= stepCount) {
			listener.onStep(alternate);
			stepCount++;
		}
	}
}
