package calmevan.cc.objects.animation;

//Frame data
public final class Frame {
	//Frame index in animation sequence
	public final int frameIndex;
	
	//Sprite image name in atlas
	public final String imageName;
	
	//Data constructor
	public Frame(final int inFrameIndex, final String inImageName) {
		// The first sequence index this image covers. FrameSet needs these in ascending order.
		frameIndex = inFrameIndex;
		imageName = inImageName;
	}
}
