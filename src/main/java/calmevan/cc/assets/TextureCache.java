/*
 * Static caches of GPU textures and decoded bitmaps for the game's graphics, all read through
 * CacheManager2. Single images become plain or tiled regions, sprite atlases pair a texture with a
 * ".pd" rectangle table, and level groups load background images and ".ld" tables of named
 * regions. loadLocation fills the level caches and unloadAll empties them. notifyLoaded hands a
 * pending callback to a new thread once the engine's texture manager reports that all textures are
 * loaded. Bitmaps are kept apart from these and are not released by unloadAll.
 */
package calmevan.cc.assets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.area.AreaLoader;
import calmevan.cc.areas.AreaManager;
import calmevan.cc.cache.CacheManager2;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;

import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.texture.source.ITextureSource;
import org.anddev.andengine.util.AlphaMask;

public final class TextureCache {

	/**
	 * Single-image regions loaded by loadRegion, keyed by full path.
	 */
	private static Map<String, BaseTextureRegion> regions = new TreeMap<String, BaseTextureRegion>();
	/**
	 * Atlas sprites keyed by the path of the image. Each caller gets a clone.
	 */
	private static Map<String, RegionSprite> atlases = new TreeMap<String, RegionSprite>();
	/**
	 * Named level regions and "back/..." backgrounds filled by loadGroup.
	 */
	private static Map<String, TextureRegion> textureRegions = new TreeMap<String, TextureRegion>();
	private static Map<String, android.graphics.Bitmap> bitmaps = new TreeMap<String, android.graphics.Bitmap>();
	/**
	 * Set by notifyLoaded and cleared by resetCaches and resetLoadState.
	 */
	static boolean texturesReady = false;
	static Runnable pendingCallback;

	public static RegionSprite loadAtlas(String s) {
		RegionSprite sprite = null;
		StringBuilder sb = new StringBuilder();
		sb.append(Paths.graphicsDir).append(s);
		if (atlases.containsKey(sb.toString())) {
			// A cached atlas is returned as a clone, so each caller has its own sprite over the
			// same texture.
			sprite = atlases.get(sb.toString()).clone();
		} else {
			TreeMap<String, Rect> regionRects = new TreeMap<String, Rect>();
			TreeMap<String, Rect> frameRects = new TreeMap<String, Rect>();
			byte[] data = CacheManager2.readFile(ObjectUtils.stripExtension(sb
					.toString()) + ".pd");
			if (data != null) {
				ByteArrayInputStream byteArrayinputstream = new ByteArrayInputStream(
						data);
				DataInputStream datainputstream = new DataInputStream(
						byteArrayinputstream);
				try {
					// each entry: name, region in the texture (x, y, width, height), frame rect
					while (datainputstream.available() > 0) {
						short nameLength = datainputstream.readShort();
						byte nameBytes[] = new byte[nameLength];
						datainputstream.read(nameBytes, 0, nameLength);
						String name = new String(nameBytes);
						Rect r = new Rect();
						r.left = datainputstream.readShort();
						r.top = datainputstream.readShort();
						// The stored width and height become right and bottom edges. For example,
						// x 10, y 20, w 30, h 40 gives Rect(10, 20, 40, 60).
						r.right = r.left + datainputstream.readShort();
						r.bottom = r.top + datainputstream.readShort();
						Rect r1 = new Rect();
						r1.left = datainputstream.readShort();
						r1.top = datainputstream.readShort();
						// The four frame values are kept exactly as stored, with no width-to-edge
						// conversion.
						r1.right = datainputstream.readShort();
						r1.bottom = datainputstream.readShort();
						regionRects.put(name, r);
						frameRects.put(name, r1);
					}
				} catch (IOException readError) {
					Logger.error("Error", "LoadMapSprite: ", readError);
				} finally {
					try {
						datainputstream.close();
						byteArrayinputstream.close();
					} catch (IOException closeError) {
						Logger.error("Error", "LoadMapSprite: ", closeError);
					}
				}
				ITextureSource tus = openTextureSource(sb.toString());
				if (tus != null) {
					Texture texture = TextureFactory
							.createForTextureSourceSize(
									Texture.TextureFormat.RGBA_8888, tus,
									TextureOptions.BILINEAR);
					Game.instance.getEngine().getTextureManager()
							.loadTexture(texture);
					AtlasTextureRegion atr = new AtlasTextureRegion(
							texture, regionRects);
					texture.addTextureSource(tus, 0, 0);
					atr.setTextureRegionBufferManaged(true);
					// Only a successful build is cached, and the first caller gets this original
					// sprite instead of a clone.
					atlases.put(sb.toString(), (sprite = new RegionSprite(
							atr, frameRects)));
				}
			}
		}

		return sprite;
	}

