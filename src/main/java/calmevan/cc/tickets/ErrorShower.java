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
        // Sets state 1 and then clears the sending flag, so another submit is possible.
        TicketsScreen.setState(this.commentTask.replyTask.owner.owner.owner, 1);
        TicketsScreen.setSending(this.commentTask.replyTask.owner.owner.owner, false);
    }
}
