/*
 * Builds one artifact card inside a WindowDialog2. The constructor inflates the layout, sizes it
 * from sizePoint and adds it to the given container. It then fills the image, name and price from
 * the artifact stored under dayIndex. Tapping the card goes to BuyClickListener.
 * updateCompletionState replaces the price with a check mark once rewardLeft drops to zero or
 * below.
 */
package calmevan.cc.huds.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.config.Paths;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;

/**
 * Card showing an artifact's preview and price
 */
public final class RewardPreviewView extends BoxDialog {
    private ViewGroup container;
    private ImageView preview;
    private TextView dayText;
    private StrokeTextView buttonText;
    private RelativeLayout footer;
    private View header;
    private FrameLayout separator;
    private ImageView energyIcon;
    private Dialog dialog;
    /**
     * Remaining count for this reward; zero or below marks the card as completed. It is
     * package-visible, so it can be changed before updateCompletionState is called again.
     */
    int rewardLeft;

    public RewardPreviewView(Integer dayIndex, Point sizePoint, int rewardLeft, Runnable doOFfer, ViewGroup container, WindowDialog2 parent) {
        super(parent);
        // createView must run first so that contentLayout, headerLayout and footerLayout exist for
        // the lookups below.
        this.createView();
        this.dialog = parent;
        this.sizePoint = sizePoint;
        this.rewardLeft = rewardLeft;
        this.container = container;
        preview = (ImageView) contentLayout.findViewById(R.id.image_preview);
        headerLayout.getLayoutParams().height = this.sizePoint.y / 5;
        header = (FrameLayout) headerLayout.findViewById(R.id.Header);
        header.getLayoutParams().height = this.sizePoint.y / 4;
        // The inflated footer's height is taken from footerLayout's height as it stands before
        // that height is reset to sizePoint.y/6 two steps later.
        footer = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_job_bottom, footerLayout);
        ((RelativeLayout.LayoutParams) footer.getLayoutParams()).height = (int) (footerLayout.getLayoutParams().height / 2.85);
        separator = (FrameLayout) footer.findViewById(R.id.separator);
        footerLayout.getLayoutParams().height = this.sizePoint.y / 6;
        ((RelativeLayout.LayoutParams) separator.getLayoutParams()).topMargin = (int) (footerLayout.getLayoutParams().height / 10f);
        buttonText = (StrokeTextView) footer.findViewById(R.id.button_text);
        buttonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, footerLayout.getLayoutParams().height / 2);
        buttonText.setShadowColor(Color.BLACK);
        buttonText.setShadowOffset(new Point(0, footerLayout.getHeight() / 20));
        buttonText.setStrokeWidth(Color.WHITE);
        // addView with a width and height gives rootLayout its params from the container, so the
        // LinearLayout.LayoutParams cast below needs the container to be a LinearLayout.
        this.container.addView(rootLayout, this.sizePoint.x, this.sizePoint.y);
        dayText = (TextView) headerLayout.findViewById(R.id.Day);
        dayText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
        dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (footerLayout.getLayoutParams().height / 2.5f));
        energyIcon = (ImageView) footer.findViewById(R.id.energyImage);
        rootLayout.setOnClickListener(new BuyClickListener(this, dayIndex, parent, doOFfer));
        // The side margins are a sixteenth of the width and the top and bottom margins an eighth
        // of the height; for example, 320x400 gives 20 and 50.
        int lm = this.sizePoint.x / 16;
        int bm = this.sizePoint.y / 8;
        ((LinearLayout.LayoutParams) rootLayout.getLayoutParams()).setMargins(lm,
                bm,
                lm,
                bm);
        Artifact artifact = (Artifact) ArtifactRegistry.getArtifacts().get(dayIndex);
        // If no artifact is stored under dayIndex, the card keeps its layout defaults and
        // updateCompletionState is not called.
        if (artifact != null) {
            int energy = 0;
            // The first nonzero price wins, in the order money1, money2, respect. For example,
            // priceMoney1 0 and priceMoney2 50 show 50 with the money2 icon, and all prices at
            // zero show 0 with the layout's own icon.
            if (artifact.priceMoney1 != 0) {
                energy = artifact.priceMoney1;
                energyIcon.setImageResource(R.drawable.resourses_money1);
            } else if (artifact.priceMoney2 != 0) {
                energy = artifact.priceMoney2;
                energyIcon.setImageResource(R.drawable.resourses_money2);
            } else if (artifact.priceRespect != 0) {
                energy = artifact.priceRespect;
                energyIcon.setImageResource(R.drawable.resourses_ring);
            }
            // Image load failures are caught and logged, and a null bitmap is skipped; in either
            // case the preview keeps its layout image.
            try {
                Bitmap bmp;
                if (artifact.artifactId == 820) {
                    bmp = TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + artifact.image);
                } else {
                    bmp = TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + artifact.image);
                }
                if (bmp != null) {
                    preview.setImageBitmap(bmp);
                }
            } catch (Exception e) {
                Logger.error("Error", e.toString(), e);
            }
            // The price icon becomes a square with sides of 15% of sizePoint.y, for example 60
            // when the height is 400.
            footerLayout.findViewById(R.id.energyImage).getLayoutParams().width = footerLayout.findViewById(R.id.energyImage).getLayoutParams().height = (int) (sizePoint.y * 0.15F);
            buttonText.setText(String.valueOf(energy));
            dayText.setText(LocaleManager.translate(artifact.name));
            updateCompletionState();
        }
    }

    final void updateCompletionState() {
        // The change only goes one way: nothing here restores the footer background, the price
        // text or the icon if rewardLeft rises again.
        if (rewardLeft <= 0) {
            footer.setBackgroundDrawable(null);
            buttonText.setVisibility(View.GONE);
            energyIcon.setImageResource(R.drawable.n_check);
        }
    }
}