	private static BaseTextureRegion loadRegion(String s, int mWidth,
			int mHeight) {
		StringBuilder sb = new StringBuilder();
		BaseTextureRegion tr = null;
		sb.append(Paths.graphicsDir).append(s);

		if (regions.containsKey(sb.toString())) {
			tr = regions.get(sb.toString());
		} else {
			ITextureSource tus = openTextureSource(sb.toString());
			if (tus == null) {
				tr = null;
			} else {
				Texture texture = TextureFactory.createForTextureSourceSize(
						Texture.TextureFormat.RGBA_8888, tus,
						TextureOptions.BILINEAR);
				// Both sizes must be positive to get a tiled region. getTiledRegion passes 5 and
				// 5, and getRegion passes 0 and 0 for a plain one.
				tr = (mWidth > 0 && mHeight > 0) ? TextureRegionFactory
						.createTiledFromSource(texture, tus, 0, 0, mWidth,
								mHeight) : TextureRegionFactory
						.createFromSource(texture, tus, 0, 0);
				tr.getTextureBuffer().setManaged(false);
				Game.instance.getEngine().getTextureManager()
						.loadTexture(texture);
			}
			// A null result is not cached, so a missing file is looked for again on each call.
			if (tr != null)
				regions.put(sb.toString(), tr);
		}
		return tr;
	}

	public static void resetCaches() {
		regions = new TreeMap<String, BaseTextureRegion>();
		atlases = new TreeMap<String, RegionSprite>();
		textureRegions = new TreeMap<String, TextureRegion>();
		bitmaps = new TreeMap<String, android.graphics.Bitmap>();
		texturesReady = false;
	}

	/**
	 * Any loaded level is unloaded first, and then the area's own folder is loaded. For area 3
	 * with parent 1 whose children are 2, 3 and 4, folders load in the order 3, 1, 2, 4. An area
	 * with parentId 0 loads its own children instead.
	 */
	public static void loadLocation(int i) {
		if (Game.instance.getLevel() != null) {
			unloadAll();
		}
		loadGroup(AreaManager.getArea(Integer.valueOf(i)).folder);

		if (AreaManager.getArea(Integer.valueOf(i)).parentId != 0) {
			loadGroup(AreaManager.getArea(Integer
					.valueOf(AreaManager.getArea(Integer.valueOf(i)).parentId)).folder);
			// sibling areas of the same parent, except this one
			for (Integer integer : AreaManager.getChildAreaIds(AreaManager
					.getArea(Integer.valueOf(i)).parentId)) {
				// The current area is skipped because its folder was loaded above.
				if (integer.intValue() != i)
					loadGroup(AreaManager.getArea(integer).folder);
			}
			return;
		}
		for (Integer integer : AreaManager.getChildAreaIds(i)) {
			loadGroup(AreaManager.getArea(integer).folder);
		}
	}

	public static void setPendingCallback(Runnable callback) {
		pendingCallback = callback;
	}

