package calmevan.cc.objects.animation;

//Names of supported animations
public final class AnimationNames {
	//List of animations
	public final static String[] names = new String[] {
		"act",
		"dead",
		"gun",
		"hit",
		"kick",
		"knife",
		"run",
		"stand",
		"gren"
	};

}
