/*
 * Base dialog for game windows that passes most of them through a shared queue, so one queued
 * window is on screen at a time. Bank, missing-items, purchase, build and message windows skip the
 * queue and show at once. display shows a queued window only if it is the head right after being
 * added. After showing, display either posts a game refresh 50 ms later or pauses the game
 * directly. While a level is loading, display reposts the window to the UI thread instead. dismiss
 * pops the queue, resumes the game once the queue is empty, and only hides the windows that are
 * reused.
 */
package calmevan.cc.huds.dialogs;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.fighting.FightEvent;
import calmevan.cc.fighting.FightManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.bank.BankWindow;
import calmevan.cc.huds.bank.PurchaseWindow;
import calmevan.cc.huds.buildmenu.BuildDialog;
import calmevan.cc.huds.levelup.LevelUpDialog;
import calmevan.cc.huds.map.MapWindow;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.cc.huds.profile.ProfileHud;
import calmevan.cc.huds.quest.QuestCompleteDialog;
import calmevan.cc.progress.PhoneManager;

public class WindowDialog2 extends Dialog
{
	/**
	 * Static and public, so every window shares it; add on a full ArrayBlockingQueue of capacity
	 * 100 throws IllegalStateException.
	 */
	public static	Queue<WindowDialog2> windowQueue = new ArrayBlockingQueue<>(100);
	private			boolean				animate = true;
	private			boolean				backBlocked = false;
	private			ArrayList<String>	loadedImages = new ArrayList<>();
	public			ViewGroup		    rootLayout = new RelativeLayout(Game.instance);
	
	protected WindowDialog2()
	{
		super(Game.instance, R.style.UIWindow);
	}
	
	/**
	 * Custom style with no open animation: display then pauses the game right away instead of
	 * posting a refresh.
	 */
	protected WindowDialog2(int i)
	{
		super(Game.instance, i);
		animate = false;
	}
	
	public static void resetQueue()
	{
		windowQueue = new ArrayBlockingQueue<>(100);
	}
	
	public static int queueSize()
	{
		return windowQueue.size();
	}
	
	/**
	 * Closes the head through dismissWindow, which skips the queue handling in dismiss, then drops
	 * every other queued window unshown; the quest-complete queue is reset even when this queue is
	 * empty.
	 */
	public static void dismissFront()
	{
		if(windowQueue.size() > 0)
		{
			windowQueue.poll().dismissWindow();
			windowQueue.clear();
		}
		QuestCompleteDialog.resetQueue();
	}
	
	public static void runOnUi()
	{
		Game.instance.runOnUiThread(new InitializeRunnable());
	}
	
	public final void setContent(View _view)
	{
		setContentView(_view);
	}

	public final void setBackBlocked(boolean _blocked)
	{
		backBlocked = _blocked;
	}

	/**
	 * Lets the window cover the status bar as well.
	 */
	public final void setFullScreen(boolean _fullScreen)
	{
		if(_fullScreen)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	public final Drawable loadDrawable(String _path)
	{
		loadedImages.add(_path);
		return new BitmapDrawable(TextureCache.getBitmap(_path));
	}

	public void onDismissed() {}
	
	public void display()
	{
		if(!Game.levelLoading)
		{
			PhoneManager.refreshAll((Map) null);
			// These windows bypass the queue and are shown at once
			if(this instanceof BankWindow || this instanceof MissingItemsWindow || this instanceof PurchaseWindow || this instanceof BuildDialog || this instanceof MessageDialog)
			{
				show();
				if(animate)
				{
					Handler handler = new Handler();
					handler.postDelayed(new GameRefreshRunnable(this), 50);
				}
				else
				{
       				Game.instance.callSuperPause();
       			}
				return;
			}
			// Queued even when another window is showing; it is shown here only if the queue was
			// empty before, otherwise it waits.
			windowQueue.add(this);
   			if(windowQueue.peek() == this)
   			{
   				if(this instanceof LevelUpDialog)
   				{
   					SoundManager.playLevelUp();
   				}
   				else
   				{
   					SoundManager.playClickOpen();
   				}
   				show();
   				if(animate)
   				{
   					Handler handler = new Handler();
   					handler.postDelayed(new GameRefreshRunnable2(this), 50);
   				}
   				else
   				{
       				Game.instance.callSuperPause();
       			}
      		}
      	}
      	else
      	{
      		// During level loading nothing is queued; DelayedShowRunnable is posted to the UI
      		// thread instead.
      		Game.instance.runOnUiThread(new DelayedShowRunnable(this));
      	}
	}

	protected void dismissWindow()
	{
		super.dismiss();
	}
	
	@Override
	public void dismiss()
	{
        PhoneManager.refreshAll((Map) null);
        // CLOSE_WINDOW fires only during an active fight when this is the last queued window, and
        // never for ammo or not-enough-energy windows.
        if(FightManager.getInstance().isActive() && queueSize() == 1 && !(this instanceof AmmoDialog) && !(this instanceof NotEnoughEnergyHud))
        {
        	FightManager.getInstance().fireEvent(FightEvent.CLOSE_WINDOW);
        }
		// Queue-bypassing windows leave the queue alone; any other window removes the current head
		// and posts a DelayedRefreshRunnable.
		if(this instanceof BankWindow || this instanceof MissingItemsWindow || this instanceof PurchaseWindow || this instanceof MessageDialog)
		{
		}
		else if(!windowQueue.isEmpty())
		{
			windowQueue.poll();
			Game.instance.runOnUiThread(new DelayedRefreshRunnable(this));
		}
		// The game resumes only when no queued window remains, so closing a bypassing window over
		// a queued one keeps the game paused.
		if(windowQueue.isEmpty())
		{
			Game.instance.callSuperResume();
		}
		// These windows are reused, so they are only hidden
		if(this instanceof BankWindow || this instanceof MarketWindow || this instanceof ProfileHud || this instanceof PromoWindow || this instanceof MapWindow)
		{
			super.hide();
		}
		else
		{
			// Only fully dismissed windows get onDismissed; hidden ones keep their state for
			// reuse.
			super.dismiss();
            onDismissed();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// A blocked back key is consumed, an unblocked one gets the dialog's default handling, and
		// every other key goes to the game activity.
		if(backBlocked && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		else
		{
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				return super.dispatchKeyEvent(event);
			}
			else
			{
				return Game.instance.dispatchKeyEvent(event);
			}
		}
	}
	
	public void hideWindow()
	{
		hide();
	}
}
