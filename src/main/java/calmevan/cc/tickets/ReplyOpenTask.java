/*
 * Footer action behind Reply on a pending ticket. It posts a ReplyFormTask to the UI thread and
 * keeps screen visible so that the form and its watcher can reach the footer.
 */
package calmevan.cc.tickets;

import calmevan.cc.game.Game;

import ru.calmevan.zendesk.ticket.ZendeskTicket;

@SuppressWarnings("javadoc")
final class ReplyOpenTask implements Runnable {
  final TicketsScreen screen;

  private final ZendeskTicket ticket;

  ReplyOpenTask( final TicketsScreen screen, final ZendeskTicket ticket ) {
    this.screen = screen;
    this.ticket = ticket;
  }

  @Override
  public final void run() {
    Game.instance.runOnUiThread( new ReplyFormTask( this, ticket ) );
  }
}
