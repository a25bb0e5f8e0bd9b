/*
 * Maps the prefix of a drop spec to an int type code that decides how the rest of the spec is
 * read.
 */
package calmevan.cc.config;

/**
 * Kinds of drop, named by the prefix of a drop spec "prefix_rest": "user_money1" is a resource
 * (type 0, the rest a ResourceType key), "art_852" an artifact (type 1, the rest its id),
 * "hardcode_interface/x.jpg" a plain image (type 4, the rest its texture path; the advisor's tip).
 */
public final class DropType {

	public static final int RESOURCE = 0;
	public static final int ARTIFACT = 1;
	public static final int TEXTURE = 4;

	private DropType() {
	}

	/**
	 * An unknown prefix gives -1, a type no drop handles.
	 */
	public static int fromPrefix(String prefix) {
		// Matching is exact and case-sensitive. Because equals is called on the literal, a null
		// prefix also returns -1.
		if ("user".equals(prefix)) {
			return RESOURCE;
		}
		if ("art".equals(prefix)) {
			return ARTIFACT;
		}
		if ("hardcode".equals(prefix)) {
			return TEXTURE;
		}
		return -1;
	}
}
