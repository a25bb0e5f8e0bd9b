/*
 * Holds an artifact id and an animation name, both public and unset until assigned, and toString
 * prints both.
 */
package calmevan.cc.alert;

public final class ArtifactInfo {

    public int artifactId;
    public String animation;

    public ArtifactInfo()
    {
        
    }

    @Override
    public final String toString()
    {
        return "[Item Artifact=" + this.artifactId + ", Animation=" + this.animation + "]";
    }
}
