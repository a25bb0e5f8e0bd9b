/*
 * Tab action built by showTattoos for one tattoo type. Each run points the shared list view at
 * that tab's boxes and rebuilds the footer with the player's reputation for the type and its icon.
 */
package calmevan.cc.huds.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.ArrayList;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.IUtils.ItemAdapter;
import calmevan.cc.utils.stats.TattooType;

final class TattooFooterUpdater
  implements Runnable
{
  private ProfileHud owner;
  private final HorizontialListView view;
  /**
   * Boxes built once in showTattoos; each run wraps them in a new adapter.
   */
  private final ArrayList items;
  private final calmevan.cc.objects.artifact.TattooType reputationType;

  TattooFooterUpdater(ProfileHud owner, HorizontialListView view, ArrayList items, calmevan.cc.objects.artifact.TattooType reputationType)
  {
    this.owner = owner;
    this.view = view;
    this.items = items;
    this.reputationType = reputationType;
  }

  public final void run()
  {
      view.setAdapter(new ItemAdapter(Game.instance, this.items));
      view.setOnItemClickListener(new MenuItemClickListener(this));
      // Cleared first so repeated runs do not stack footer views.
      owner.footerLayout.removeAllViews();
      View infoView = Game.instance.layoutInflater.inflate(R.layout.n_profile_tattoo_footer, null);

      // Half the screen width and three quarters of the footer height, 76 px for a 102 px footer.
      owner.footerLayout.addView(infoView, this.owner.screenWidth / 2, (int)(this.owner.footerLayout.getLayoutParams().height * .75));

      RelativeLayout.LayoutParams infoLP = (RelativeLayout.LayoutParams)infoView.getLayoutParams();
      // RelativeLayout rule 13 with -1 is CENTER_IN_PARENT set to TRUE, which needs the footer
      // layout to be a RelativeLayout.
      infoLP.addRule(13, -1);

      TextView t = (TextView)infoView.findViewById(R.id.YourReputation);
      t.setText(LocaleManager.translate("reputationHeader"));
      // The one-argument setTextSize takes scaled pixels, here 2.2% of the screen height: 15.84 on
      // a 720 px screen.
      t.setTextSize(this.owner.screenSize.y * 0.022F);

      t = (TextView)infoView.findViewById(R.id.Reputation);
      // The registry type id is mapped to the stats TattooType to look up the reputation, and the
      // empty string makes the number text.
      t.setText(Game.instance.getLevel().getPlayer().appearance.getReputation(TattooType.fromTypeId(this.reputationType.getId())) + "");
      t.setTextSize(this.owner.screenSize.y * 0.022F);

      t = (TextView)infoView.findViewById(R.id.minus);
      t.setText("-");
      t.setTextSize(this.owner.screenSize.y * 0.022F);

      ImageView tattooIcon = (ImageView)infoView.findViewById(R.id.Icon);
      tattooIcon.setImageResource(TattooType.fromTypeId(this.reputationType.getId()).getIconRes());
      // A square icon half the footer height, 51 px for a 102 px footer.
      tattooIcon.getLayoutParams().height = (tattooIcon.getLayoutParams().width = this.owner.footerLayout.getLayoutParams().height / 2);
  }
}
