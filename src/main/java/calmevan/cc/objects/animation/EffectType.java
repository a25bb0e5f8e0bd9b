package calmevan.cc.objects.animation;

/**
 * Constant names are looked up by Effect with valueOf, so they must match effect names exactly,
 * including case.
 */
enum EffectType {
	//Enum for effects
	fire,
	explosion,
	sparks,
	glass,
	electric
}
