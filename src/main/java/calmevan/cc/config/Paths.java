/*
 * Central path and preference-file names for the game: external-storage folders built from
 * rootDir, relative subfolder names that callers append, and names of small preference files. A
 * version marker lives in app-private storage through Game.instance: readFileVersion returns it,
 * writeFileVersion replaces it, and deleteFileVersion removes it. PackLoader.updatePacks writes
 * currentVersion here after recopying a pack.
 */
package calmevan.cc.config;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import calmevan.cc.game.Game;

public final class Paths 
{
	public static String rootDir = Environment.getExternalStorageDirectory().getPath()+"/Games/CrimeStory/";
	public static String graphicsDir = rootDir+"graphics/";
	public static String levelsDir = "levels/";
	public static String animationDir = "animation/";
	public static String otherDir = "other/";
	public static String interfaceDir = "interface/";
	/**
	 * Composes to rootDir + "graphics/interface/standart/".
	 */
	public static String standardDir = graphicsDir+interfaceDir+"standart/";
	public static String screensDir = rootDir+"screens/";
	public static String soundsDir = rootDir+"sounds/";
	public static String backgroundSoundsDir = rootDir+"sounds/background/";
	private static String fileVersionPref = "fileVersion.prefs";
	public static String failsPref = "fails.prefs";
	public static String crashPref = "crash.prefs";
	private static String apkPref = "apk.prefs";
	private static float loadScale = 1.1f;
	public static String currentVersion = "0059";
	public static String readFileVersion()
	{
		// Returned unchanged when the file is missing or any read step throws.
		String inside = "0000";
		try
		{
			FileInputStream i = Game.instance.openFileInput(fileVersionPref);
			// available() sizes the buffer and a single read fills it, so the whole small file is
			// expected to arrive in one call.
			byte[] b = new byte[i.available()];
			i.read(b, 0, b.length);
			i.close();
			 inside = new String(b);
		}
		catch(Exception e){}
		return inside;
	}
	
	public static void writeFileVersion(String version)
	{
		try
		{
			// Mode 0 is Context.MODE_PRIVATE, so each write replaces the earlier contents.
			FileOutputStream i = Game.instance.openFileOutput(fileVersionPref, 0);
			i.write(version.getBytes());
			i.close();
		}
		catch(Exception e){}
	}
	
	public static void deleteFileVersion()
	{
		try
		{
			Game.instance.deleteFile(fileVersionPref);
		}
		catch(Exception e){}
	}
	
	private static String updatesPref = "updates.cspref";
	public static String boostPref = "boost.prefs";
	public static String pushPref = "push.cspref";
	
	private static String updateUrl = "http://cdn.example/android-mafia/updates/";
	private static String cheatsPref = "cheats.prefs";
	
	/**
	 * True means the folder was absent before this call and mkdirs was attempted; false means it
	 * already existed or the check threw.
	 */
	public static boolean ensureRootDir()
	{
		try{
			File f = new File(rootDir);
			if(!f.exists())
			{
				f.mkdirs();
				return true;
			}
			return false;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	private static String basePath = "";
	public static boolean inited = false;
	
}
