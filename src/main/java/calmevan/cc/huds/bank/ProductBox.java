/*
 * Builds one tappable currency card inside the bank window for either coins or money. The
 * constructor derives a box size from the offered area, adds a spacer to the container directly
 * and posts the card's own view to the UI thread. It then styles the footer, header, centred icon
 * and title, and lays out an arrow with a label in the footer. Coin cards point the arrow left and
 * use a yellow footer; other currencies mirror that layout.
 */
package calmevan.cc.huds.bank;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.BoxDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.reward.CurrencyType;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

/**
 * A class describing the view of the product's box
 */
public final class ProductBox extends BoxDialog {
	BankWindow window;
	private ImageView preview;
	CurrencyType currency;
	Point boxSize;
	private Point size;
	View container;

    private StrokeTextView goLabel;
    private LinearLayout arrow;

	/**
	 * Cap on height divided by width; a box is narrowed when it would be wider than its height
	 * allows.
	 */
	private float aspectRatio = 1.2723005f;

	/**
	 * Constructor for view
	 * 
	 * @param container
	 *            - a container to place this view into
	 * @param window
	 *            - callback for certain functions
	 * @param size
	 *            - preferable size
	 */
	public ProductBox(final View container, BankWindow window, CurrencyType c,
			Point size) {
		super(window);
		createView();
		this.currency = c;
		this.container = container;
		this.size = new Point(size.x, size.y);
		this.window = window;
		preview = (ImageView) rootLayout.findViewById(R.id.image_preview);

		boxSize = new Point();
		// Example: size 400x270 gives height 243 and width 173, kept since 243 / 1.2723 is about
		// 191; size 400x180 gives height 162 and width 173, cut to 127.
		boxSize.y = size.y * 9 / 10;
		boxSize.x = (int) (size.x / 2.3);
		if (boxSize.x > boxSize.y / aspectRatio) {
			boxSize.x = (int) (boxSize.y / aspectRatio);
		}

		// Spacer width is a third of the space the two boxes leave, e.g. (400 - 2 * 173) / 3 = 18.
		LinearLayout temp = new LinearLayout(Game.instance);
		((ViewGroup) this.container).addView(temp,
				(size.x - boxSize.x * 2) / 3,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Adding the card's view is queued on the UI thread while the layout work below continues
		// right away.
		Game.instance.runOnUiThread(new AddViewRunnable(this));

		if (c.equals(CurrencyType.Coin)) {
			footerLayout.setBackgroundResource(R.drawable.box_bottom_yellow);

		} else
			footerLayout.setBackgroundResource(R.drawable.box_bottom);

		footerLayout.getLayoutParams().height = this.boxSize.y / 5;

		headerLayout.getLayoutParams().height = this.boxSize.y / 4;

		preview.setImageResource(c.getIconResource());

		Point drawableSize = new Point();
		drawableSize.x = preview.getDrawable().getIntrinsicWidth();
		drawableSize.y = preview.getDrawable().getIntrinsicHeight();

		preview.getLayoutParams().height = boxSize.y / 2;

		preview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preview.getLayoutParams();
		// A rule value of 0 removes the left alignment so the icon can be centred.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		TextView titleView = (TextView) rootLayout.findViewById(R.id.Day);

		// Unit 0 is pixels, so the text scales with the box height.
		titleView.setTextSize(0, this.boxSize.y / 12);
		if (c.equals(CurrencyType.Coin)) {
			titleView.setText(LocaleManager.translate("Gold"));
		} else {
			titleView.setText(LocaleManager.translate("Money"));
		}


        goLabel = new StrokeTextView(Game.instance);
		arrow = new LinearLayout(Game.instance);

		// The arrow id 10 is what the label's RIGHT_OF or LEFT_OF rule refers to, so the two ids
		// must stay in step.
		goLabel.setId(11);

		arrow.setId(10);

		goLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

		goLabel.setTextSize(0, this.boxSize.y / 9);
		goLabel.setText(LocaleManager.translate("GoToLocation"));
		goLabel.setTextColor(-46);
		goLabel.setStrokeColor(-1);
		goLabel.setShadowColor(-16777216);
		// The shadow drops downward by a seventh of the text size in pixels.
		goLabel.setShadowOffset(new Point(0, (int) (goLabel.getTextSize() / 7)));

        goLabel.setStrokeWidth(1);

		footerLayout.addView(arrow, boxSize.x / 6, boxSize.y / 13);
		footerLayout.addView(goLabel);

		RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) goLabel.getLayoutParams();
		RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();

        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		if (c.equals(CurrencyType.Coin)) {
			arrow.setBackgroundResource(R.drawable.n_arrow_left);
			arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			labelParams.addRule(RelativeLayout.RIGHT_OF, 10);
			labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			arrowParams.setMargins(boxSize.x / 15, 0, 0, boxSize.y / 20);
		} else {
			arrow.setBackgroundResource(R.drawable.n_arrow_right);
			arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			labelParams.addRule(RelativeLayout.LEFT_OF, 10);
			labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			arrowParams.setMargins(0, 0, boxSize.x / 15, boxSize.y / 20);
		}



		labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        goLabel.setGravity(Gravity.CENTER);

		// Taps anywhere on the card, not only on the footer label, trigger the listener.
		rootLayout.setOnClickListener(new DismissClickListener(this));
	}

}
