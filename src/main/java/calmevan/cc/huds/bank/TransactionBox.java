/*
 * Builds one row of a bank or skill purchase list. It inflates the row layout, sizes each part
 * from the parent's size and slot count, fills labels from an ItemSource at a slot index, and
 * attaches a click listener to the whole row. The CurrencyType constructor looks up a bank sale by
 * product id and inserts the row, with spacers, into the parent view on the UI thread. createView,
 * used after the no-argument constructor, builds a row without sale or artifact parts and returns
 * it for the caller to place. Both paths call findViews first, because every later step reads the
 * view fields, and then computeSizes, because every sizing step reads boxSize.
 */
package calmevan.cc.huds.bank;

import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.text.DecimalFormat;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.offer.Sale;
import calmevan.cc.reward.CurrencyType;
import calmevan.cc.reward.ItemSource;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.StatType;

public final class TransactionBox {
    private ImageView artifactArrow;
    private ImageView artifactBox;
    private ImageView artifactImage;
    private StrokeTextView bonusPlusText;
    private StrokeTextView bonusText;
    private LinearLayout separator;
    /**
     * Row width and height in pixels, set by computeSizes and read by nearly every layout, icon
     * and text-size step.
     */
    Point boxSize;
    private StrokeTextView buyText;
    private StrokeTextView costText;
    private StrokeTextView forText;
    private ImageView saleImage;
    private RelativeLayout saleLayout;
    private StrokeTextView salePlusText;
    private StrokeTextView saleText;
    private StrokeTextView amountText;
    private RelativeLayout bonusLayout;
    private ImageView bonusValueIcon;
    private RelativeLayout buttonLayout;
    RelativeLayout rootView;
    private StrokeTextView playIcon;
    private ImageView realMoneyIcon;
    private ImageView saleValueIcon;
    private ImageView valueIcon;
    private int index;
    /**
     * In createView the height is windowSize.y times slotCount, so computeSizes makes one row 0.75
     * of the window height.
     */
    Point parentSize;
    View parentView;
    WindowDialog2 callback;
    ItemSource transaction;
    /**
     * Stays null when showArtifact is false, when the currency is neither Money nor Coin, or when
     * the lookup returns nothing; updateArtifact then makes the sale and artifact views invisible.
     */
    private Sale sale;
    /**
     * Number of rows the parent height is split into: the constructor fixes it at 5, and
     * createView takes it from the caller.
     */
    private int slotCount;

    /**
     * When true, the row keeps room for the sale badge and artifact box; when false, those views
     * are set to GONE and the box gets only a small left padding.
     */
    private boolean showArtifact = true;

    /**
     * Leaves every view, size and source field null, so createView must run before any other
     * method.
     */
    public TransactionBox() {
    }

    /**
     * The row for slot index of a currency list is built and attached here; its order of steps
     * matters because spacers and the row are added to parentView in the order of these calls.
     */
    public TransactionBox(View parent, PurchaseWindow callback, CurrencyType transaction, int index, Point size, boolean showArtifact) {
        slotCount = 5;
        this.transaction = transaction;
        this.index = index;

        parentView = parent;
        this.callback = callback;
        parentSize = new Point(size.x, size.y);

        this.showArtifact = showArtifact;

        // The product id suffix is the amount plus the rate, each cast to int before adding,
        // padded to four digits. For Money the sum is divided by 100 first: amount 1000 and rate
        // 200 give "0012", while for Coin, 50 plus 10 gives "0060".
        if (this.showArtifact) {
            DecimalFormat DF = new DecimalFormat("0000");
            if (transaction == CurrencyType.Money) {
                sale = MarketManager.findBankSale("com.elravo.crimestory.money" + DF.format(((int) transaction.getAmount(index) + (int) transaction.getRate(index)) / 100));
            }
            if (transaction == CurrencyType.Coin) {
                sale = MarketManager.findBankSale("com.elravo.crimestory.coins" + DF.format((int) transaction.getAmount(index) + (int) transaction.getRate(index)));
            }
        }


        // Views must exist before computeSizes, and boxSize must exist before updatePadding and
        // addSpacer, which both read it.
        findViews();
        computeSizes();

        updatePadding();

        // One spacer goes above every row, so rows 0 to 4 each sit below their own gap.
        addSpacer();

        // add directly on the UI thread, otherwise post the add to it
        if (Thread.currentThread().getId() == Game.instance.uiThreadId)
            ((ViewGroup) parentView).addView(rootView, new LinearLayout.LayoutParams(boxSize.x, boxSize.y));
        else
            Game.instance.runOnUiThread(new AddViewTask(this));

        // Only the last slot adds a closing spacer; with slotCount 5, index 4 does, giving six
        // gaps for five rows.
        if(index == (slotCount-1)) addSpacer();
        // Stores the slot index on the row view so it can be read back from the view alone.
        rootView.setTag(index);

        updateSeparator();
        updateBonus();
        updateArtifact();
        updateValueIcon();
        updateBonusIcon();
        updateSaleIcon();

        realMoneyIcon.setImageResource(R.drawable.real_money);
        // Keeps the icon's inflated aspect ratio while setting its height to three quarters of the
        // row. For example, inflated 40 high by 80 wide gives f = 0.5, and with a row height of
        // 150 the icon becomes 112 high and 224 wide.
        float f = (float) realMoneyIcon.getLayoutParams().height / realMoneyIcon.getLayoutParams().width;
        realMoneyIcon.getLayoutParams().height = boxSize.y * 3 / 4;
        realMoneyIcon.getLayoutParams().width = (int) ((realMoneyIcon.getLayoutParams().height) / f);

        // setColors must follow setTexts, since styleText derives the shadow offset from the text
        // size that setLabel sets.
        setFonts();
        setTexts();
        setColors();
        updateForMargin();
        setClickListener();
    }

