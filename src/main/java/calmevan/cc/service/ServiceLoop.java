/*
 * Background loop run on TaskRunner's thread until runner.stopped is set. On each pass, if
 * ServiceMain.verifyStoredCode accepts today's day of year and the clock has reached
 * runner.storyHour:storyMinute, it shows a reminder in Russian or English, stores the day in
 * Paths.pushPref and picks a new reminder time. It then runs each task's runIfDue. Exceptions are
 * caught per step, so one failing task does not end the loop.
 */
package calmevan.cc.service;

import android.content.Context;
import android.util.Log;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Random;

import calmevan.cc.config.Paths;
import calmevan.cc.locale.LocaleManager;

final class ServiceLoop implements Runnable 
{
	private TaskRunner runner;
	
	ServiceLoop(TaskRunner runner){
		this.runner = runner;
	}

	public final void run() {
		
		while(!runner.stopped){
			try{
				Calendar c = Calendar.getInstance();
				if(ServiceMain.getInstance().verifyStoredCode(c.get(Calendar.DAY_OF_YEAR)))
				{
					// With storyHour 17 and storyMinute 30, 17:29 does not fire, while 17:30 and
					// 18:05 do.
					if(c.getTime().getHours()>runner.storyHour || (c.getTime().getHours()==runner.storyHour && c.getTime().getMinutes()>=runner.storyMinute))
					{
						ServiceMain.getInstance().showNotification(LocaleManager.getLanguageCode().equals("ru")?
								"Твоя история не закончена. Выходи на улицу и покажи этому городу, кто в нем хозяин. Играй в Криминальную Историю!":
								"Your story isn't over yet. Go outside and show this city who's boss. Play Crime Story!");
						int dayCode = c.get(Calendar.DAY_OF_YEAR);
						try {
			            	FileOutputStream fos = ServiceMain.getInstance().openFileOutput(Paths.pushPref, Context.MODE_PRIVATE);
			            	DataOutputStream w = new DataOutputStream(fos);
							w.writeInt(dayCode);
							w.flush();
							w.close();
							fos.close();
		                } catch(Exception e){
		                	Log.d("AAA","ERROR",e);
		                }
						// The next reminder falls between 16:00 and 18:59.
						runner.storyHour = 16+new Random().nextInt(3);
						runner.storyMinute = new Random().nextInt(60);
					}
				}
			}catch(Exception e){}
			
			// With 3 tasks a pass lasts at least 400 ms: one 100 ms sleep per task plus the final
			// one.
			try{for(int i = 0; i < runner.tasks.size(); i++)
			{
				try{
				runner.tasks.get(i).runIfDue();
				}catch(Exception e){}
				try{
				Thread.sleep(100);
				}catch (InterruptedException e) {
					e.printStackTrace();
				}
			}}
			catch(Exception e){}
			try{
			Thread.sleep(100);
			}catch (InterruptedException e) {
				e.printStackTrace();
		}
		}
		
	}
}
