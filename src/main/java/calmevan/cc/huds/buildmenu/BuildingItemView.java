/*
 * Draws one building box of the build menu and acts on touches inside it. createView inflates the
 * layout, sizes every part from boxWidth and then calls bind, which loads the name and preview and
 * passes the item state to refreshState. refreshState restyles the box for the Unlocked or
 * LockedByLevel state and then asks the owning BuildMenu to refresh its info. handleTouch maps a
 * touch to opening the BuildDialog, to starting placement through tryBuild, or to unlocking
 * through purchaseWithCoins. Both purchaseWithCoins and bind end in refreshState, so the box
 * always shows the state read back from the building.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.land.LandSettings;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.reward.CurrencyType;
import calmevan.shop.ItemState;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.fonts.FontFace;

public final class BuildingItemView extends BoxBase
{
    private RelativeLayout bottomButtonLayout;
    private RelativeLayout footerLayout;
    /**
     * Typed copy of the inherited data field. bind replaces it, so it always holds the item last
     * bound to this box.
     */
    private BuildingData building;
    private RelativeLayout headerLayout;
    private TextView infoText;
    private TextView nameText;
    private StrokeTextView costText;
    private RelativeLayout mainLayout;
    private PImageButton buyButton;
    private RelativeLayout boxLayout;
    private ImageView markerButton;

    private ImageView costIcon;
    private ImageView previewImage;

    private StrokeTextView footerText;
    private BuildMenu dialog;

    private View rootView;

    /**
     * Only stores values here, because the views do not exist until createView runs. The initial
     * state is read from the building so that handleTouch can tell locked from open even before
     * bind.
     */
    public BuildingItemView(int width, BuildingData data, BuildMenu dialog)
    {
        this.dialog = dialog;
        this.boxWidth = width;
        this.data = data;
        building = (BuildingData) data;
        state = building.getState();
    }

    /**
     * Unlocks with premium coins. When coins are at least the premium cost (100 coins against a
     * cost of 100 passes), the cost is deducted and the building id is added to the player's
     * getListThree list. When coins are short, only the not-enough message is shown and the box is
     * left untouched.
     */
    final void purchaseWithCoins()
    {
        boolean success = false;

        BuildingData building = this.building;
        PlayerCharacter player = Game.instance.getLevel().getPlayer();

        // Plain comparison with no check on the sign of the cost. addCoins receives the negated
        // cost, so the deduction reuses the same adding path.
        if (player.appearance.getCoins() >= building.getPremiumCost())
        {
            success = true;
            player.appearance.addCoins(-building.getPremiumCost());
            player.appearance.getListThree().add(building.getBuildingId());
            SoundManager.playClickBuy();
        }
        else
        {  
            PurchaseHelper.showNotEnoughMessage(CurrencyType.Coin);            
        }            

        if (success)
            refreshState((ItemState) building.getState());
    }

    /**
     * BuildDialog's accept on an open building: the details are closed, and the building is
     * placed as from the bottom button.
     */
    final void hideDetails()
    {
        tryBuild();
    }

    /**
     * BuildDialog's accept on a locked building: it is unlocked with coins, and the details are
     * shown again with the new state.
     */
    final void showDetails()
    {
        purchaseWithCoins();
    }

    /**
     * Starts placing a new copy of this building on the map. A new copy is allowed only when every
     * placed copy of the same building id has reached its maximum level. For example, a copy with
     * count 2 and max level 3 blocks the build, while one with count 3 does not.
     */
    final void tryBuild()
    {
        boolean canBuild = true;

        for (ContractSprite contractSprite : ObjectUtils.getTypedObjects())
        {
            if (contractSprite.getObjectInfo().stats.getBuildingId() == building.getBuildingId())
            {
                if (contractSprite.getCount() < contractSprite.getObjectInfo().stats.getMaxLevel())
                {
                    canBuild = false;
                    // A single unfinished copy is enough to block the build, so the scan stops at
                    // the first one.
                    break;
                }
            }
        }

        if (canBuild)
        {
            // If the player cannot pay, nothing happens in this method. The same applies when no
            // centre tile is found.
            if (PurchaseHelper.canAfford(building.getCostMoney(), building.getCostGold()))
            {
                TileCoord tile = ContractSprite.centerOnObject(building.getBuildingId());
                if (tile != null)
                {
                    // Disabled only while the sprite is constructed and enabled again at once, so
                    // the flag is left true whatever it held before.
                    LandSettings.enabled = false;
                    ContractSprite contract = new ContractSprite(building.getBuildingId(), tile);
                    LandSettings.enabled = true;
                    contract.moveToTile();
                    // The new sprite becomes the drag target with no target position, which leaves
                    // it following the player's drag in zoom mode until it is placed.
                    Game.instance.setDragTarget(contract);
                    contract.setTargetPosition(null);
                    HudManager.enterZoomMode();
                }
            }
        }
        else    //that means that player has to upgrade all his existing buildings
        {
            new MessageDialog(LocaleManager.translate("CannotBuildBecauseYouDidnotUpgratedAllYourBuildingsToTheLastLevelHeader"),
                    LocaleManager.translate("CannotBuildBecauseYouDidnotUpgratedAllYourBuildingsToTheLastLevelMessage"),
                    "OK", "",
                    new NoOpTask(this),
                    null).show();
        }
    }

    @Override
    public final View createView()
    {
        // Inflated without a parent, so every size below is set explicitly on the layout params.
        rootView = Game.instance.getLayoutInflater().inflate(
            R.layout.n_building_box, null);

        boxLayout = (RelativeLayout) rootView.findViewById(R.id.Box);
        headerLayout = (RelativeLayout) boxLayout.findViewById(R.id.box_header);
        nameText = (TextView) boxLayout.findViewById(R.id.Name);
        footerLayout = (RelativeLayout) boxLayout
                .findViewById(R.id.box_footer);
        footerText = (StrokeTextView) rootView.findViewById(R.id.footer_text);
        mainLayout = (RelativeLayout) boxLayout.findViewById(R.id.mainLayout);
        previewImage = (ImageView) boxLayout.findViewById(R.id.image_preview);

        buyButton = (PImageButton) rootView.findViewById(R.id.Button);
        markerButton = (ImageView) rootView.findViewById(R.id.MarkerBtn);
        infoText = (TextView) rootView.findViewById(R.id.Text);

        bottomButtonLayout = (RelativeLayout) rootView
                .findViewById(R.id.BottomButton);

        // Builds the price row shown on the buy button. The icon is a square of 10% of boxWidth
        // and the text is 22% by 10%. With a boxWidth of 400 the icon is 40x40 px, the text box is
        // 88x40 px and the text size is 28 px.
        LinearLayout ll = new LinearLayout(Game.instance);
        costIcon = new ImageView(Game.instance);
        costIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        costText = new StrokeTextView(Game.instance);
        costText.setTextColor(Color.WHITE);
        costText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth*0.07f);
        costText.setPadding(3, -(int)(0.011f*boxWidth), 0, 0);
        costText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        costText.setGravity(Gravity.CENTER);

        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.addView(costIcon, (int)(boxWidth*0.10), (int)(boxWidth*0.10));
        ll.addView(costText, (int)(boxWidth*0.22), (int)(boxWidth*0.10));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The negative bottom margin pulls the price row 7 px below the button's bottom edge.
        lp.setMargins(0, 0, 0, -7);
        buyButton.addView(ll, lp);

        ((FrameLayout.LayoutParams)ll.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Integer division, so the size is truncated; a boxWidth of 400 gives 26 px.
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth / 15);
        infoText.setTypeface(Game.instance.getResourceLoader().getTypeface(
                FontFace.TAHOMABOLD));
        footerText.setTypeface(Game.instance.getResourceLoader().getTypeface(
                FontFace.TAHOMABOLD));
        footerText.setTextColor(Color.WHITE);

        rootView.setPadding(boxWidth / 40, 0, boxWidth / 40, 0);

        ((FrameLayout.LayoutParams)infoText.getLayoutParams()).gravity = Gravity.TOP |
                Gravity.CENTER_HORIZONTAL;

        // With a boxWidth of 400 the box is 383 px high, the header and footer are each 80 px
        // high, and the header, body, button and footer are all 240 px wide (60%).
        boxLayout.getLayoutParams().height = boxWidth - 17;
        bottomButtonLayout.setPadding(0, 11, 0, 0);
        headerLayout.getLayoutParams().height = boxWidth / 5;

        ViewGroup.LayoutParams headerLp = headerLayout.getLayoutParams();
        ViewGroup.LayoutParams mainLp = mainLayout.getLayoutParams();
        ViewGroup.LayoutParams buttonLp = buyButton
                .getLayoutParams();
        ViewGroup.LayoutParams botButtonLp = bottomButtonLayout.getLayoutParams();
        ViewGroup.LayoutParams footerLp = footerLayout
                .getLayoutParams();

        int scaledWidth = (int) (boxWidth * 0.6);
        footerLp.width = scaledWidth;
        botButtonLp.width = scaledWidth;
        buttonLp.width = scaledWidth;
        mainLp.width = scaledWidth;
        headerLp.width = scaledWidth;
        footerLayout.getLayoutParams().height = (int) (boxWidth * 0.2);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.0675f);
        nameText.setTypeface(Game.instance.getResourceLoader().getTypeface(
                FontFace.TAHOMABOLD));
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, boxWidth * 0.07f);
        infoText.setPadding(0, -(int) (4 + 0.01f * boxWidth), 0, 0);
        infoText.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Must run last, because bind and refreshState write into the views looked up above.
        bind((Object) data);

        return (View) rootView;
    }

    @Override
    public final void runNow(int notification, Runnable task)
    {
        super.runNow(notification, task);
        Logger.debug("ListView",
                "Notification received by " + nameText.getText());
    }

    @Override
    public final boolean tryBuy()
    {
        // Always refuses, so purchases from this box go only through handleTouch.
        return false;
    }

    /**
     * The item must implement BuildingData, or the cast throws.
     */
    @Override
    public final void bind(Object item)
    {
        building = (BuildingData) item;
        nameText.setText(LocaleManager.translate(building.getTitleKey()));
        
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = Game.ioBuffer;
            options.inScaled = false;
            
            // The path is the graphics and interface directories, then "citybuilder/", the image
            // name and ".jpg".
            Bitmap bitmap = TextureCache.getBitmap(Paths.graphicsDir
                    + Paths.interfaceDir + "citybuilder/" + building.getImageName() + ".jpg");
            previewImage.setImageBitmap(bitmap);
        }
        catch (Exception e)
        {
            Logger.error("Error", "failed to load bitmap " + Paths.graphicsDir
                            + Paths.interfaceDir
                            + building.getImageName());
        }
        footerText.setText(LocaleManager.translate("MoreInfo"));
        refreshState((ItemState) building.getState());
    }

    /**
     * Only Unlocked and LockedByLevel restyle the box; any other state keeps the previous look.
     * The BuildMenu is refreshed for every state.
     */
    @Override
    public final void refreshState(ItemState newState)
    {
        state = newState;
        switch ((ItemState) newState)
        {
            case Unlocked:
                markerButton.setVisibility(View.VISIBLE);
                headerLayout.setBackgroundResource(R.drawable.n_green_header);
                boxLayout.setBackgroundResource(R.drawable.n_box_frame);

                buyButton.setNormalResource(R.drawable.n_btn_ok);

                infoText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                // Gold takes priority. The money price is shown only when the gold cost is 0 or
                // less, each with its own icon.
                if (building.getCostGold() > 0)
                {
                    costText.setText("" + building.getCostGold());
                    costIcon.setImageResource(R.drawable.resourses_money2_ico);
                }
                else
                {
                    costText.setText("" + building.getCostMoney());
                    costIcon.setImageResource(R.drawable.resourses_money1_ico);
                }
                infoText.setText(LocaleManager.translate("BuildFor"));
                break;
            case LockedByLevel:
                markerButton.setVisibility(View.VISIBLE);
                boxLayout.setBackgroundResource(R.drawable.n_market_box_gray);
                headerLayout.setBackgroundResource(R.drawable.n_grey_header);
                buyButton.setNormalResource(R.drawable.n_btn_thx);
                infoText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                // Locked boxes show the premium coin price, the amount that purchaseWithCoins
                // deducts.
                costText.setText("" + building.getPremiumCost());
                costIcon.setImageResource(R.drawable.resourses_money2_ico);
                infoText.setText(LocaleManager.translate("OpenFor"));
                break;
        }

        dialog.refreshInfo();
    }

    // The top quarter of the box ignores touches, the body opens the details, the bottom button builds or unlocks.
    public final boolean handleTouch(Point point)
    {
        // Bands are measured from the top of the box. With a boxWidth of 400, y below 300 is
        // ignored and returns false. y from 300 to 399 opens the details, and y of 400 or more
        // acts as the bottom button.
        if (point.y < (boxWidth*.75))
            return false;
        else if (point.y < boxWidth)
        {
            // The menu is hidden, not dismissed, before the details dialog opens. The two tasks
            // handed to BuildDialog call back into hideDetails and showDetails on this box.
            dialog.hide();
            
            BuildDialog.show(building, new HideDetailsTask(this), new ShowDetailsTask(this));
        }
        else if (!((ItemState) state).isLocked())
        {
            // The menu is dismissed even when tryBuild started no placement, for example when the
            // player cannot afford it.
            tryBuild();
            dialog.dismiss();
        }
        else
        {
            purchaseWithCoins();
        }
        return true;
    }
}
