/*
 * Runnable that writes two die values into the window's score labels, the first value into
 * score2Text and the second into score1Text.
 */
package calmevan.cc.huds.dice;

final class DiceValueUpdater implements Runnable {

		private DiceWindow owner;
		
		private final byte firstValue;
		private final byte secondValue;
		
		DiceValueUpdater(DiceWindow owner, byte firstValue, byte secondValue){
			this.owner = owner;
			this.firstValue = firstValue;
			this.secondValue = secondValue;
		}
		
		@Override
		public void run() {
			owner.score2Text.setText(String.valueOf(firstValue));
			owner.score1Text.setText(String.valueOf(secondValue));
		}
	}
