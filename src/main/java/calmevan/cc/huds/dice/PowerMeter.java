/*
 * Builds a vertical meter beside a dice icon. The meter is a framed bar whose green fill is
 * anchored to its bottom, with tick pairs at six evenly spaced heights. All sizes derive from the
 * size passed in, and the constructor adds the whole group to the given parent at once. The fill
 * view and the full bar height are kept in public fields.
 */
package calmevan.cc.huds.dice;

import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;

import org.anddev.andengine.util.MathUtils;

public final class PowerMeter
{
   public  ImageView bar;
   public  int barHeight;
   private RelativeLayout container;
   private int size;

   public PowerMeter(RelativeLayout parent, int size)
   {
      this.size = size;
      container = new RelativeLayout(Game.instance);
      ImageView image = new ImageView(Game.instance);
      image.setImageResource(R.drawable.ico_dice);
      image.setScaleType(ScaleType.CENTER_INSIDE);
      // Ids 99 and 100 identify the icon and the bar frame inside this container; the ticks align
      // to the frame's id.
      image.setId(99);
      LayoutParams params = new LayoutParams(this.size / 6, this.size / 6);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
      container.addView(image, params);

      // With size 180, the bar is 140 px tall and 9 px wide, with a 9 px left margin and 4 px top
      // and bottom margins.
      barHeight = this.size * 14 / 18;

      RelativeLayout barContainer = new RelativeLayout(Game.instance);
      barContainer.setBackgroundResource(R.drawable.n_bar_back);
      barContainer.setId(100);
      bar = new ImageView(Game.instance);
      bar.setImageResource(R.drawable.n_green_bar);
      // At least 1 px of padding keeps the fill inside the frame; 140 px gives 1.
      int patting = Math.max(1, barHeight / 90);
      bar.setPadding(patting, patting, patting, patting);
      bar.setScaleType(ScaleType.FIT_XY);
      // nextInt(6) yields 0 to 5, so the starting fill is that many fifths of the bar: at 140 px
      // it is 0, 28, 56, 84, 112 or 140.
      params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight * MathUtils.RANDOM.nextInt(6) / 5);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
      barContainer.addView(bar, params);
      params = new LayoutParams(barHeight / 15, barHeight);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
      params.setMargins(barHeight / 15, barHeight / 30, 0, barHeight / 30);
      container.addView(barContainer, params);

      addTicks(container, barContainer, barHeight);

      // The container's height equals size, while its width wraps the content.
      params = new LayoutParams(
              LayoutParams.WRAP_CONTENT, this.size);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
      parent.addView(container, params);
   }

   private void addTicks(RelativeLayout container, RelativeLayout barContainer, int barHeight)
   {
      // Tick spacing uses the bar height minus its top margin: 140 gives 136.
      int height = barHeight - barHeight / 30;
      for (int i = 0; i < 6; i++)
      {
         ImageView tick = new ImageView(Game.instance);
         tick.setImageResource(R.drawable.n_tick);
         tick.setScaleType(ScaleType.FIT_XY);
         // Each level gets two ticks: a short one to the right of the frame and a longer one
         // pulled back over the bar.
         LayoutParams params = new LayoutParams(height / 30, Math.max(3, height / 80));
         params.addRule(RelativeLayout.ALIGN_BOTTOM, barContainer.getId());
         params.addRule(RelativeLayout.RIGHT_OF, barContainer.getId());
         // Ticks stack up from the bottom: with height 136, the margins are 2, 29, 56, 83, 110 and
         // 138.
         params.bottomMargin = height / 60 + (height * i / 5);
         container.addView(tick, params);

         tick = new ImageView(Game.instance);
         tick.setImageResource(R.drawable.n_tick);
         tick.setScaleType(ScaleType.FIT_XY);
         params = new LayoutParams(height / 25, Math.max(3, height / 80));
         params.addRule(RelativeLayout.ALIGN_BOTTOM, barContainer.getId());
         params.addRule(RelativeLayout.RIGHT_OF, barContainer.getId());
         params.bottomMargin = height / 60 + (height * i / 5);
         // A negative margin of bar width plus tick width moves this tick left across the bar: 9 +
         // 5 = 14 px at size 180.
         params.leftMargin = - this.barHeight / 15 - height / 25;
         container.addView(tick, params);
      }
   }
}
