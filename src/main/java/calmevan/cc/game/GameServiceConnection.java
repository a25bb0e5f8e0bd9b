/*
 * Keeps the game's references to the bound service current. On connect it takes the service from
 * the binder along with its crash store, and on disconnect it clears both to null.
 */
package calmevan.cc.game;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import calmevan.cc.service.ServiceBinder;

final class GameServiceConnection implements ServiceConnection {
	private Game game;

	GameServiceConnection(Game game) {
		this.game = game;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast needs the binder to be a ServiceBinder, which holds only for a service in this
		// process.
		this.game.serviceMain = ((ServiceBinder) binder).getService();
		this.game.serviceHelper = this.game.serviceMain.getCrashStore();
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.game.serviceMain = null;
		this.game.serviceHelper = null;
	}
}
