/*
 * Builds one box of the daily-gift row from a DailyGiftDay. It inflates the box layout, sizes it
 * from screen height, and queues the box and a trailing spacer onto the parent through
 * runOnUiThread. It then styles the header, label and icon, and shows either a checkmark or the
 * reward value. count is the 1-based current day, so the box at index count - 1 is the enlarged
 * current-day box, and boxes with index < count are treated as reached. DailyGiftHud sums
 * getSlotWidth over the boxes to size its arrow.
 */
package calmevan.cc.huds.dailybonus;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public final class GiftDayBox {
	private float aspectRatio = 0.7124736f;
	private Point screenSize;
	
	/**
	 * parentView, boxLayout, boxSize and spacing are package-private so AddBoxRunnable and
	 * AddSpacerRunnable can read them.
	 */
	View parentView;
	private int index;
	private int count;
	private DailyGiftDay day;
	RelativeLayout boxLayout;
	Point boxSize;
	int spacing;
	private FrameLayout headerFrame;
	private RelativeLayout notches;
	private TextView dayLabel;
	private ImageView giftImage;
	private StrokeTextView valueText;
	
	public GiftDayBox(View parent, int index, int count, DailyGiftDay day, Point screenSize) {
		// Copies the point, so later changes to the caller's Point do not resize this box.
		this.screenSize = new Point(screenSize.x, screenSize.y);
		this.parentView = parent;
		this.index = index;
		this.count = count;
		this.day = day;
		// Inflated without a parent; AddBoxRunnable attaches it with an explicit width and height.
		boxLayout = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_daily_gift_box, null);
		boxSize = new Point();
		// At 720 px tall, a normal box is 146 wide by 205 tall with a 29-px gap; the current-day
		// box is 170 by 240 with an 85-px gap.
		if(this.index != this.count - 1) {
			boxSize.y = (int) (this.screenSize.y / 3.5f);
			boxSize.x = (int) (boxSize.y * aspectRatio);
			this.spacing = boxSize.x / 5;
		} else {
			boxSize.y = (int) (this.screenSize.y / 3.0f);
			boxSize.x = (int) (boxSize.y * aspectRatio);
			this.spacing = boxSize.x / 2;
		}
		
		Game.instance.runOnUiThread(new AddBoxRunnable(this));
		
		// Index 4, the fifth and last box, gets no spacer; AddSpacerRunnable is queued after
		// AddBoxRunnable, so each spacer follows its box.
		if(index != 4) {
			Game.instance.runOnUiThread(new AddSpacerRunnable(this));
		}
		
		if(this.index != this.count - 1) {
			boxLayout.setBackgroundResource(R.drawable.n_box_frame);			
		} else {
			boxLayout.setBackgroundResource(R.drawable.n_daily_gift_get);
		}
		headerFrame = (FrameLayout) boxLayout.findViewById(R.id.Header);
		headerFrame.getLayoutParams().height = (int) (boxSize.y / 5.0f);
		notches = (RelativeLayout) boxLayout.findViewById(R.id.Notches);
		// Days up to and including the current one get the green header and notch drawables; later
		// days keep the layout's defaults.
		if(this.index < this.count) {
			headerFrame.setBackgroundResource(R.drawable.n_green_header);
			notches.setBackgroundResource(R.drawable.n_tiled_notch_green);
		}
		
		dayLabel = (TextView) boxLayout.findViewById(R.id.Day);
		dayLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		dayLabel.setText(this.day.getLabel());
		dayLabel.setTextColor(0xfffffed5);
		dayLabel.setTextSize(0, boxSize.y / 8);
		
		giftImage = (ImageView) boxLayout.findViewById(R.id.GiftImage);
		giftImage.setImageResource(this.day.getIconRes());
		
	    float giftIconAspectRatio = (float)giftImage.getDrawable().getIntrinsicHeight() /  (float)giftImage.getDrawable().getIntrinsicWidth();
		// The icon is 40% of the box height, with its width kept to the drawable's proportions.
		giftImage.getLayoutParams().height = (int)(boxSize.y / 2.5);
		giftImage.getLayoutParams().width = (int)(giftImage.getLayoutParams().height / giftIconAspectRatio);
		((RelativeLayout.LayoutParams) giftImage.getLayoutParams()).setMargins(0, 0, 0, boxSize.y / 10);
		
		// Reached days show a square checkmark a fifth of the box height on each side; later days
		// show "+value" in the day's colors instead.
		if(index < count) {
			ImageView checkmark = (ImageView)boxLayout.findViewById(R.id.Check);
			checkmark.setVisibility(View.VISIBLE);
			checkmark.setImageResource(R.drawable.n_check);
			checkmark.getLayoutParams().height =
					checkmark.getLayoutParams().width = boxSize.y / 5;
		} else {
			valueText = (StrokeTextView)boxLayout.findViewById(R.id.GiftValue);
			valueText.setVisibility(View.VISIBLE);
			valueText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
			valueText.setText("+" + this.day.getValue());
			valueText.setTextSize(0, boxSize.y / 5);
			valueText.setTextColor(this.day.getTextColor());
			valueText.setStrokeColor(this.day.getStrokeColor());
			valueText.setShadowColor(this.day.getShadowColor());
			valueText.setShadowOffset(new Point(0, (boxSize.y / 7) / 5));
			valueText.setShadowWidth(1);
		}
	}
	
	public Point getBoxSize() {
		return boxSize;
	}
	
	/**
	 * Box width plus the gap after it; DailyGiftHud.updateArrowWidth uses this.
	 */
	public int getSlotWidth() {
		return spacing + boxSize.x;
	}
	
}
