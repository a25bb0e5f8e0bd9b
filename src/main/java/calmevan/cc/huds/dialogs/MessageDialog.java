/*
 * Builds a modal message dialog with a centred title, a text body and up to two buttons, and keeps
 * at most one alive through the static showMessage methods. The first showMessage call builds the
 * dialog. While that dialog stays open, later calls redisplay the same instance and ignore their
 * new arguments. onDismissed clears the instance so the next call builds a fresh one. A button
 * whose action is null is hidden, and once the dialog is shown a LayoutHeightAdjuster is hooked to
 * the layout passes of the message text.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public class MessageDialog extends ScreenWindow
{
	/**
	 * The single live dialog: null when none is open, set by showMessage and cleared by
	 * onDismissed.
	 */
	private static MessageDialog instance = null;
    protected TextView messageText;
    private BigButton okButton;
    private BigButton cancelButton;
    private RelativeLayout contentLayout2;
	private LinearLayout buttonsContainer;

	/**
	 * Takes an already styled message that is shown as is; only the SpannableStringBuilder
	 * overload of showMessage builds it.
	 */
	private MessageDialog(String _title, SpannableStringBuilder _message, String _okText, String _cancelText, final Runnable _okAction, final Runnable _cancelAction)
	{
		// Screen size is capped at 800 by 480 and then divided by 1.5, so a 1280 by 720 screen
		// gives 533 by 320 and a 640 by 360 screen gives 426 by 240.
		super(new Point((int) ((Game.instance.getScreenSize().x < 800? Game.instance.getScreenSize().x : 800) / 1.5f),
                (int) ((Game.instance.getScreenSize().y < 480? Game.instance.getScreenSize().y : 480) / 1.5f)));

		// The root fills the parent's height while the content area below wraps its text.
		rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

		// Both sizes scale with screenSize height; a height of 320 passes 26 to setTitle and 53 to
		// setHeaderHeight.
		setTitle(_title, screenSize.y / 12);
        setHeaderHeight(screenSize.y / 6);

        RelativeLayout.LayoutParams titlePrms = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titlePrms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		footerLayout.setVisibility(View.GONE);
        contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Inflated with no parent, so addView is given explicit layout params.
		contentLayout2 = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_message_content, null);
        contentLayout.addView(contentLayout2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonsContainer = (LinearLayout) contentLayout2.findViewById(R.id.buttons_container);

		okButton = (BigButton) contentLayout2.findViewById(R.id.ok_button);
		okButton.setBackgroundRes(R.drawable.n_btn_thx);
		okButton.setText(_okText);
		// Each button is a third of screenSize wide and a fifth tall, 177 by 64 px for 533 by 320,
		// and its label text is a fifteenth of the height.
		okButton.getLayoutParams().width = screenSize.x / 3;
		okButton.getLayoutParams().height = (int) (screenSize.y / 5.0f);
		okButton.setClipToPadding(false);
        StrokeTextView label = okButton.getLabel();
        label.setTextColor(0xFF18191E);
        label.setStrokeColor(0xFFFFCE33);
        label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenSize.y / 15.0f));

		cancelButton = (BigButton) contentLayout2.findViewById(R.id.cancel_button);
		cancelButton.setBackgroundRes(R.drawable.n_btn_ok);
		cancelButton.setText(_cancelText);
		cancelButton.getLayoutParams().width = screenSize.x / 3;
		cancelButton.getLayoutParams().height = (int) (screenSize.y / 5.0f);
		cancelButton.setClipToPadding(false);
        label = cancelButton.getLabel();
        label.setTextColor(0xFFFFFFFF);
        label.setStrokeColor(0xFF598E00);
        label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenSize.y / 15.0f));

		messageText = ((TextView) contentLayout2.findViewById(R.id.TextGeneral));
		messageText.setPadding(screenSize.x / 15, screenSize.x / 40, screenSize.x / 15, screenSize.x / 40);

		// Both wrappers are attached before the null checks, so a null action leaves its button
		// wired but hidden.
		okButton.setClickAction(new RunThenDismiss(this, _okAction));
		cancelButton.setClickAction(new RunAndDismiss(this, _cancelAction));
		
		if(_okAction == null)
		{
			okButton.setVisibility(View.GONE);
		}
		if(_cancelAction == null)
		{
			cancelButton.setVisibility(View.GONE);
		}

        messageText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        messageText.setTextColor(0xFF27120D);
		
		messageText.setGravity(Gravity.CENTER);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 14);
		messageText.setText(_message);

		// The close button receives both actions, cancel before ok.
		closeButton.setPressAction(new RunOrDefaultThenDismiss(this, _cancelAction, _okAction));
	}

    /**
     * Public variant for plain text: the message is indented and parsed as HTML, and its ok and
     * cancel wrappers differ from the styled variant's.
     */
    public MessageDialog(String _title, final String _message, String _okText, String _cancelText, final Runnable _okAction, final Runnable _cancelAction)
    {
        super(new Point((int) ((Game.instance.getScreenSize().x < 800? Game.instance.getScreenSize().x : 800) / 1.5f),
                (int) ((Game.instance.getScreenSize().y < 480? Game.instance.getScreenSize().y : 480) / 1.5f)));

        rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        setTitle(_title, screenSize.y / 12);
        setHeaderHeight(screenSize.y / 6);

        RelativeLayout.LayoutParams titlePrms = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titlePrms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        footerLayout.setVisibility(View.GONE);
        contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentLayout2 = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_message_content, null);
        contentLayout.addView(contentLayout2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buttonsContainer = (LinearLayout) contentLayout2.findViewById(R.id.buttons_container);

        okButton = (BigButton) contentLayout2.findViewById(R.id.ok_button);
        okButton.setBackgroundRes(R.drawable.n_btn_thx);
        okButton.setText(_okText);
        okButton.getLayoutParams().width = screenSize.x / 3;
        okButton.getLayoutParams().height = (int) (screenSize.y / 5.0f);
        StrokeTextView label = okButton.getLabel();
        label.setTextColor(0xFF18191E);
        label.setStrokeColor(0xFFFFCE33);
        label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenSize.y / 15.0f));

        cancelButton = (BigButton) contentLayout2.findViewById(R.id.cancel_button);
        cancelButton.setBackgroundRes(R.drawable.n_btn_ok);
        cancelButton.setText(_cancelText);
        cancelButton.getLayoutParams().width = screenSize.x / 3;
        cancelButton.getLayoutParams().height = (int) (screenSize.y / 5.0f);
        label = cancelButton.getLabel();
        label.setTextColor(0xFFFFFFFF);
        label.setStrokeColor(0xFF598E00);
        label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenSize.y / 15.0f));

        messageText = ((TextView) contentLayout2.findViewById(R.id.TextGeneral));
        messageText.setPadding(screenSize.x / 15, screenSize.x / 40, screenSize.x / 15, screenSize.x / 40);

        okButton.setClickAction(new RunAndDismissLater(this, _okAction));
        cancelButton.setClickAction(new RunAndDismissQueued(this, _cancelAction));

        if(_okAction == null)
        {
            okButton.setVisibility(View.GONE);
        }
        if(_cancelAction == null)
        {
            cancelButton.setVisibility(View.GONE);
        }

        messageText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        messageText.setTextColor(0xFF27120D);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 14);
        // Adds a tab at the start and after each newline so each paragraph is indented, then
        // parses the result as HTML.
        messageText.setText("\t" + Html.fromHtml(_message.replaceAll("\n", "\n\t")));

        closeButton.setPressAction(new RunOrFallbackThenDismiss(this, _cancelAction, _okAction));
    }

	public static void showMessage(String _title, SpannableStringBuilder _message, String _okText, String _cancelText, Runnable _okAction, Runnable _cancelAction)
	{
		if(instance == null)
		{
			instance = new MessageDialog(_title, _message, _okText, _cancelText, _okAction, _cancelAction);
		}
		instance.display();
	}

	/**
	 * Single-button shortcut: the cancel text is empty and the cancel action null, so only the ok
	 * button shows, and that one is hidden too if _okAction is null.
	 */
	public static void showMessage(String _title, final String _message, String _okText, Runnable _okAction)
	{
		if(instance == null)
		{
			instance = new MessageDialog(_title, _message, _okText,"" , _okAction, null);
		}
		instance.display();
	}

	@Override
	public final void onDismissed()
	{
		// Lets the next showMessage build a new dialog with its own arguments.
		instance = null;
	}
	
	@Override
	public void show() 
	{
		super.show();
		// Hooked after super.show so it fires on the layout passes of the visible text; the
		// observer is handed to the listener with it.
		ViewTreeObserver obs = messageText.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new LayoutHeightAdjuster(this, obs));
	}
}
