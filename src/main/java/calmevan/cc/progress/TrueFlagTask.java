/*
 * Advisor condition whose check always passes, whatever the game state; it keeps a reference to
 * its owner.
 */
package calmevan.cc.progress;

import calmevan.cc.advisor.AdvisorCondition;

final class TrueFlagTask extends AdvisorCondition {
 private TutorialQuestRunnable owner;
 
 TrueFlagTask(final TutorialQuestRunnable owner) {
  super();
  this.owner = owner;
 }
 
 @Override
 public final boolean check() {
  return true;
 }
}
