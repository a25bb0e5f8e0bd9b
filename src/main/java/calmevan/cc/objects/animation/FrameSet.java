package calmevan.cc.objects.animation;

//Set of animation frames
public final class FrameSet {
	//Frame data set
	public final Frame[] frames;
	
	//Data constructor
	public FrameSet(final Frame[] inFrames) {
		frames = inFrames;
	}

	//Get frame at index
	public final Frame getFrame(final int frameIndex) {
		// Frames must be in ascending frameIndex order. With starts 0, 5 and 10, index 7 returns
		// the second frame, and the last frame takes any index not matched earlier. An empty set
		// returns null.
		for (int i = 0; i < frames.length; i++) {
			if (i == frames.length - 1 || (frameIndex >= frames[i].frameIndex && frameIndex < frames[i + 1].frameIndex)) {
				return frames[i];
			}
		}
		
		//Frame not found
		return null;
	}
}
