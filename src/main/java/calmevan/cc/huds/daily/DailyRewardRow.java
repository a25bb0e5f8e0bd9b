/*
 * Builds one of five slots in a horizontal reward track inside a RelativeLayout. Each slot is a
 * cell with an icon, fill bars on either side, and then an arrow or a row of three dots leading to
 * the next slot. Successive calls chain through view ids: a cell gets id rowIndex+1 and its right
 * bar gets id rowIndex+11, and the next cell is placed right of that bar. Dot rows are parked in a
 * static map shared across calls and added only when slot 4 is built, along with the closing gift
 * image, so slots 0 to 3 must be built before slot 4 on the same layout.
 */
package calmevan.cc.huds.daily;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.HashMap;
import java.util.Map;

import calmevan.cc.game.Game;

public final class DailyRewardRow
{
	/**
	 * Holds dot rows waiting to be added. addPendingRows drains it and resets it to null when slot
	 * 4 is built.
	 */
	private static Map<LinearLayout, RelativeLayout.LayoutParams> pendingRows;
	
	/**
	 * For slots 0 to 3, unreachedFlags must hold at least rowIndex+2 entries, because the arrow
	 * test reads the next slot's flag; for slot 4 that read is short-circuited.
	 */
	public DailyRewardRow(RelativeLayout rewardLayout, int rowIndex, boolean[] unreachedFlags, Point cornerSize)
	{
		FrameLayout rewardCell = new FrameLayout(Game.instance);
		rewardCell.setBackgroundColor(unreachedFlags[rowIndex] ? Color.TRANSPARENT : Color.WHITE);
		rewardCell.setId(rowIndex + 1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cornerSize.x, cornerSize.y);
		// For slot 2, the cell (id 3) sits right of view id 12, which is slot 1's right bar. Slot
		// 0 is pinned to the parent's left edge instead, with -1 meaning true.
		lp.addRule(rowIndex > 0 ? RelativeLayout.RIGHT_OF : RelativeLayout.ALIGN_PARENT_LEFT, rowIndex > 0 ? rowIndex + 10 : -1);
		rewardLayout.addView(rewardCell, lp);
		
		ImageView iconView = new ImageView(Game.instance);
		iconView.setImageResource(DailyJobBox.rewardIcons[rowIndex]);
		FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams((int)(cornerSize.y * 0.8), (int)(cornerSize.y * 0.8));
		ilp.gravity = Gravity.CENTER;
		rewardCell.addView(iconView, ilp);
		
		// A reached slot after the first gets a left fill bar half a cell height wide, ending at
		// the cell's left edge; the 1/-1 margins nudge it one pixel toward the cell.
		if(rowIndex > 0 && !unreachedFlags[rowIndex])
		{
			ImageView bar0 = new ImageView(Game.instance);
			bar0.setScaleType(ScaleType.FIT_XY);
			bar0.setImageResource(R.drawable.n_daily_fill_left);
			RelativeLayout.LayoutParams blp0 = new RelativeLayout.LayoutParams((int)Math.ceil(cornerSize.y/2f), cornerSize.y);
			blp0.addRule(RelativeLayout.LEFT_OF, rowIndex + 1);
			blp0.setMargins(1, 0, -1, 0);
			rewardLayout.addView(bar0, blp0);
		}
		
		ImageView bar = new ImageView(Game.instance);
		bar.setScaleType(ScaleType.FIT_XY);
		// An unreached slot gets an empty right bar (resource 0). It still takes up space and
		// carries the id the next slot anchors to.
		bar.setImageResource(unreachedFlags[rowIndex] ? 0 : R.drawable.n_daily_fill_right);
		bar.setId(rowIndex + 11);
		RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams((int)Math.ceil(cornerSize.y/2f), cornerSize.y);
		blp.addRule(RelativeLayout.RIGHT_OF, rowIndex + 1);
		rewardLayout.addView(bar, blp);
		
		// An arrow follows the last slot and any slot that is unreached or next to an unreached
		// one. The dotted connector is used only between two reached slots.
		if(rowIndex == 4 || unreachedFlags[rowIndex] || unreachedFlags[rowIndex + 1])
		{
			ImageView bar2 = new ImageView(Game.instance);
			bar2.setImageResource(R.drawable.n_daily_arrow);
			RelativeLayout.LayoutParams blp2 = new RelativeLayout.LayoutParams(cornerSize.y * 74 / 110, cornerSize.y);
			blp2.addRule(RelativeLayout.RIGHT_OF, rowIndex + 1);
			int offset = 0;
			if(unreachedFlags[rowIndex]) offset += 3;
			if(rowIndex >= 4 || unreachedFlags[rowIndex + 1]) offset -= 3;
			// The negative left margin pulls the arrow back by (offset+6)/110 of the cell height.
			// With height 110, a reached slot before an unreached one gives offset -3 and a margin
			// of -3 px; an unreached slot before an unreached one gives -6 px.
			blp2.setMargins((offset + 6) * -cornerSize.y / 110, 1, 0, -1);
			rewardLayout.addView(bar2, blp2);
		}else
		{
			LinearLayout mapLayout = new LinearLayout(Game.instance);
			mapLayout.setOrientation(LinearLayout.HORIZONTAL);
			// With a 200x100 cell the dot row is 150x22 px, and the margin -150/2 + 25 = -50
			// starts it 50 px inside the cell.
			RelativeLayout.LayoutParams blp2 = new RelativeLayout.LayoutParams((int)(cornerSize.x - cornerSize.y * 0.5), (int)(cornerSize.y / 4.5));
			blp2.addRule(RelativeLayout.RIGHT_OF, rowIndex + 1);
			blp2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			blp2.setMargins((int)(-(cornerSize.x - cornerSize.y * 0.5)/2 + cornerSize.y/4), 0, 0, 0);
			
			for(int i=0; i<3; i++)
			{
				ImageView subBar = new ImageView(Game.instance);
				subBar.setImageResource(R.drawable.n_daily_circle);
				subBar.setScaleType(ScaleType.CENTER_INSIDE);
				mapLayout.addView(subBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			
			if(pendingRows == null) pendingRows = new HashMap<LinearLayout, RelativeLayout.LayoutParams>();
			// Adding these last makes RelativeLayout draw them above the cells and bars of later
			// slots, since children draw in the order they were added.
			pendingRows.put(mapLayout, blp2);
		}
		
		if(rowIndex == 4)
		{
			addPendingRows(rewardLayout);
			
			RelativeLayout.LayoutParams giftShineLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			giftShineLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			giftShineLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			giftShineLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			// Id 15 is slot 4's right bar (4+11), so the gift fills the space from that bar to the
			// parent's right edge.
			giftShineLP.addRule(RelativeLayout.RIGHT_OF, 15);
			
			ImageView shine = new ImageView(Game.instance);
			shine.setImageResource(R.drawable.n_gift_shine);
			shine.setScaleType(ScaleType.CENTER_INSIDE);
			
			ImageView gift = new ImageView(Game.instance);
			gift.setImageResource(R.drawable.gift);
			gift.setAlpha(153);
			gift.setScaleType(ScaleType.CENTER_INSIDE);
			
			// Shine and gift share one set of layout params. The shine is added first so the gift
			// draws over it, at alpha 153 of 255.
			rewardLayout.addView(shine, giftShineLP);
			rewardLayout.addView(gift, giftShineLP);
		}
	}
	
	private static void addPendingRows(RelativeLayout rewardLayout)
	{
		if(pendingRows != null)
		{
			for(Map.Entry<LinearLayout, RelativeLayout.LayoutParams> entry : pendingRows.entrySet())
			{
				// The dot rows are added in HashMap iteration order, which is unspecified.
				rewardLayout.addView(entry.getKey(), entry.getValue());
			}
			pendingRows = null;
		}
	}
}
