/*
 * Builds one row of the reward board and toggles it between a dimmed and a highlighted look. The
 * row holds a reward icon on the left and two identical die-face images for the row's index. The
 * constructor reads the reward at the same index from the parent board to choose the icon. It
 * stacks the row above the row with the next lower index through view ids. select and deselect
 * swap the face drawables and the icon's alpha, and keep the selected flag in step.
 */
package calmevan.cc.huds.dice;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.utils.Logger;

final class DieView
{
   /**
    * True while the row is highlighted; false after construction and after deselect.
    */
   boolean  selected;
   /**
    * The row's own layout, which the constructor adds into the container passed in.
    */
   RelativeLayout container;
   private int      index;
   private ImageView[] faceViews;
   /**
    * Face drawables are indexed by the row number, so the index must be 0 to 5; row 0 shows face
    * one.
    */
   private final int[] faceIds;
   private final int[] selectedFaceIds;
   private RewardBoard rewardSource;
   private ImageView   icon;

   /**
    * number is both the reward index and the face index, so it must be valid for the board's
    * rewards and lie within 0 to 5.
    */
   DieView(RewardBoard parent, RelativeLayout container, int number, int sizePx)
   {
      faceViews = new ImageView[2];

      faceIds = new int[]
         {
            R.drawable.dise_1,
            R.drawable.dise_2,
            R.drawable.dise_3,
            R.drawable.dise_4,
            R.drawable.dise_5,
            R.drawable.dise_6
         };

      selectedFaceIds = new int[]
         {
            R.drawable.dise_selected_1,
            R.drawable.dise_selected_2,
            R.drawable.dise_selected_3,
            R.drawable.dise_selected_4,
            R.drawable.dise_selected_5,
            R.drawable.dise_selected_6
         };

      rewardSource = parent;
      index = number;
      this.container = new RelativeLayout(Game.instance);
      // Row n gets id 40 + n, so the layout rule at the end finds the previous row as index + 39.
      this.container.setId(number + 40);
      selected = false;
      icon = new ImageView(Game.instance);
      Drawable image;
      // positive reward ids are artifacts, -1 and -2 are the two currencies
      if (((Integer) ((Pair) rewardSource.rewards.get(index)).first).intValue() > 0)
      {
         try
         {
            // The reward id is the key into the artifact registry, and the artifact's image is
            // loaded from the interface graphics folder; any failure logs and leaves the icon
            // empty.
            image = new BitmapDrawable(TextureCache.getBitmap(
               Paths.graphicsDir + Paths.interfaceDir +
                  ((Artifact) ArtifactRegistry.getArtifacts().get(((Pair) rewardSource.rewards.get(index)).first)).image));
         }
         catch (Exception ignore)
         {
            Logger.error("Error", "failed to load image");
            image = null;
         }
      }
      else
      {
         if (((Integer) ((Pair) rewardSource.rewards.get(index)).first).intValue() == -1)
         {
            image = Game.instance.getResources()
               .getDrawable(R.drawable.mini_game_bux_ico);
         }
         else
         {
            if (((Integer) ((Pair) rewardSource.rewards.get(index)).first).intValue() == -2)
            {
               image = Game.instance.getResources()
                  .getDrawable(R.drawable.mini_game_coin_ico);
            }
            else
            {
               // Zero, and ids below -2, get no icon.
               image = null;
            }
         }
      }
      icon.setImageDrawable(image);
      icon.setScaleType(ScaleType.CENTER_INSIDE);
      // Id 1 lets the first face image be placed to the icon's right.
      icon.setId(1);
      // 128 dims the icon; deselect uses 0x88 (136) and select uses 0xFF.
      icon.setAlpha(128);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sizePx, sizePx);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
      params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
      this.container.addView(icon, params);

      for (int i = 0; i < faceViews.length; i++)
      {
         faceViews[i] = new ImageView(Game.instance);
         faceViews[i].setImageResource(faceIds[index]);
         faceViews[i].setScaleType(ScaleType.CENTER_INSIDE);
         faceViews[i].setId(2 + i);
         // Padding shifts the two faces toward each other: with sizePx 100, face 0 gets roughly 10
         // px left and 3 px right, and face 1 the reverse.
         faceViews[i].setPadding((int) (sizePx * (0.03 + (1 - i) * 0.07)), 0,
                 (int) (sizePx * (0.03 + i * 0.07)), 0);
         params = new LayoutParams((int) (sizePx * 0.7), (int) (sizePx * 0.7));
         // Face 0 sits right of the icon (id 1), and face 1 sits right of face 0 (id 2).
         params.addRule(RelativeLayout.RIGHT_OF, 1 + i);
         params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
         this.container.addView(faceViews[i], params);
      }
      params = new LayoutParams(
         LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
      // Row 0 sits at the bottom, and each later row is placed above the container with id index +
      // 39, the previous row.
      if (index > 0) 
         params.addRule(RelativeLayout.ABOVE, index + 39);
      else
         params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

      container.addView(this.container, params);
   }

   /**
    * Restores the dimmed icon and the plain face images for this row's index.
    */
   public void deselect()
   {
      selected = false;
      icon.setAlpha(0x88);
      for (ImageView view : faceViews)
         view.setImageResource(faceIds[index]);
   }

   public void select()
   {
      selected = true;
      icon.setAlpha(0xFF);
      for (ImageView view : faceViews)
         view.setImageResource(selectedFaceIds[index]);
   }
}
