/*
 * Retries display on the dialog held by its DelayedShowTask, completing the delayed-show loop.
 */
package calmevan.cc.huds.levelup;

final class RetryShowTask implements Runnable {
   private DelayedShowTask owner;

   RetryShowTask(DelayedShowTask dst) {
      this.owner = dst;
   }

   @Override
   public final void run() {
      this.owner.owner.display();
   }
}
