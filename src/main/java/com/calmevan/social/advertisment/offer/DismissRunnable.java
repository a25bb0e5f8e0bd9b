package com.calmevan.social.advertisment.offer;

/**
 * The OK action of the reward dialog.
 */
final class DismissRunnable implements Runnable {

	private RewardRunnable owner;
    
    DismissRunnable(RewardRunnable rewardRunnable) {this.owner = rewardRunnable;
        
    	
    }

	@Override
    public final void run() {
		// Nothing to do when the reward dialog is closed.
    }
}
