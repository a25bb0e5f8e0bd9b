/*
 * Integer codes for FileRecord.fileType; only IMAGE and BITMAP are public, and those are the two
 * getImageSize accepts.
 */
package calmevan.cc.cache;

public final class FileType {
	private static int TYPE_NONE = 0;
	public static int TYPE_IMAGE = 1;
	public static int TYPE_BITMAP = 2;
	private static int TYPE_RESERVED_3 = 3;
	private static int TYPE_RESERVED_4 = 4;
}
