/*
 * Opens one ticket's conversation. It restores the footer height and, for a non-null ticket,
 * replaces the tab content with a TicketChatView that loads the ticket, drops any progress overlay
 * and old footer buttons, and adds a Back button leading to ShowHistoryTask. A Reply button is
 * added only when the ticket status is PENDING. A null ticket changes nothing beyond the footer
 * height.
 */
package calmevan.cc.tickets;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.PFooterButton;

import ru.calmevan.zendesk.localization.ZendeskLanguage;
import ru.calmevan.zendesk.ticket.ZendeskTicket;
import ru.calmevan.zendesk.ticket.ZendeskTicketStatus;

@SuppressWarnings("javadoc")
final class ShowTicketTask implements Runnable {
  private TicketsScreen screen;

  private final ZendeskTicket ticket;

  ShowTicketTask( final TicketsScreen screen, final ZendeskTicket ticket ) {
    this.screen = screen;
    this.ticket = ticket;
  }

  @Override
  public final void run() {
    screen.adjustHeaderHeight();

    if( ticket != null ) {
      if( screen.chatContainer != null && screen.tabContainer.content != null ) {
        screen.tabContainer.content.removeAllViews();
      }

      screen.releaseOverlay();

      screen.chatContainer = new TicketChatView( Game.instance );
      ( (TicketChatView)screen.chatContainer ).loadTicket( ticket );
      screen.tabContainer.content.addView( screen.chatContainer );

      screen.removeFooterButtons();

      // Back is built here instead of through addFooterButton, which would overwrite submitButton.
      // Keeping it in backButton lets ReplyFormTask rebind it and removeFooterButtons detach it.
      screen.backButton = new PFooterButton( Game.instance, (byte)0 );
      screen.backButton.setButtonBackground( R.drawable.n_btn_thx );
      screen.backButton.setTitle( ZendeskLanguage.getLanguage().getBack() );
      screen.backButton.setTitleSize( screen.rootLayout.getLayoutParams().height * 0.04f );
      screen.backButton.getTitleView().setGravity( Gravity.CENTER );
      screen.footerLayout.addView( screen.backButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

      screen.backButton.setButtonAction( new ShowHistoryTask( screen ) );
      ( (RelativeLayout.LayoutParams)screen.backButton.getLayoutParams() ).setMargins( 15, 0, 0, 5 );

      if( ticket.getStatus() == ZendeskTicketStatus.PENDING ) {
        // addFooterButton stores this button in submitButton, which ReplyFormTask later retitles
        // and rebinds to SendReplyTask.
        screen.addFooterButton( new ReplyOpenTask( screen, ticket ),
                         ZendeskLanguage.getLanguage().getReply() );
      }

    }
  }

}
