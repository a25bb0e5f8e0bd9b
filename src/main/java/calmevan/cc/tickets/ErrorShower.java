package calmevan.cc.tickets;

/**
 * Posted when the reply was sent but reloading the ticket failed.
 */
final class ErrorShower
implements Runnable {
    private CommentSubmitTask commentTask;

    ErrorShower(CommentSubmitTask commentSubmitTask) {
        this.commentTask = commentSubmitTask;
    }


    @Override
    public final void run() {
        // Shows the history, then clears the sending flag and shows the error, so another submit is
        // possible.
        new ShowHistoryTask(this.commentTask.replyTask.replyTask.replyTask.screen).run();
        this.commentTask.replyTask.replyTask.replyTask.screen.showResult(false);
    }
}
