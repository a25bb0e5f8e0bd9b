/*
 * Moves one die's offset with position Verlet integration. Each update extrapolates from the last
 * two positions, scaled by a jitter fixed per die, and adds the acceleration stored on the
 * previous call. clampOffset keeps the offset within the box set by the static limits that all
 * dice share.
 */
package calmevan.cc.huds.dice;

final class DicePhysics
{
	/**
	 * Ranges from 0.8 to just under 1.0: 0.9 from damping plus up to 0.1 of noise either way.
	 */
	private float jitter = (((float) Math.random() - 0.5f) * 0.2f) + (1 - damping);
	float x;
	float y;
	private float prevX;
	private float prevY;
	private float accelX;
	private float accelY;
	private boolean enabled = true;
	private static float damping = 0.1f;
	public static float maxOffsetX = 0;
	public static float maxOffsetY = 0;

	public final void update(float _accelX, float _accelY, float _time, float _scale)
	{
		float sq = _time * _time;
		float newX = x + jitter * _scale * (x - prevX) + (accelX * sq);
	    float newY = y + jitter * _scale * (y - prevY) + (sq * accelY);
	    prevX = x;
	    prevY = y;
	    x = newX;
	    y = newY;
	    // 5000 times 0.0002 is 1, so the stored acceleration is the negated input, applied on the
	    // next update.
	    accelX = 5000 * -_accelX * 0.0002f;
	    accelY = 5000 * -_accelY * 0.0002f;
	}

	public final void setEnabled(boolean isEnabled)
	{
		enabled = isEnabled;
	}
	
	public final boolean isEnabled()
	{
		return enabled;
	}

	public final void clampOffset()
	{
		float maxX = maxOffsetX;
		float maxY = maxOffsetY;
		float clampX = x;
		float clampY = y;
		if(clampX > maxX)
		{
			x = maxX;
		}
		else if(clampX < - maxX)
		{
			x = - maxX;
		}
		if(clampY > maxY)
		{
			y = maxY;
		}
		else if(clampY < - maxY)
		{
			y = - maxY;
		}
	}
}
