/*
 * Pairs an artifact, looked up by index in the artifact registry, with a count kept inside a Crypt
 * object and read back through unCrypt.
 */
package calmevan.cc.f;

import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Crypt;

public final class ItemSlot {
	private Artifact item;
	private Crypt count;
	
	public ItemSlot(int item, int count) {
		this.item = (Artifact) ArtifactRegistry.getArtifacts().get(item);
		this.count = new Crypt(count);
	}
	
	public final Artifact getItem() {
		return item;
	}
	
	/**
	 * Swaps in a new Crypt, while addCount changes the existing one through up.
	 */
	public final void setCount(int count) {
		this.count = new Crypt(count);
	}
	
	public final int getCount() {
		return (int) count.unCrypt();
	}
	
	public final void addCount(int count) {
		this.count.up(count);
	}
	
	@Override
	public final String toString() {
		// A count of 3 gives the translated artifact name followed by " x3".
		return LocaleManager.translate(item.name) + " x" + count.unCrypt();
	}
	
	
}
