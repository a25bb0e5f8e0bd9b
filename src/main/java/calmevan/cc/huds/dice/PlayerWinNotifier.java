package calmevan.cc.huds.dice;

final class PlayerWinNotifier implements Runnable 
{
	private DiceRoller owner;

	PlayerWinNotifier(DiceRoller owner) {
		this.owner = owner;
	}

	@Override
	public void run() 
	{
		// Shows the win, grants the reward, then calls advanceProgress.
		owner.board.showMessage("playerWin");
		owner.grantReward();
		DiceRoller.advanceProgress(owner);
	}

}
