/*
 * Opens a pack data file for random access and loads the companion index at path plus ".inf" into
 * records keyed by name. readBytes uses a record's offset and length to read its bytes from the
 * data file. A missing data file leaves file null, and a missing index leaves records empty.
 */
package calmevan.cc.cache;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

public final class PackFile {
		
	public PackFile(String path, String mode) {
		this.path = path;
		try {
			file = new RandomAccessFile(new File(this.path),mode);
		} catch (FileNotFoundException e) {}
		loadIndex();
	}

	/**
	 * Parses records until available() reports nothing left; a duplicate name keeps the later
	 * record.
	 */
	private void loadIndex() {
		records = new TreeMap<String, FileRecord>();	
		try {			
			FileInputStream fis = new FileInputStream(new File(path+".inf"));
			DataInputStream dataIn = new DataInputStream(fis);
			
			while(dataIn.available()>0) {
				FileRecord record = new FileRecord(dataIn); 
				records.put(record.fileName, record);
			}
			
			
			dataIn.close();
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Reads bytes from given file record
	 * @param name name of the file record
	 * @return Filled byte array or NULL
	 */
	public final byte[] readBytes(String name) {
		FileRecord record = records.get(name);
		byte[] bytes = new byte[(int) record.length]; 
		try {
			// Seeks to the record's offset and reads length bytes; any exception there, including
			// one from a null handle, returns null.
			file.seek(record.offset);
			file.read(bytes, 0, (int)record.length);
		} catch (Exception e) {
			return null;
		}
		return bytes;
	}
	
	public RandomAccessFile file;
	public Map<String,FileRecord> records; 
	private String path;
}
