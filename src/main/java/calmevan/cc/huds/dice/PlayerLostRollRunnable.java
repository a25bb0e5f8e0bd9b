/*
 * Starts another player roll after a loss: consumeRoll takes one roll, and only on success the
 * controller resets, the player state shows and a shake is awaited.
 */
package calmevan.cc.huds.dice;

final class PlayerLostRollRunnable implements Runnable {

		private PlayAdClickListener listener; 
		
		PlayerLostRollRunnable(PlayAdClickListener listener)
		{
			this.listener = listener;
		}
		
		@Override
		public void run() 
		{
			boolean playerTurnAllowed = DiceWindow.consumeRoll(listener.screen.owner);
			if(playerTurnAllowed)
			{
				listener.screen.owner.diceController.reset();
				listener.screen.owner.showMessage("player");
				listener.screen.owner.waitingForShake = true;
			}
		}

	}
