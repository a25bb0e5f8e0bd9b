/*
 * Builds one prize row from an inflated layout and attaches it to the given parent in the
 * constructor, so creating the object is enough to show it.
 */
package calmevan.cc.huds.levelup;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.config.ResourceType;
import calmevan.cc.game.Game;
import calmevan.cc.utils.fonts.FontFace;

public final class PrizeView {
   private Point size;
   private View parent;
   private ResourceType prize;
   private LinearLayout root;
   private ImageView icon;
   private TextView nameView;
   private TextView valueView;
   private int centerX;
   private int amount;

   /**
    * parent must be a ViewGroup or the cast below throws ClassCastException; size is copied into a
    * new Point, so later changes to the caller's Point do not affect it.
    */
   public PrizeView(View parent, ResourceType prize, int amount, Point size) {
      this.size = new Point(size.x, size.y);
      this.parent = parent;
      this.prize = prize;
      this.amount = amount;
      this.root = (LinearLayout)Game.instance.layoutInflater.inflate(R.layout.n_level_up_prize, (ViewGroup)null);
      this.icon = (ImageView)this.root.findViewById(R.id.PrizeIco);
      this.nameView = (TextView)this.root.findViewById(R.id.PrizeName);
      this.valueView = (TextView)this.root.findViewById(R.id.PrizeValue);
      // Row width is half the screen width with WRAP_CONTENT (-2) height, e.g. 640 px on a screen
      // 1280 wide.
      this.centerX = this.size.x / 2;
      ((ViewGroup)this.parent).addView(this.root, this.centerX, -2);
      // The icon is a square 9% of screen height and both texts are 5% in pixels, e.g. 64 and 36
      // px at 720 tall.
      this.icon.getLayoutParams().height = this.icon.getLayoutParams().width = (int)((float)this.size.y * 0.09F);
      this.nameView.setTextSize(0, (float)this.size.y * 0.05F);
      this.valueView.setTextSize(0, (float)this.size.y * 0.05F);
      this.icon.setImageResource(this.prize.getIcon());
      this.nameView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      this.nameView.setText(this.prize.getLabel());
      this.nameView.setTextColor(-14874366);
      this.valueView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
      // The amount is shown with a plus sign, e.g. 10 becomes "+10", in the color the resource
      // type gives.
      this.valueView.setText("+" + amount);
      this.valueView.setTextColor(this.prize.getColor());
   }
}
