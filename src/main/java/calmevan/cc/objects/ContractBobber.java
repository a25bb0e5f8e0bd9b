package calmevan.cc.objects;

import android.os.SystemClock;

import calmevan.cc.utils.timer.TaskCallback;

/**
 * Moves the arrow of a game object up and down.
 */
final class ContractBobber implements TaskCallback
{
	private GameObject target;

	/**
	 * Constructor.
	 * 
	 * @param target
	 *            The object whose arrow is moved.
	 */
	ContractBobber(final GameObject target)
	{
		this.target = target;
	}

	@Override
	public final void onTick() {
		// The arrow rests its own height above the origin and bobs ±5 about every 1257 ms. The
		// position is absolute, not added up.
		this.target.arrow.setPosition(this.target.arrow.getX(),
					-this.target.arrow.getHeight()+ (float) Math.sin((SystemClock
							.uptimeMillis()) * 0.005) * 5);
	}
}
