/*
 * Pairs a player target and a second target for one slot's animation, and toString prints both;
 * the owning slot is only stored.
 */
package calmevan.cc.alert;

public final class AnimationTargets {
	
	public TargetPair player;
	public TargetPair target;
    private PlayerSlot slot;

    public AnimationTargets(PlayerSlot param1) {
        this.slot = param1;
    }

    @Override
    public final String toString() {
        return "[Animation Player=" + this.player + ", Target=" + this.target + "]";
    }
}
