/*
 * Indexes pack files found under a root directory and serves their contents by a virtual path.
 * open walks the tree with collectFiles and opens each non-.inf file as a PackFile. It then
 * flattens every record into fileIndex, keyed by the pack's directory plus the record name.
 * readFile, getImageSize and findKeys look entries up in that index under locks on the maps. close
 * releases the pack handles and nulls both maps, so open must run before any lookup.
 */
package calmevan.cc.cache;

import android.graphics.Point;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.config.Paths;
import calmevan.cc.utils.Logger;

public final class CacheManager2 {
	/**
	 * Maps each pack's full path to its open PackFile; open rebuilds it and close nulls it.
	 */
	private static Map<String,PackFile> packFiles;
	/**
	 * Maps a record's virtual path (pack directory plus record name) to its record and owning
	 * pack; when two packs in one directory hold the same record name, the pack put later replaces
	 * the earlier entry.
	 */
	private static Map<String,IndexedFile> fileIndex;
	
	/**
	 * Scans every indexed path for the substring and returns the matches in the TreeMap's sorted
	 * key order.
	 */
	public static ArrayList<String> findKeys(String part) {  					
		ArrayList<String> result = new ArrayList<String>();
		synchronized (fileIndex) {			
			for(Map.Entry<String, IndexedFile> entry : fileIndex.entrySet()) {
				if(entry.getKey().contains(part))
					result.add(entry.getKey());
			}
			return result;
		}
	}
	
	/**
	 * Walks the tree depth-first and appends each regular file whose path lacks ".inf", because
	 * those are index sidecars that PackFile reads itself; creating a missing root makes an absent
	 * directory yield an empty list.
	 */
	private static ArrayList<String> collectFiles(String rootPath, ArrayList<String> files) {
		File file = new File(rootPath);
		if(!file.exists()) file.mkdirs();
		
		String[] list = file.list();
		if(list==null) return files;	
		for( int i = 0; i < list.length; i++ ) {
			File checkFile = new File(rootPath+"/"+list[i]); 
			if (checkFile.exists()) { 
				if (checkFile.isFile()) {
					if(!checkFile.getPath().contains(".inf")) files.add(checkFile.getPath());
				} else if (!checkFile.getName().equals(".") && !checkFile.getName().equals("..") && !checkFile.isDirectory()==false && !checkFile.getPath().contains("/update/")) { 
					collectFiles(rootPath+"/"+list[i], files); // recursive call   					
				}
			}
		}
		return files;
	}
 
	public static void open() {
		// Closing first releases handles from an earlier open, so reopening does not leak them.
		close();
		
		ArrayList<String> files = CacheManager2.collectFiles(Paths.rootDir, new ArrayList<String>());
		packFiles = new TreeMap<String, PackFile>();
		fileIndex = new TreeMap<String, IndexedFile>();
		for(String filename : files) {
			PackFile file = new PackFile(filename,"r");
			packFiles.put(filename, file);
			for(Map.Entry<String, FileRecord> record: file.records.entrySet()) { 
				// Example: pack "/root/a/p1" holding record "img.png" is indexed as
				// "/root/a/img.png".
				String path = filename.substring(0,filename.lastIndexOf("/")+1); 
				fileIndex.put(path+record.getKey(),new IndexedFile(record.getKey(),record.getValue(),file));
			}
		}
	}
	
	/**
	 * Returns the record's width and height in a Point only for image or bitmap records, and null
	 * for an unknown path or any other type.
	 */
	public static Point getImageSize(String filename) {
		Point p = new Point();
		// Takes fileIndex then packFiles, the same lock order readFile uses.
		synchronized (fileIndex) {
			synchronized (packFiles) {
				if(fileIndex.containsKey(filename)
					&&(fileIndex.get(filename).record.fileType == FileType.TYPE_BITMAP 
					||fileIndex.get(filename).record.fileType == FileType.TYPE_IMAGE))
				{
					p.x = fileIndex.get(filename).record.width;
					p.y = fileIndex.get(filename).record.height;
				} else
					return null;
			}
		}
		return p;	
	}
	
	/**
	 * Closes each pack's RandomAccessFile and ignores IO errors, so one failing close does not
	 * stop the rest.
	 */
	public static void close() {
		if (packFiles!=null) {
			for (Map.Entry<String, PackFile> entry : packFiles.entrySet()) {
			    PackFile file = entry.getValue();
			    try {
					file.file.close();
				} catch (IOException e) {
				}
			}			
		}
		packFiles = null;
		fileIndex = null;
	}
	
	/**
	 * Reads the bytes through the owning pack using the record's name within that pack, not the
	 * virtual path.
	 */
	public static byte[] readFile(String path) {
		synchronized (fileIndex) {
			synchronized (packFiles) {
				if(fileIndex.containsKey(path))
					return fileIndex.get(path).file.readBytes(fileIndex.get(path).name);
				
			}
		}
		// Throws and catches at once only to capture the current stack, which is logged with the
		// missing path before null is returned.
		try {
			throw new Exception();
		} catch(Exception ex) {
			Logger.error("DD","No file: "+path);
			StackTraceElement []elements = ex.getStackTrace();
			for(StackTraceElement e:elements) Logger.error("DD","\t"+e.toString());
		}
		return null;
	}
}
