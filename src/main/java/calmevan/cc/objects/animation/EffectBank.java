package calmevan.cc.objects.animation;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.TreeMap;

import calmevan.cc.utils.Logger;

//Class that loads data from config (bank file) to map data storage
public final class EffectBank {
	//Map of effects by name as a key
	final TreeMap<String, EffectSpec> effects = new TreeMap<String, EffectSpec>();
	
	//Constructor by bytes
	public EffectBank(final byte[] data) {
		ByteArrayInputStream byteis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(byteis);
		
		try {
			// Each record holds a short-prefixed name, short set count, short duration, then per
			// set a short frame count and per frame a short index and short-prefixed image name.
			while (dis.available() > 0) {
				//Read effect type
				short length = dis.readShort();
				byte[] bytes = new byte[length];
				dis.read(bytes, 0, length);
				String typeName = new String(bytes);
				
				//Read frame sets
				short count = dis.readShort();
				FrameSet[] frameSets = new FrameSet[count];
				// This value becomes the effect's duration in frames, not a count of sets.
				short frameSetCount = dis.readShort();
				
				for (int i = 0; i < count; i++) {
					short frameCount = dis.readShort();
					Frame[] frames = new Frame[frameCount];
						
					for (int j = 0; j < frameCount; j++) {
						//Read frame index
						short frameIndex = dis.readShort();
							
						//Read image name
						short nameLength = dis.readShort();
						byte[] imageNameBytes = new byte[nameLength];
						dis.read(imageNameBytes, 0, nameLength);
						String imageName = new String(imageNameBytes);
							
						frames[j] = new Frame(frameIndex, imageName);
					}
						
					frameSets[i] = new FrameSet(frames);
				}
					
				// A later record with the same name replaces the earlier one.
				effects.put(typeName, new EffectSpec(typeName, frameSetCount, frameSets));
			}
		} catch (IOException e) {
			// A read error stops parsing but keeps the effects already read.
			Logger.error("Error", "LoadMapSprite: ", e);
		} finally {
			try {
				dis.close();
				byteis.close();
			} catch (IOException e) {
				Logger.error("Error", "LoadMapSprite: ", e);
			}
		}
	}
}