	private static void unloadRegion(BaseTextureRegion tr) {
		if (tr != null) {
			// The buffer object, the texture sources and the texture are all freed. A null region
			// is ignored.
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					tr.getTextureBuffer());
			tr.getTexture().clearTextureSources();
			Game.instance.getEngine().getTextureManager()
					.unloadTexture(tr.getTexture());
		}
	}

	public static TextureRegion getTextureRegion(String s) {
		// A missing name is only logged as a FileNotFoundException, and the caller gets null.
		if (!textureRegions.containsKey(s)) {
			try {
				throw new FileNotFoundException(s);
			} catch (Exception ioexception) {
				Logger.error("Error", "On load build:", ioexception);
			}
		}
		return textureRegions.get(s);
	}

	public static void resetLoadState() {
		texturesReady = false;
		// Also sets AreaLoader's step counter back to zero, so loading progress starts again.
		AreaLoader.stepCounter = 0;
	}

	public static TextureRegion getRegion(String name) {
		return (TextureRegion) loadRegion(name, 0, 0);
	}

	public static void notifyLoaded() {
		TextureCache.texturesReady = true;
		// If textures are still loading, the callback stays pending until a later notifyLoaded
		// call. Clearing it means it runs only once.
		if (TextureCache.pendingCallback != null && isLoaded()) {
			new Thread(TextureCache.pendingCallback).start();
			TextureCache.pendingCallback = null;
		}
	}

	public static TiledTextureRegion getTiledRegion(String name) {
		return (TiledTextureRegion) loadRegion(name, 5, 5);
	}

	public static void unloadAll() {

		// Each map's keys are copied to an array before the loop, so entries can be removed while
		// walking through them.
		String[] keys = new String[textureRegions.size()];
		keys = textureRegions.keySet().toArray(keys);
		for (int i = 0; i < keys.length; i++) {
			if (!textureRegions.containsKey(keys[i]))
				return;
			unloadRegion(textureRegions.get(keys[i]));
			textureRegions.remove(keys[i]);
		}

		keys = new String[regions.size()];
		keys = regions.keySet().toArray(keys);
		for (int i = 0; i < keys.length; i++) {
			if (!regions.containsKey(keys[i]))
				return;
			unloadRegion(regions.get(keys[i]));
			regions.remove(keys[i]);
		}

		keys = new String[atlases.size()];
		keys = atlases.keySet().toArray(keys);
		for (int i = 0; i < keys.length; i++) {
			if (!atlases.containsKey(keys[i]))
				return;
			unloadRegion(atlases.get(keys[i]).getRegion());
			atlases.remove(keys[i]);
		}

		// The bitmaps map is left alone, and the collector is asked to reclaim the freed objects.
		System.gc();
		System.runFinalization();
	}

	public static android.graphics.Bitmap getBitmap(String fileName) {
		Log.d("DD", bitmaps.get(fileName) + ":" + fileName);
		// A cached bitmap is reused unless it has been recycled, in which case it is decoded
		// again.
		if (bitmaps != null
				&& bitmaps.containsKey(fileName)
				&& !((android.graphics.Bitmap) bitmaps.get(fileName))
						.isRecycled())
			return (android.graphics.Bitmap) bitmaps.get(fileName);
		byte[] data;
		String readName = fileName;
		// For a ".png" name, a ".jpg" of the same name is tried first and the png is read only if
		// no jpg exists. readName records which file was really read.
		if (fileName.contains(".png")) {
			readName = fileName.replace(".png", ".jpg");
			data = CacheManager2.readFile(readName);
			if (data == null) {
				readName = fileName;
				data = CacheManager2.readFile(fileName);
			}
		} else
			data = CacheManager2.readFile(fileName);
		try {
			BitmapFactory.Options options;
			android.graphics.Bitmap texture;

			if (data == null)
				throw new FileNotFoundException(fileName);
			if (!bitmaps.containsKey(fileName)
					|| bitmaps.get(fileName) == null
					|| ((android.graphics.Bitmap) bitmaps.get(fileName))
							.isRecycled()) {
				bitmaps.remove(fileName);
				options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inTempStorage = Game.ioBuffer;
				options.inScaled = false;
				options.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;
				// Decoded at full size in ARGB_8888, with no density scaling, using the shared
				// Game.ioBuffer as temporary storage.
				texture = BitmapFactory.decodeByteArray(data, 0, data.length,
						options);
				// a jpg may come with a separate "_.png" alpha image
				if (readName.contains(".jpg")) {
					// For example, "ui/icon.png" read as "ui/icon.jpg" takes its alpha from
					// "ui/icon_.png" when that file exists.
					data = CacheManager2.readFile(readName.replace(".jpg",
							"_.png"));
					if (data != null) {
						texture = BitmapTextureSource.mergeAlpha(texture, data);
						bitmaps.put(fileName, texture);
					}

				}
				// The result is always cached under the name the caller asked for, not the file
				// that was read.
				if (bitmaps.get(fileName) == null)
					bitmaps.put(fileName, texture);
			}
			return (android.graphics.Bitmap) bitmaps.get(fileName);
		} catch (Exception e) {
			Logger.error("Error", "LoadBitmap:" + e.toString(), e);
		}
		// Both a missing file and a decode error are logged and give null.
		return null;
	}

	public static boolean isLoaded() {
		return Game.instance.getEngine().getTextureManager()
				.isTexturesLoaded();
	}

	public static int getLoadedTextureCount() {
		return Game.instance.getEngine().getTextureManager()
				.getTexturesLoaded();
	}

	private static void loadGroup(String s) {
		Iterator<String> iterator;
		// The group folder is graphicsDir + levelsDir + s + "/". Its "back/" subfolder holds
		// backgrounds and "s.ld" holds the region table.
		String s1 = Paths.graphicsDir + Paths.levelsDir + s + "/";
		iterator = CacheManager2.findKeys(s1 + "back/").iterator();
		while (iterator.hasNext()) {
			String s2 = iterator.next();
			ITextureSource tus = openTextureSource(s2);
			if (tus == null) {
				// One unopenable background ends the whole method, so later backgrounds and the
				// ".ld" table are not loaded.
				return;
			}
			Texture texture = TextureFactory.createForTextureSourceSize(
					Texture.TextureFormat.RGB_565, tus,
					TextureOptions.BILINEAR);
			TextureRegion textureregion = TextureRegionFactory
					.createFromSource(texture, tus, 0, 0);
			Game.instance.getEngine().getTextureManager()
					.loadTexture(texture);
			textureRegions.put(
					"back" + s2.substring(s2.lastIndexOf('/')),
					textureregion);
		}
		byte[] data = CacheManager2.readFile(s1 + s + ".ld");
		if (data != null) {
			ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
					data);
			DataInputStream datainputstream = new DataInputStream(
					bytearrayinputstream);
			try {
				// one block per numbered texture: region count, then name and rect of each region
				int x = 0;
				while (datainputstream.available() > 0) {
					x++;
					// Blocks match numbered images in order, so the first block uses "s_1.jpg" and
					// the second "s_2.jpg". A missing image stops parsing at that block.
					ITextureSource tus = openTextureSource(s1 + s + "_" + x
							+ ".jpg");
					if (tus == null) {
						break;
					}

					Texture texture = TextureFactory
							.createForTextureSourceSize(
									Texture.TextureFormat.RGBA_8888, tus,
									TextureOptions.BILINEAR);
					Game.instance.getEngine().getTextureManager()
							.loadTexture(texture);
					// The source is added with an AlphaMask(4), as the atlas path does not do.
					texture.addTextureSource(tus, 0, 0, new AlphaMask(4));

					int counter = datainputstream.readShort();
					for (int i = 0; i < counter; i++) {
						short nameLength = datainputstream.readShort();
						byte buffer[] = new byte[nameLength];
						datainputstream.read(buffer, 0, nameLength);
						String name = new String(buffer);
						Rect r = new Rect();
						r.left = datainputstream.readShort();
						r.top = datainputstream.readShort();
						r.right = datainputstream.readShort();
						r.bottom = datainputstream.readShort();
						// Region names from every block share one map, so a repeated name replaces
						// the earlier region. The last two shorts go to TextureRegion's width and
						// height parameters.
						textureRegions
								.put(name,
										new TextureRegion(texture, r.left,
												r.top, r.right, r.bottom));
					}
				}
			} catch (IOException ioexception) {
				Logger.error("Error", "Load level: ", ioexception);
			} finally {
				try {
					datainputstream.close();
					bytearrayinputstream.close();
				} catch (IOException closeError) {
					Logger.error("Error", "Load level: ", closeError);
				}
			}
		}
	}

	public static int getTextureCount() {
		return Game.instance.getEngine().getTextureManager().getTextures();
	}

	private static ITextureSource openTextureSource(String path) {
		ITextureSource tsource = null;
		try {
			// A missing file is logged and gives null, which every caller treats as "not
			// available".
			tsource = new DeferredTextureSource(path);
		} catch (FileNotFoundException e) {
			Logger.error("Error", "File not found: " + path, e);
		}
		return tsource;
	}
}