    /**
     * With a rate of zero or less, the bonus layout keeps whatever visibility the inflated layout
     * gives it; otherwise it is shown and pulled up by a tenth of the row height.
     */
    private void updateBonus() {
        if (transaction.getRate(index) > 0) {
            bonusLayout.setVisibility(View.VISIBLE);

            ((LinearLayout.LayoutParams) bonusLayout.getLayoutParams()).setMargins(0, -boxSize.y / 10, 0, 0);
        }
    }

    /**
     * The shadow drops by a tenth of the current text size, so it scales only if the size is
     * already set: 78 px text gives a 7 px offset.
     */
    private static void styleText(StrokeTextView strokeTextView, int textColor, int strokeColor) {
        strokeTextView.setTextColor(textColor);
        strokeTextView.setStrokeColor(strokeColor);
        strokeTextView.setStrokeWidth(4);
        strokeTextView.setShadowColor(Color.BLACK);
        strokeTextView.setShadowOffset(new Point(0, (int) (strokeTextView.getTextSize() / 10)));
        strokeTextView.setShadowWidth(1f);
    }

    /**
     * The size is applied in raw pixels, not scaled units, since all sizes here are derived from
     * pixel measurements of the parent.
     */
    private static void setLabel(StrokeTextView strokeTextView, String text, int size) {
        strokeTextView.setText(text);
        strokeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Sizes and shows the sale badge and artifact box when showArtifact is true, then hides parts
     * depending on the sale. When it is false, it removes them from the layout entirely.
     */
    private void updateArtifact() {
        if (showArtifact) {
            saleImage.setVisibility(View.VISIBLE);
            saleLayout.setVisibility(View.VISIBLE);
            artifactArrow.setVisibility(View.VISIBLE);
            artifactBox.setVisibility(View.VISIBLE);
            artifactImage.setVisibility(View.VISIBLE);

            // With a row height of 150, the sale badge is 195 high and 224 wide, and the artifact
            // box is 195 square, overhanging the row by a third of its height through negative
            // margins.
            saleImage.getLayoutParams().height = (int) (1.3 * boxSize.y);
            saleImage.getLayoutParams().width = (int) (saleImage.getLayoutParams().height * 1.15);
            ((RelativeLayout.LayoutParams) saleImage.getLayoutParams()).setMargins(-boxSize.y / 3, -boxSize.y / 3, 0, -boxSize.y / 3);
            artifactBox.getLayoutParams().height = (int) (1.3 * boxSize.y);
            artifactBox.getLayoutParams().width = artifactBox.getLayoutParams().height;
            ((RelativeLayout.LayoutParams) artifactBox.getLayoutParams()).setMargins(0, -boxSize.y / 3, -boxSize.y / 4, -boxSize.y / 3);
            artifactImage.getLayoutParams().height = (int) (1.1 * boxSize.y);
            artifactImage.getLayoutParams().width = artifactImage.getLayoutParams().height;
            ((RelativeLayout.LayoutParams) artifactImage.getLayoutParams()).setMargins(
                    0,
                    (int) (-boxSize.y / 3 + 0.1 * boxSize.y),
                    (int) (-boxSize.y / 4 + 0.1 * boxSize.y),
                    (int) (-boxSize.y / 3 + 0.1 * boxSize.y));
            artifactArrow.getLayoutParams().height = (int) (0.85 * boxSize.y);
            artifactArrow.getLayoutParams().width = (int) (1 * boxSize.y / 5.5);

            // INVISIBLE rather than GONE keeps the reserved space, so rows with and without a sale
            // line up.
            if (sale != null) {
                saleLayout.setVisibility(View.VISIBLE);
                saleImage.setVisibility(View.VISIBLE);
                artifactArrow.setVisibility(View.VISIBLE);
                artifactBox.setVisibility(View.VISIBLE);
                artifactImage.setVisibility(View.VISIBLE);
            } else {
                saleLayout.setVisibility(View.INVISIBLE);
                saleImage.setVisibility(View.INVISIBLE);
                artifactArrow.setVisibility(View.INVISIBLE);
                artifactBox.setVisibility(View.INVISIBLE);
                artifactImage.setVisibility(View.INVISIBLE);
            }
            // The artifact image is shown only for a sale with a positive artefactId; otherwise
            // the arrow, box and image are hidden even when the sale badge shows.
            if (sale != null && sale.artefactId > 0) {
                try {
                    artifactImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir
                            + ((Artifact) ArtifactRegistry.getArtifacts().get(sale.artefactId)).image));
                } catch (Exception e) {
                    // A failed lookup or bitmap load is only logged; the artifact views stay
                    // visible without the new image.
                    Logger.error("Error", e.toString(), e);
                }
            } else {
                artifactArrow.setVisibility(View.INVISIBLE);
                artifactImage.setVisibility(View.INVISIBLE);
                artifactBox.setVisibility(View.INVISIBLE);
            }
            ((LinearLayout.LayoutParams) saleLayout.getLayoutParams()).setMargins(0, -boxSize.y / 10, 0, 0);
        } else {
            // GONE frees the space, matching the small padding that updatePadding sets for this
            // case.
            saleImage.setVisibility(View.GONE);
            saleLayout.setVisibility(View.GONE);
            artifactArrow.setVisibility(View.GONE);
            artifactBox.setVisibility(View.GONE);
            artifactImage.setVisibility(View.GONE);
        }
    }

    private void addSpacer() {
        // Rows take three quarters of the parent height, and six spacers share the rest. With a
        // parent height of 1000 and rows of 150, the spacer height is (1000 - 750) / 6 = 41.
        int spacerHeight = (parentSize.y - (boxSize.y * slotCount)) / 6;
        if (Thread.currentThread().getId() == Game.instance.uiThreadId)
            ((ViewGroup) parentView).addView(new LinearLayout(Game.instance), -1, spacerHeight);
        else
            Game.instance.runOnUiThread(new AddSpacerTask(this, spacerHeight));
    }

    private void findViews() {
        // Inflated with no parent, so the view is attached later by addView or returned by
        // createView.
        rootView = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_transaction_box, null);
        separator = (LinearLayout) rootView.findViewById(R.id.Separator);
        amountText = (StrokeTextView) rootView.findViewById(R.id.Amount);
        valueIcon = (ImageView) rootView.findViewById(R.id.ValueIco);
        bonusLayout = (RelativeLayout) rootView.findViewById(R.id.Bonus);
        bonusPlusText = (StrokeTextView) bonusLayout.findViewById(R.id.Plus);
        bonusText = (StrokeTextView) bonusLayout.findViewById(R.id.BonusText);
        bonusValueIcon = (ImageView) bonusLayout.findViewById(R.id.BonusValueIco);
        saleImage = (ImageView) rootView.findViewById(R.id.SaleImage);
        saleLayout = (RelativeLayout) rootView.findViewById(R.id.Sale);
        salePlusText = (StrokeTextView) saleLayout.findViewById(R.id.Plus);
        saleText = (StrokeTextView) saleLayout.findViewById(R.id.SaleText);
        saleValueIcon = (ImageView) saleLayout.findViewById(R.id.SaleValueIco);
        artifactBox = (ImageView) rootView.findViewById(R.id.ArtifactBox);
        artifactArrow = (ImageView) rootView.findViewById(R.id.ArtifactArrow);
        artifactImage = (ImageView) rootView.findViewById(R.id.ArtifactImage);
        forText = (StrokeTextView) rootView.findViewById(R.id.For);
        costText = (StrokeTextView) rootView.findViewById(R.id.Cost);
        realMoneyIcon = (ImageView) rootView.findViewById(R.id.RealMoneyIco);
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.Button);
        buyText = (StrokeTextView) rootView.findViewById(R.id.BuyText);
        playIcon = (StrokeTextView) rootView.findViewById(R.id.PlayIco);
    }

    /**
     * With artifacts, both sides get 1.3 times the row height, the same height as the sale badge
     * and artifact box. Without them, only the left side gets padding: a row width of 560 gives
     * 16.
     */
    private void updatePadding() {
        LinearLayout box = (LinearLayout) rootView.findViewById(R.id.Box);
        if (!showArtifact) {
            box.setPadding(boxSize.x / 33, 0, 0, 0);
        } else {
            box.setPadding((int) (1.3 * boxSize.y),
                    0,
                    (int) (1.3 * boxSize.y),
                    0);
        }
    }

    private void computeSizes() {
        boxSize = new Point();
        boxSize.x = parentSize.x * 28 / 30;
        // Equals parentSize.y times 0.75 divided by slotCount. A 600 by 1000 parent with 5 slots
        // gives a box of 560 by 150.
        boxSize.y = (int) (parentSize.y / (slotCount / 0.75));
    }

    private void updateSeparator() {
        ((RelativeLayout.LayoutParams) separator.getLayoutParams()).setMargins(0, 0, 0, -separator.getBackground().getIntrinsicHeight() / 2);
    }

    private void setTexts() {
        // For a row height of 150, the amount text is 300 / 3.8 = 78 px and the smaller text is
        // 450 / 7.5 = 60 px.
        int amountTextSize = (int) (2 * boxSize.y / 3.8);
        int textSize = (int) (3 * boxSize.y / 7.5);

        setLabel(amountText, transaction.getTitle(index), amountTextSize);
        setLabel(bonusPlusText, "+", amountTextSize);
        setLabel(bonusText, LocaleManager.translate("DropBonus") + "\n" + transaction.getDescription(index), textSize);

        setLabel(salePlusText, "+", amountTextSize);
        setLabel(saleText, LocaleManager.translate("SaleOffer") + "\n" + transaction.getIcon(index), textSize);
        setLabel(forText, LocaleManager.translate("For"), amountTextSize);
        // The cost label shows getKey for this index, and the amount label shows getTitle.
        setLabel(costText, transaction.getKey(index), amountTextSize);
        setLabel(buyText, LocaleManager.translate("buy"), boxSize.y / 2);
        // The play glyph is three quarters of the row height, larger than the buy label at half.
        setLabel(playIcon, "▶", 3 * boxSize.y / 4);
    }

    private void setColors() {
        styleText(amountText, 0xFFA64A00, 0xFFF8F8D4);
        styleText(bonusPlusText, 0xFFA64A00, 0xFFF8F8D4);
        styleText(bonusText, 0xFFA64A00, 0xFFF8F8D4);
        styleText(salePlusText, 0xFFA64A00, 0xFFF8F8D4);
        styleText(saleText, 0xFFA64A00, 0xFFF8F8D4);
        styleText(forText, 0xFF3F6F01, 0xFFF8F8D4);
        styleText(costText, Color.WHITE, 0xFF3F7000);
        styleText(buyText, Color.WHITE, 0xFF67B500);
        styleText(playIcon, Color.WHITE, 0xFF67B500);
    }

    private void updateValueIcon() {
        // getCount is used as a drawable resource id here, and the same icon is reused for the
        // bonus and sale rows.
        valueIcon.setImageResource(transaction.getCount());
        float f = (float) valueIcon.getLayoutParams().height / valueIcon.getLayoutParams().width;
        valueIcon.getLayoutParams().height = boxSize.y * 5 / 6;
        valueIcon.getLayoutParams().width = (int) ((valueIcon.getLayoutParams().height) / f);
    }

    private void updateBonusIcon() {
        bonusValueIcon.setImageResource(transaction.getCount());
        float f = (float) bonusValueIcon.getLayoutParams().height / bonusValueIcon.getLayoutParams().width;
        bonusValueIcon.getLayoutParams().height = boxSize.y * 4 / 6;
        bonusValueIcon.getLayoutParams().width = (int) (bonusValueIcon.getLayoutParams().height / f);
        ((RelativeLayout.LayoutParams) bonusValueIcon.getLayoutParams()).leftMargin = -boxSize.x / 5 / 20;
    }

    private void updateSaleIcon() {
        saleValueIcon.setImageResource(transaction.getCount());
        float f = (float) saleValueIcon.getLayoutParams().height / saleValueIcon.getLayoutParams().width;
        saleValueIcon.getLayoutParams().height = boxSize.y * 4 / 6;
        saleValueIcon.getLayoutParams().width = (int) (saleValueIcon.getLayoutParams().height / f);
        ((RelativeLayout.LayoutParams) saleValueIcon.getLayoutParams()).leftMargin = -boxSize.x / 5 / 20;
    }

    private void setFonts() {
        amountText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        bonusPlusText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        bonusText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        salePlusText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        saleText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        forText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        costText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        buyText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        playIcon.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
    }

    private void updateForMargin() {
        ((LinearLayout.LayoutParams) forText.getLayoutParams()).setMargins(0, -boxSize.y / 9, 0, 0);
    }

    private void setClickListener() {
        // The listener is attached to the whole row, so a tap anywhere on it triggers the
        // purchase.
        rootView.setOnClickListener(new PurchaseClickListener(this));
    }

    /**
     * Called by the row's click listener after a successful purchase: plays the buy sound, as
     * every other successful purchase does.
     */
    final void onPurchased() {
        SoundManager.playClickBuy();
    }

    /**
     * Builds a row for a skill or item list without attaching it. Unlike the constructor, it adds
     * no spacers and does no sale lookup, and it returns rootView for the caller to place.
     */
    public final View createView(WindowDialog2 sw, ItemSource transaction, int slot_count, int index, Point windowSize) {
        this.slotCount = slot_count;
        this.transaction = transaction;
        this.index = index;
        // Multiplying by slotCount undoes the division in computeSizes. A window height of 80 with
        // 5 slots gives 400, and 400 / (5 / 0.75) = 60, which is 0.75 of 80.
        this.parentSize = new Point(windowSize.x, (windowSize.y * slotCount));
        this.callback = sw;

        // Forces the artifact-free layout, so updateArtifact sets the sale and artifact views to
        // GONE and updatePadding uses the small left padding.
        showArtifact = false;
        findViews();
        computeSizes();

        updatePadding();
        updateSeparator();
        updateBonus();
        updateArtifact();
        updateValueIcon();
        updateBonusIcon();
        updateSaleIcon();

        // Same aspect-preserving resize as the constructor, but with a different icon drawable.
        realMoneyIcon.setImageResource(R.drawable.resourses_money2_ico);
        float f = (float) realMoneyIcon.getLayoutParams().height / realMoneyIcon.getLayoutParams().width;
        realMoneyIcon.getLayoutParams().height = boxSize.y * 3 / 4;
        realMoneyIcon.getLayoutParams().width = (int) (realMoneyIcon.getLayoutParams().height / f);

        setFonts();
        setTexts();
        setColors();
        updateForMargin();
        setClickListener();

        rootView.setTag(index);

        // Only StatType sources show the name label, sized from the window height rather than the
        // row height, then styled after its text size is set.
        if(transaction instanceof StatType) {
            StrokeTextView name = (StrokeTextView) rootView.findViewById(R.id.Name);
            name.setVisibility(View.VISIBLE);
            setLabel(name, LocaleManager.translate("skill") + " \"" + ((StatType) transaction).getName() + "\" ", (int)(windowSize.y / 3.3));
            styleText(name, 0xFFA64A00, 0xFFF8F8D4);
            name.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
            
            ((LinearLayout.LayoutParams)amountText.getLayoutParams()).weight = 9;
        }

        // Top and bottom padding of 15% of the window height each, on top of the row height of
        // 75%.
        rootView.setPadding(0, (int)(windowSize.y * 0.15), 0, (int)(windowSize.y * 0.15));
        // Replaces the "buy" label set earlier by setTexts, so it must come after that call.
        setLabel(buyText, LocaleManager.translate("learn"), boxSize.y / 2);
        return rootView;
    }
}
