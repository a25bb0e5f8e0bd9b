/*
 * Binds a record's name within its pack, its record and the open pack, so CacheManager2 can read
 * the record by its virtual path.
 */
package calmevan.cc.cache;

public final class IndexedFile {
	public IndexedFile(String nm, FileRecord rec, PackFile fl) {
		name = nm;
		record = rec;
		file = fl;
	}
	public String name;
	public FileRecord record;
	public PackFile file;
}
