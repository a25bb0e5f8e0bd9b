package calmevan.cc.service;

import android.app.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Owns the task list and the thread that runs ServiceLoop, sharing stopped, tasks and the reminder
 * time with that loop. start launches the thread and stop sets the flag the loop checks on each
 * pass. Tasks are identified by random int keys returned from addTask.
 */
public final class TaskRunner {
    private Service service;
    private Thread thread;
    boolean stopped = false;
    /**
     * Synchronized so the loop thread and callers can add, remove and read entries concurrently.
     */
    List<ThrottledTask> tasks = Collections.synchronizedList(new ArrayList<ThrottledTask>());
    int storyHour = 16+new Random().nextInt(3);
    int storyMinute = new Random().nextInt(60); 
    private Runnable loop = new ServiceLoop(this);
    
    public final int addTask(ThrottledTask task) 
    {
    	try{
		    synchronized (tasks) 
		    {
		        // Keys are not checked for uniqueness; if two tasks share one, removeTask removes
		        // the earlier.
		        int key = new Random().nextInt();
		        task.setKey(key);
		        tasks.add(task);
		        return key;
		    }
    	}
    	catch(Exception e)
    	{
    		return -1;
    	}
    }
    
    public final void stop()
    {
    	stopped = true;
    }
  
            
    /**
     * Removes at most one task, the first whose key matches.
     */
    public final boolean removeTask(Integer key) 
    {
    	try{
		    synchronized (tasks) 
		    {
		        for (int i = 0; i < tasks.size(); i++) {
		            if (tasks.get(i).getKey() == key) {
		                tasks.remove(i);
		                return true;
		            }
		        }
		    }
		    return false;
    	}
    	catch(Exception e)
    	{
    		return false;
    	}
    }

    public final void start(Service service) {
       // Each call starts a new thread running the same loop object.
       thread = new Thread(loop);
        thread.start();
        this.service = service;
    }
}
