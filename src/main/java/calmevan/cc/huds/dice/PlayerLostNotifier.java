/*
 * Runnable that tells the roller's board to show the playerLost state.
 */
package calmevan.cc.huds.dice;

final class PlayerLostNotifier implements Runnable 
{
	private DiceRoller owner;

	PlayerLostNotifier(DiceRoller owner) 
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.board.showMessage("playerLost");
	}
}
