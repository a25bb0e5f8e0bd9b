/*
 * Plays the add-to-cart effect: a copy of an item icon flies from the icon's screen position to
 * the HUD's selected button while it scales and fades. The copy lives in a fill-parent
 * LinearLayout overlay added to the game activity. FlyAnimationEnd later hides the copy, and
 * RemoveFlyViewTask removes the overlay.
 */
package calmevan.shop;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

public final class ItemFlyAnimator
{
	public static void animateToCart(final ImageView icon)
	{
		final LinearLayout layout = new LinearLayout(Game.instance);
		final ImageView cartImage = new ImageView(Game.instance);
		layout.addView(cartImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		cartImage.setImageDrawable(icon.getDrawable());
		final int[] topLeftCart = new int[2];
		final int[] topLeftImage = new int[2];
		// The scale target below is icon height over selected-button height, e.g. an 80 px icon
		// and a 40 px button give 2.0.
		final int heightBegin = HudManager.getInstance().getSelectedButton().getHeight();
		final int heightEnd = icon.getHeight();
		HudManager.getInstance().getSelectedButton().getLocationOnScreen(topLeftCart);
		icon.getLocationOnScreen(topLeftImage);
		Game.instance.addContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layout.bringToFront();
		LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams)cartImage.getLayoutParams();
		// The margins put the copy at the source icon's screen coordinates inside the overlay, so
		// the translation starts from there.
		parameters.setMargins(topLeftImage[0], topLeftImage[1], 0, 0);
		layout.requestLayout();
		final AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new LinearInterpolator());
		// The translation deltas are cart minus icon position, e.g. an icon at (300,500) and a
		// button at (40,20) move the copy by (-260,-480).
		Animation animation = new TranslateAnimation(0, topLeftCart[0] - topLeftImage[0], 0, topLeftCart[1] - topLeftImage[1]);
		animation.setDuration(400);
		set.addAnimation(animation);
		float scale = (float)heightEnd / heightBegin;
		animation = new ScaleAnimation(1, scale, 1, scale);
		animation.setDuration(400);
		set.addAnimation(animation);
		final AlphaAnimation anim = new AlphaAnimation(1.0f, 0.2f);
		anim.setDuration(400);
		set.addAnimation(anim);
		cartImage.startAnimation(set);
		// The end task is posted after the same 400 ms as the three animations; new Handler()
		// binds to the calling thread's looper, so this must run on a thread that has one, such as
		// the UI thread.
		final Handler handler = new Handler();
		handler.postDelayed(new FlyAnimationEnd(cartImage, layout), 400);
	}
}
