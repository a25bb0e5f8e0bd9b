/*
 * Pair of common and final ArtifactInfo targets; toString prints the common one first.
 */
package calmevan.cc.alert;

public final class TargetPair
{
    public ArtifactInfo finalTarget;
    public ArtifactInfo commonTarget;
    
    @Override
    public final String toString() {
        return "[Target Common=" + this.commonTarget + ", Final=" + this.finalTarget + "]";
    }
}
