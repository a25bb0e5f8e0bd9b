/*
 * Supplies AndEngine with bitmaps read through CacheManager2, sized up front from cached image
 * metadata so the texture can be laid out before any pixels are decoded. The constructor picks the
 * file: when a requested name contains .png, a .jpg of the same name is used if it has a size. At
 * load time a .jpg is decoded and, if a sibling mask ending in "_.png" exists, mergeAlpha copies
 * that mask into the alpha channel. Copies made by clone share the path and the same size Point
 * instance.
 */
package calmevan.cc.assets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.FileNotFoundException;

import calmevan.cc.cache.CacheManager2;
import calmevan.cc.game.Game;

import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class BitmapTextureSource implements ITextureSource {
	private String path;
	private Point size;
	/**
	 * Scratch buffers shared by every mergeAlpha call, holding 16 rows of at most 1024 pixels
	 * each; because they are static, mergeAlpha is synchronized so two merges cannot interleave in
	 * them.
	 */
	private static int[] pixelsA = new int[16384]; // 1024*16
	private static int[] pixelsB = new int[16384]; // 1024*16
	private static int[] pixelsC = new int[16384];

	public BitmapTextureSource(String path) throws FileNotFoundException {
		this.path = path;

		// For example "tree.png" is first tried as "tree.jpg", and the original name is kept only
		// if the .jpg has no size; if neither has a size, FileNotFoundException is thrown below.
		if (path.contains(".png")) {
			path = path.replace(".png", ".jpg");
			size = CacheManager2.getImageSize(path);

			if (size != null)
				this.path = path;
			else
				size = CacheManager2.getImageSize(this.path);
		} else
			size = CacheManager2.getImageSize(this.path);

		if (size == null) {
			throw new FileNotFoundException(path);
		}
	}

	private BitmapTextureSource(String path, Point size) {
		this.path = path;
		this.size = size;
	}

	private BitmapTextureSource copy() {
		return new BitmapTextureSource(path, size);
	}

	@Override
	public Object clone() {
		return copy();
	}

	public ITextureSource clone_2() {
		return copy();
	}

	@Override
	public int getHeight() {
		return size.y;
	}

	@Override
	public int getWidth() {
		return size.x;
	}

	/**
	 * Combines the RGB of src with alpha taken from a mask image and recycles both inputs, so the
	 * caller must not touch src afterwards and must use the returned bitmap instead; width times
	 * 16 must fit the 16384-entry buffers.
	 */
	public static synchronized Bitmap mergeAlpha(Bitmap src, byte[] alphaData) {
		BitmapFactory.Options opts5 = new BitmapFactory.Options();
		opts5.inTempStorage = Game.ioBuffer;
		opts5.inPreferredConfig = src.getConfig();
		opts5.inDither = false;
		opts5.inPurgeable = true;
		opts5.inInputShareable = true;
		opts5.inScaled = false;
		opts5.inTempStorage = Game.ioBuffer;

		Bitmap alpha = BitmapFactory.decodeByteArray(alphaData, 0,
				alphaData.length, opts5);
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				src.getConfig());

		int width = src.getWidth();
		int parts = 16;
		// Works in bands of 16 rows so the fixed buffers suffice: a height of 40 gives two bands
		// here (rows 0 to 31) and an 8-row remainder starting at row 32 below.
		for (int ii = 0; ii < (src.getHeight() / parts); ii++) {
			// ARGB_8888 reads a whole band with getPixels, while ARGB_4444 reads pixel by pixel
			// into the same row-major layout.
			if (src.getConfig() == Bitmap.Config.ARGB_8888) {
				src.getPixels(pixelsA, 0, width, 0, ii * parts, width, parts);
				alpha.getPixels(pixelsB, 0, width, 0, ii * parts, width, parts);
			} else if (src.getConfig() == Bitmap.Config.ARGB_4444) {
				for (int y = 0; y < parts; y++) {
					for (int x = 0; x < width; x++) {
						pixelsA[x + (y * width)] = src.getPixel(x, y + (ii * parts));
						pixelsB[x + (y * width)] = alpha.getPixel(x, y + (ii * parts));
					}
				}
			}

			for (int i = 0; i < pixelsC.length; i++) {
				// The mask pixel's low byte (its blue channel) becomes alpha because the shift
				// drops the other bits: mask 0xFF808080 with source 0xFF123456 gives 0x80123456.
				pixelsC[i] = (pixelsB[i] << 24) | (pixelsA[i] & 0x00FFFFFF);
			}
			result.setPixels(pixelsC, 0, width, 0, ii * parts, width, parts);
		}

		// Handles the rows left over after the full bands; the loop still fills the whole buffer,
		// but setPixels writes only the remainder rows.
		if ((src.getHeight() % parts) != 0) {
			if (src.getConfig() == Bitmap.Config.ARGB_8888) {
				src.getPixels(pixelsA, 0, width, 0, (src.getHeight() / parts)
						* parts, width, (src.getHeight() % parts));
				alpha.getPixels(pixelsB, 0, width, 0, (src.getHeight() / parts)
						* parts, width, (src.getHeight() % parts));
			} else if (src.getConfig() == Bitmap.Config.ARGB_4444) {
				for (int y = 0; y < (src.getHeight() % parts); y++) {
					for (int x = 0; x < width; x++) {
						pixelsA[x + (y * width)] = src.getPixel(x,
								y + ((src.getHeight() / parts) * parts));
						pixelsB[x + (y * width)] = alpha.getPixel(x, y
								+ ((src.getHeight() / parts) * parts));
					}
				}
			}

			for (int i = 0; i < pixelsC.length; i++) {
				pixelsC[i] = (pixelsB[i] << 24) | (pixelsA[i] & 0x00FFFFFF);
			}
			result.setPixels(pixelsC, 0, width, 0, (src.getHeight() / parts)
					* parts, width, (src.getHeight() % parts));
		}
		alpha.recycle();

		src.recycle();
		return result;
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
		BitmapFactory.Options opts5 = new BitmapFactory.Options();
		opts5.inDither = false;
		opts5.inPurgeable = true;
		opts5.inInputShareable = true;
		opts5.inTempStorage = Game.ioBuffer;
		opts5.inScaled = false;
		opts5.inPreferredConfig = pBitmapConfig;

		byte[] srcData = CacheManager2.readFile(path);
		Bitmap result = BitmapFactory.decodeByteArray(srcData, 0, srcData.length,
				opts5);
		// For "a/b.jpg" the mask is read from "a/b_.png"; without one, the decoded JPEG is
		// returned unchanged.
		if (path.contains(".jpg")) {
			byte[] alphaData = CacheManager2.readFile(path.replace(".jpg",
					"_.png"));
			if (alphaData != null) {
				result = mergeAlpha(result, alphaData);
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return path;
	}

}
