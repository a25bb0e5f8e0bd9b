/*
 * Pairs an Artifact with a label in two public mutable fields.
 */
package calmevan.cc.objects.artifact;

public final class ArtifactRef {
	public Artifact artifact;
	public String label;

	public ArtifactRef(Artifact tag, String label) {
		this.artifact = tag;
		this.label = label;
	}
}
