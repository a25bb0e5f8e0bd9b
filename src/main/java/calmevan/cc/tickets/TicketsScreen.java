/*
 * Singleton support-ticket window built on ScreenWindow. The constructor moves the close button
 * into the content layout and builds a tab container with History, New question and a collapsed
 * UID tab. The bottom bar's ticked state is passed to the History tab, and its negation to the New
 * question tab. The task classes in this package work through its package-private fields: tab
 * content, chat container, footer buttons, overlay, sending flag and email. showError and
 * showResult both clear the sending flag and the overlay before posting a dialog, and initViews
 * reuses the instance until onDismissed clears it.
 */
package calmevan.cc.tickets;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.game.ProgressOverlay;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.game.huds.objects.primitive.PFooterButton;
import calmevan.game.huds.objects.primitive.PTabContainer;

import ru.calmevan.zendesk.Zendesk;
import ru.calmevan.zendesk.localization.ZendeskLanguage;

/** Окно тикетов. */
public final class TicketsScreen extends ScreenWindow {
  /** TicketsScreen instance. */
  private static TicketsScreen instance;
  
  /**
   * True between display and hideWindow or onDismissed.
   */
  public static boolean visible = false;

  /** Instance width. */
  private static int maxWidth = 780;

  /** Instance height. */
  private static int maxHeight = 460;

  // =================== INSTANCE ==========================

  PTabContainer tabContainer;
  /**
   * The current tab body; each Show task replaces it, and a non-null value tells them there is old
   * content to clear.
   */
  RelativeLayout chatContainer;
  /**
   * Latest button made by addFooterButton; the form watchers show and hide it.
   */
  PFooterButton submitButton;
  PFooterButton backButton;

  /**
   * Set by CreateOverlayTask and cleared by releaseOverlay.
   */
  ProgressOverlay overlay;
  /**
   * Guards EmailSubmitTask against a second submission; showError and showResult reset it.
   */
  Boolean sending = false;
  /**
   * Read from Zendesk when the screen is built and replaced by EmailSubmitTask. Null makes the
   * history tab show an email-required error.
   */
  String email = Zendesk.getInstance().getEmail();

  // =================== METHODS ==========================

  private TicketsScreen() {

    Zendesk.getInstance().setNotification( false );

    adjustHeaderHeight();

    if( contentLayout.getParent() != null ) {
      ( (ViewGroup)headerLayout.getParent() ).removeView( headerLayout );
    }

    if( ( closeButton.getParent() ) != null ) {
      ( (ViewGroup)closeButton.getParent() ).removeView( closeButton );
      contentLayout.addView( closeButton );
      ( (RelativeLayout.LayoutParams)closeButton.getLayoutParams() )
              .addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
    }

    tabContainer = new PTabContainer( Game.instance );
    contentLayout.addView( tabContainer );
    // The tab strip takes a tenth of the screen height; for example, 720 px gives 72.
    tabContainer.setTabListHeight( screenSize.y / 10 );
    
    boolean networkEnabled = HudManager.getInstance().getBottomBar().getTicked();
    
    tabContainer.addTab( ZendeskLanguage.getLanguage().getHistory(),
                         new LoadingShower( this) , true, networkEnabled );
    tabContainer.addTab( ZendeskLanguage.getLanguage().getNewQuestion(),
                         new ShowQuestionTask( this ), true, !networkEnabled );
    
    // The player's user id is shown as text in a collapsed tab with no action.
    String uid = String.valueOf( Game.instance.getLevel().getPlayer().appearance.getUserId() );
    tabContainer.addCollapsedTab( "UID: " + uid, null, false, false );
  }

  /**
   * Завести кнопку в футере.
   * 
   * @param action
   *          Рунабл, задающий действие кнопки.
   * @param title
   *          Заголовок кнопки.
   */
  void addFooterButton( final Runnable action, final String title ) {
    // Each call replaces submitButton with a new button, so callers detach the old one first
    // through removeFooterButtons.
    submitButton = new PFooterButton( Game.instance, (byte)0 );
    submitButton.setButtonBackground( R.drawable.n_btn_blue );
    submitButton.setTitle( title );
    submitButton.getTitleView().setGravity( Gravity.CENTER );
    // The title size is 4% of the root layout's height; for example, 460 gives 18.4.
    submitButton.setTitleSize( rootLayout.getLayoutParams().height * 0.04f );
    footerLayout.addView( submitButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

    if( action != null ) {
      submitButton.setButtonAction( action );
    }

    ( (RelativeLayout.LayoutParams)submitButton.getLayoutParams() )
            .addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
    ( (RelativeLayout.LayoutParams)submitButton.getLayoutParams() ).setMargins( 0, 0, 0, 3 );
  }

  /**
   * Отобразить сообщение об ошибке.
   * 
   * @param title
   *          Заголовок сообщения.
   * @param msg
   *          Текст сообщения.
   */
  void showError( final String title, final String msg ) {
    // The flag and the overlay are cleared on the calling thread; only the dialog is posted to the
    // UI thread.
    sending = false;
    releaseOverlay();
    Game.instance.runOnUiThread( new MessageDialogShower( this, title, msg ) );
  }

  /** Сбросить отправку и показать результат. */
  final void showResult( final boolean success ) {
    sending = false;
    releaseOverlay();
    Game.instance.runOnUiThread( new ResultDialogShower( this, success ) );
  }

  // =================== INSTANCE METHODS ==================

  /** Метод показа окна. */
  public static void initViews() {
    // Reusing the instance keeps the form state between openings until onDismissed drops it.
    if( instance == null ) {
      instance = new TicketsScreen();
    }

    instance.display();
  }
  
  final void adjustHeaderHeight() {
    // The footer takes a seventh of the screen height in integer pixels; for example, 720 gives
    // 102.
    footerLayout.getLayoutParams().height = screenSize.y / 7;
  }

  final void removeFooterButtons() {
    if( submitButton != null && submitButton.getParent() != null ) {
      ( (ViewGroup)submitButton.getParent() ).removeView( submitButton );
    }

    if( backButton != null && backButton.getParent() != null ) {
      ( (ViewGroup)backButton.getParent() ).removeView( backButton );
    }
  }

  final void releaseOverlay() {
    if( overlay != null ) {
      overlay.removeFromParent();
      overlay = null;
    }
  }

  @Override
  public final void onDismissed() {
    // With instance cleared, the next initViews builds a new screen and reads the email from
    // Zendesk again.
    instance = null;
    visible = false;
  }
  
  @Override
  public final void display() {
	  super.display();
	  visible = true;
  }
  
  @Override
  public final void hideWindow() {
	  super.hideWindow();
	  visible = false;
  }

}
