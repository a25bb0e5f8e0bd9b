/*
 * Builds the quest-giver header: it inflates the top layout, makes the character image a square of
 * side size.y and sets the speech bubble to 11/16 of that height. It chooses the character picture
 * in order: char_<elemId>.jpg first, char_npc.jpg if that load throws, and then the persport file,
 * which overrides both when it is non-empty. The bubble shows either the quest description or its
 * finish text, and the root is added to the parent only after everything is configured.
 * removeFromParent and shiftHorizontally work on the built views afterwards.
 */
package calmevan.cc.huds.quest;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

public final class QuestTopView {
	private FrameLayout manImage;
	private FrameLayout bubble;	
	private Point size;
	private RelativeLayout rootView;
	private boolean showMainText;
	private Quest questData;
	private ViewGroup parentView;
	private TextView bubbleText;

	/**
	 * flag selects the bubble text: true gives the description and false the finish text.
	 */
	public QuestTopView(ViewGroup parent, Quest quest, Point Size, boolean flag) {
		questData = quest;
		showMainText = flag;
		parentView = parent;
		size = Size;

		rootView = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_quest_top_layout, null);
		manImage = (FrameLayout) rootView.findViewById(R.id.man_image);
		bubble = (FrameLayout) rootView.findViewById(R.id.bubble);
		bubbleText = (TextView) rootView.findViewById(R.id.bubble_text);
		
	    // Init

		manImage.getLayoutParams().width = manImage.getLayoutParams().height = size.y;
		// For example, size.y = 432 gives a 297-pixel bubble and a 297/9 = 33-pixel font.
		bubble.getLayoutParams().height = manImage.getLayoutParams().height * 11 / 16;
		((RelativeLayout.LayoutParams)bubble.getLayoutParams()).setMargins(0, 0, size.x / 20, 0);
		
		// The fallback load runs in the catch block, so an exception from it propagates out of the
		// constructor.
		try {
			manImage.setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir
					+ "other/chars/char_"
					+ this.questData.getElemId()
					+ ".jpg")));
		} catch (Exception e) {
		
			manImage.setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir
					+ "other/chars/char_npc.jpg")));
		}

		// Applied after the default picture, so a non-empty persport wins; a .png name is loaded
		// as .jpg, and a failure is logged and leaves the earlier picture in place.
		try {
			if (questData.persport != null && !questData.persport.equals("")) {
				manImage.setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir
						+ "other/chars/" + questData.persport.replace(".png", ".jpg"))));

			}
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		
		
		if (showMainText) {
			// A tab is put at the start and after every newline, so each line of the translated,
			// markup-stripped text is indented.
			bubbleText.setText("\t" + Html.fromHtml(LocaleManager.translate(
					questData.getDescription() != null ? questData
							.getDescription().toString() : "")  != null ? LocaleManager.translate(
									questData.getDescription() != null ? questData
											.getDescription().toString() : "").toString() : ""
											).toString().replaceAll("\n", "\n\t"));
		}
		else {	
			bubbleText.setText("\t" + Html.fromHtml(LocaleManager.translate(
					questData.getFinishText() != null ? questData
							.getFinishText().toString() : "") != null ? LocaleManager.translate( 
									questData.getFinishText() != null ? questData
											.getFinishText().toString() : ""	).toString() : "").toString().replaceAll("\n", "\n\t"));	
		}

		bubbleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// Long text scrolls inside the fixed-size bubble, and because fading is disabled the
		// scrollbar stays visible.
		bubbleText.setMovementMethod(new ScrollingMovementMethod());
		bubbleText.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		bubbleText.setScrollbarFadingEnabled(false);
		bubbleText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bubble.getLayoutParams().height / 9);
		
		parentView.addView(rootView);
	}

	/**
	 * The view must be attached; when it has no parent, getParent() returns null and the cast call
	 * throws.
	 */
	public final void removeFromParent() {
		((ViewManager)rootView.getParent()).removeView(rootView);
	}
	
	/**
	 * The offset adds to the current left margin, so repeated calls accumulate, and the change
	 * takes effect at the next layout pass.
	 */
	public final void shiftHorizontally(int offset) {
		((RelativeLayout.LayoutParams)manImage.getLayoutParams()).leftMargin += offset;
	}
}
