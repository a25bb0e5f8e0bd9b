package calmevan.cc.hud;

import calmevan.cc.utils.view.HighlightOverlay;

/**
 * Highlights a target-info hint chosen by fight.hintIndex. A value of 1 shows the first hint and 3
 * shows the third hint. Values 2, 4, 10, 11 and 12 show the main hint. Any other value, or a null
 * target info, shows nothing.
 */
final class ItemDisplayTask implements Runnable {
	private FightManager fight;

	ItemDisplayTask(FightManager fight2) {
		fight = fight2;
	}

	@Override
	public final void run() {
		int hintIndex = fight.hintIndex;
		if (fight.getTargetInfo() != null) {
			switch (hintIndex) {
			case 1:
				new HighlightOverlay(fight.getTargetInfo().getFirstHintView(), -1);
				break;
			case 2:
				new HighlightOverlay(fight.getTargetInfo().getHintView(), -1);
				break;
			case 4:
				new HighlightOverlay(fight.getTargetInfo().getHintView(), -1);
				break;
			case 3:
				new HighlightOverlay(fight.getTargetInfo().getThirdHintView(), -1);
				break;
			case 11:
				new HighlightOverlay(fight.getTargetInfo().getHintView(), -1);
				break;
			case 12:
				new HighlightOverlay(fight.getTargetInfo().getHintView(), -1);
				break;
			case 10:
				new HighlightOverlay(fight.getTargetInfo().getHintView(), -1);
			}
		}
	}
}
