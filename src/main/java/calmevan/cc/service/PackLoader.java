/*
 * Copies every file under the APK assets folder "packs" to external storage below Paths.rootDir,
 * dropping the "packs/" prefix. listPacks collects the asset paths recursively and copyPack writes
 * each one. The file "information.mcs" is unzipped from its first entry instead of copied raw.
 * loadPacks copies everything while reporting progress to Preloader; updatePacks copies only
 * missing or shorter files and records Paths.currentVersion. Errors are swallowed, so a failed
 * pack is skipped silently.
 */
package calmevan.cc.service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.game.Preloader;
import calmevan.cc.utils.Logger;

public final class PackLoader 
{
	/**
	 * Progress is (i+1)/count, so the third of four packs reports 0.75.
	 */
	public final static void loadPacks()
	{
		ArrayList<String> packs = new ArrayList<String>();
		listPacks("packs",packs);
		int count = packs.size();
		// With no packs the loop never runs, so count is never used as a divisor.
		for(int i=0;i<packs.size();i++)
		{
			String pack = packs.get(i);
			Preloader.instance.updateProgress(((float)(i+1))/((float)count));
			copyPack(pack);
			try{
			// A 100 ms pause after each pack; ten packs add about one second.
			Thread.sleep(100);
			}catch (InterruptedException e) {
				e.printStackTrace();
		}
		}
	}
	private final static void unzipTo(InputStream is,OutputStream out)
	 {
	 	try
	 	{
	 		ZipInputStream zis=new ZipInputStream(is);
	 		// Only the first entry is read; any later entries in the archive are ignored.
	 		zis.getNextEntry();
	 		int size;
	 		byte[] buffer = new byte[16384];
	 		  while ((size = zis.read(buffer)) != -1) {
	 		    out.write(buffer, 0, size);
	 		  }
	 		  
	 		 zis.closeEntry();
	 		 zis.close();
	 		// Both the source and the destination streams are closed here.
	 		is.close();
	 		out.close();
	 	}
	 	catch (IOException e) {}
	 }
	
	private final static void copyPack(String inName)
	{
        try{
             InputStream in = new BufferedInputStream(Game.instance.getAssets().open(inName));
            try{
            
            // Every "packs/" occurrence is removed, e.g. "packs/sounds/a.ogg" becomes rootDir +
            // "sounds/a.ogg".
            File file = new File(Paths.rootDir+inName.replace("packs/", ""));
             // Destination file is being created.
             File parent = file.getParentFile();
             if(!parent.exists())
            	 parent.mkdirs();
             // The existing file is deleted and recreated so the copy starts from an empty file.
             if(file.exists())
            	 file.delete();
                 file.createNewFile();
                 FileOutputStream fo = new FileOutputStream(file);
                 // Only "packs/information.mcs" matches; "packs/x/information.mcs" becomes
                 // "x/information.mcs" and is copied raw.
                 if(inName.replace("packs/", "").equals("information.mcs"))
                 {
                	 unzipTo(in, fo);
                 }
                 else
                 {
	                 byte[] bytes = new byte[1024*1024];
	                 int count;
	                 try{
	                 while ((count = in.read(bytes)) != -1) {
	                  fo.write(bytes, 0, count);}
	                 }
	                 catch(Exception e)
	                 {
	                	 // After a read error, the bytes already written are still flushed and
	                	 // kept.
	                	 Logger.debug("QUEST","Error "+(e.getMessage()!=null?e.getMessage():"")+":"+(e.getCause()!=null?e.getCause():""), e);
	                 }
	                 fo.flush();
	                 fo.close();
                 }
                 in.close();
            }
            
            catch(Exception ex){
            };
             
        }
        catch(Exception es){
        	
        }
    }
	
	private final static void listPacks(String path,ArrayList<String> names)
	{
		try{
			String[] files = Game.instance.getAssets().list(path);
			if(files != null)
			{
					for(int i=0;i<files.length;i++)
					{
						// Substring match, so any name containing these words is skipped, e.g.
						// "progress.png" because it contains "res".
						if(!files[i].contains("res") && !files[i].contains("fonts") && !files[i].contains("images") && !files[i].contains("webkit"))
						{
							// A dot marks a file; a name without one is treated as a folder and
							// searched recursively.
							if(files[i].contains("."))
							{
								// The empty-path branches avoid a leading slash; loadPacks and
								// updatePacks both start from "packs", so the prefixed branches
								// are used.
								if(path=="")
								{
									names.add(files[i]);
								}
								else
								{
									names.add(path+"/"+files[i]);
								}
							}
							else
							{
								if(path!="")
								{
									listPacks(path+"/"+files[i],names);
								}
								else
								{
									listPacks(files[i],names);
								}
							}
						}
					}
			}
		}
		catch(Exception e){
			
		}
	}

	public final static boolean updatePacks()
	{
		ArrayList<String> packs = new ArrayList<String>();
		listPacks("packs",packs);
		boolean failed = false;
		for(String path : packs)
		{
			try{
				File file = new File(Paths.rootDir+path.replace("packs/", ""));
				if(!file.exists())
				{
					copyPack(path);
					Paths.writeFileVersion(Paths.currentVersion);
				}
				else
				{
					// A destination shorter than the asset stream's available() count is recopied;
					// an equal or longer one is kept.
					if(file.length()<Game.instance.getAssets().open(path).available())
					{
						copyPack(path);
					Paths.writeFileVersion(Paths.currentVersion);}
				}
			}
			catch(Exception e)
			{
				
			}
		}
		return failed;
	}
}
