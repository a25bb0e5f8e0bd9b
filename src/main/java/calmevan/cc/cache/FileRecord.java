/*
 * One entry of a pack's .inf index: the record name, its byte range inside the pack data file, and
 * image size and type, read in a fixed binary order.
 */
package calmevan.cc.cache;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;

public final class FileRecord implements Serializable{
	static final long serialVersionUID = 42L;
	
	public String fileName;
	public long offset,length;
	private long lastModified;
	private boolean free;
	public int width,height,fileType;
	
	public FileRecord() {
		
	}
	
	/**
	 * Layout: int name length, that many name bytes in the platform default charset, long offset,
	 * long length, boolean free, long lastModified, int width, int height, int fileType. An
	 * IOException leaves the fields not yet read at their defaults.
	 */
	public FileRecord(DataInputStream dataIn) {
		try {
			int len = dataIn.readInt();
			byte fileNameBytes[] = new byte[len];		
			dataIn.read(fileNameBytes,0,len);
			this.fileName = new String(fileNameBytes);
			this.offset = dataIn.readLong(); 
			this.length = dataIn.readLong();
			this.free = dataIn.readBoolean();
			this.lastModified = dataIn.readLong(); 
			this.width = dataIn.readInt();
			this.height = dataIn.readInt();
			this.fileType = dataIn.readInt();
		} catch (IOException e) {}
	}
	
	@Override
	public final String toString() {
		return "{ Filename: "+fileName+"; Offset: "+offset+"; Length: "+length+"; LastModified: "+lastModified+"; Free: "+free+ 
		"Size: "+width+"x"+height+"FileType: "+fileType+" }"; 
	}
}
