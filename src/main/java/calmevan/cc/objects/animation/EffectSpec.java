package calmevan.cc.objects.animation;

//Effect config data
public final class EffectSpec {
	//Full name (type)
	public final String name;
	
	//Different frames
	public final FrameSet[] frames;
	
	//Duration in frames
	public final int duration;
	
	//Data constructor
	public EffectSpec(final String inName, final int inDuration, final FrameSet[] inFrames) {
		name = inName;
		frames = inFrames;
		duration = inDuration;
	}
	
	//Get duration in seconds
	public final float getDuration() {
		// Each frame lasts 0.04s, so 25 frames take 1.0s.
		return 0.04f * duration;
	}
}
