/*
 * Reads a file from the information folder under Paths.rootDir and decodes one value with a fresh
 * ObjectDeserializer. It returns null if reading or decoding fails.
 */
package calmevan.cc.utils.serial;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;

public final class DataLoader {
	
	public static <T> T load(String dataName) {
		Object out = null;
		try {
			final byte[] data = CacheManager2.readFile(Paths.rootDir + "information/" + dataName);
			final ByteArrayInputStream dbos = new ByteArrayInputStream(data);
			final DataInputStream dos = new DataInputStream(dbos);
			
			try {
				// Decoding errors are swallowed here so that both streams are still closed and out
				// stays null.
				out = new ObjectDeserializer().read(dos);
			} catch (final Exception e1) {}
			dos.close();
			dbos.close();
		} catch (final Exception e) {
			out = null;
		}
		
		// The cast is unchecked; a wrong T shows up as a ClassCastException where the caller
		// stores the result.
		return (T) out;
	}
}
