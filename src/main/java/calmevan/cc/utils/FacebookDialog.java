/*
 * Builds one shared dialog window whose title is a given message and whose footer holds a single
 * centred Facebook button. show20 creates the instance on first use and displays it. Calls made
 * before dismissal reuse that window and ignore their message. onDismissed clears the static
 * reference, so the next call builds a new window. The button's click runs SocialShareTask and the
 * close button dismisses through DismissClickListener.
 */
package calmevan.cc.utils;

import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.crimestory.huds.objects.BigButton;

public final class FacebookDialog extends ScreenWindow
{
	public static FacebookDialog instance;
	private static String message;
	private static Point cachedSize = null;

	private FacebookDialog(String message)
	{
		// The message field is static, so all instances share the text of the last one
		// constructed.
		this.message = message;
		
		footerLayout.getLayoutParams().height = screenSize.y / 8;
		
		setHeaderHeight(screenSize.y / 9);
		
		contentLayout.setBackgroundDrawable(makeBackground());
		
		setTitle(this.message);
		
		contentLayout.setClipToPadding(true);
		
		contentLayout.setClipChildren(true);
		
		closeButton.setOnClickListener(new DismissClickListener(this));
		
		LinearLayout layout = new LinearLayout(Game.instance);

		footerLayout.addView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
		
		BigButton button = new BigButton();
		
		layout.addView(button);
		
		// The button is centred in the footer.
		layout.setGravity(Gravity.CENTER);
		
		button.setBackgroundRes(R.drawable.n_btn_fb);
		
		// For a 1280 by 720 screen the button asks for 320 by 80 pixels.
		float width = screenSize.x * 0.25F;
		
		// On a 720-pixel-high screen this is 80. If setSize keeps 80 as the layout height, the
		// label below gets 32 pixels.
		int height = screenSize.y / 9;
		
		button.setSize(width, height);
		
		button.setText("Facebook");
		
		button.getLabel().setTextColor(Color.WHITE);
		
		button.setIcon(R.drawable.fb_ico);
		
		// The label is 40% of the button's layout height.
		button.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getLayoutParams().height * 0.4F);
		
		button.setClickAction(new SocialShareTask(this));
	}
	
	public static void show20(String message)
	{
		if(instance == null)
		{
			instance = new FacebookDialog(message);
		}
		
		instance.display();
	}
	
	public ViewGroup initViews()
	{
		return contentLayout;
	}

	public TextView getTitleView()
	{
		return titleView;
	}

	/**
	 * Hides only the footer with its button; the title and content stay.
	 */
	public void hideContent()
	{
		footerLayout.setVisibility(View.GONE);
	}
	
	public void onDismissed()
	{
		instance = null;
	}
	
	public void dismiss()
	{
		super.dismiss();
	}
}
