/*
 * Builds a fixed-size dialog that presents a single offer: its terms, name, reward amount, cost, a
 * game image and an action button. The constructor sizes the frame, inflates the install layout
 * into the content area, fills each view from the offer and scales text and images from
 * screenSize. The game image view is handed to an ImageLoader on the UI thread, and the button's
 * click runs a MarketOpener tied to this screen. show() then replaces the full-height frame with a
 * height computed from its content, and dismissal clears the static instance field.
 */
package calmevan.cc.huds.tattoo;

import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;
import com.garsanex.offerwall.Offer;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.cc.utils.fonts.FontFace;

public final class MarketScreen extends ScreenWindow
{
    public static MarketScreen instance;
    private BigButton okButton;
    Offer offer;
    private RelativeLayout installLayout;

    public MarketScreen(Offer offer)
    {
        // Each side is capped at 800x480 and then divided by 1.5, so a 1280x720 screen gives
        // 533x320 and a 640x360 screen gives 426x240.
        super(new Point((int)((Game.instance.getScreenSize().x < 800 ? Game.instance.getScreenSize().x : 800) / 1.5F), (int)((Game.instance.getScreenSize().y < 480 ? Game.instance.getScreenSize().y : 480) / 1.5F)));
        this.offer = offer;

        // This full-parent height holds only until show() sets a computed height.
        rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
        titleView.setVisibility(View.GONE);

        contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        installLayout = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_install_our_game, null);
        contentLayout.addView(installLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setTitle(this.offer.windowTitle, screenSize.y / 12);
        ((RelativeLayout.LayoutParams)titleView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        TextView t;
        t = (TextView)installLayout.findViewById(R.id.gameTerms);
        t.setText(this.offer.terms);
        t.setTextColor(-8830196);
        // Text sizes are in raw pixels, so if screenSize.y is 320 this gives 320 / 12 = 26 px
        // after integer division.
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 12);
        t.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

        t = (TextView)installLayout.findViewById(R.id.gameName);
        t.setText(this.offer.name);
        t.setTextColor(-8830196);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 12);
        t.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

        t = (TextView)installLayout.findViewById(R.id.getMoney);
        t.setText("and you will get: " + this.offer.amount);
        t.setTextColor(-8830196);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 12);
        t.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

        ImageView IV = (ImageView)installLayout.findViewById(R.id.installGamePriseImg);
        // The prize icon is a square of screenSize.y / 13 per side, with a top margin of
        // screenSize.y / 40.
        IV.getLayoutParams().height = IV.getLayoutParams().width = screenSize.y / 13;
        ((RelativeLayout.LayoutParams)IV.getLayoutParams()).setMargins(0, screenSize.y / 40, 0, 0);
        IV = (ImageView)installLayout.findViewById(R.id.gameImage);
        ViewGroup.LayoutParams lp = IV.getLayoutParams();
        // The game image stays 100 px square on every screen size, and show() adds that same 100
        // to the frame height.
        IV.getLayoutParams().height = 100;
        lp.width = 100;
        // requestLayout makes the new 100 px size take effect.
        IV.requestLayout();
        Game.instance.runOnUiThread(new ImageLoader(this, IV));

        t = (TextView)installLayout.findViewById(R.id.CostTextText);
        t.setText("Cost: " + this.offer.cost);
        t.setTextColor(-8830196);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 13);
        t.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        t.requestLayout();

        okButton = (BigButton)installLayout.findViewById(R.id.ok_button);
        okButton.setBackgroundRes(R.drawable.n_btn_thx);
        okButton.setText(this.offer.buttonText);
        okButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // If screenSize.y is 320, the button is 320 / 5 = 64 px tall.
        okButton.getLayoutParams().height = (int)(screenSize.y / 5F);
        okButton.setClickAction(new MarketOpener(this));
    }

    @Override
    public final void onDismissed()
    {
        // Nulling the static field stops it from holding a dismissed window.
        instance = null;
    }

    @Override
    public final void show()
    {
        super.show();

        // fit the frame to its content: title, image, text block and button, with 10% spare
        int totalHeight = (int)((screenSize.y / 3 + 100 + HudManager.getShorterSide() / 10 + screenSize.y / 5) * 1.1F);
        // With screenSize.y 320 and a shorter side of 720, the sum is 106 + 100 + 72 + 64 = 342,
        // and 342 * 1.1 truncates to 376.
        rootLayout.getLayoutParams().height = totalHeight;
    }
}
