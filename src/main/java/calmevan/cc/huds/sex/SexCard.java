/*
 * Builds one selectable card inside a given container for SexSelectDialog: a framed photo, a clip
 * image and a title, all sized from the passed area. The dialog later calls highlight or dim to
 * mark the chosen card, and getSize to centre its footer button under a card.
 */
package calmevan.cc.huds.sex;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.utils.fonts.FontFace;

public final class SexCard {
    private boolean isMale;
    private Sex sex;
    private RelativeLayout root;
    private View container;
    private ImageView photo;
    private ImageView clip;
    private TextView title;
    private Point size;
    private Point cardSize;
    private WindowDialog2 screen;

    /**
     * The size is copied into a new Point, so later changes to the caller's Point do not affect
     * this card.
     */
    public SexCard(boolean male, View container, Point size, WindowDialog2 screen) {
        this.screen = screen;
        this.container = container;
        this.size = new Point(size.x, size.y);
        this.isMale = male;
        this.root = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_player_sex_photo, null);
        this.photo = (ImageView) this.root.findViewById(R.id.Photo);
        this.clip = (ImageView) this.root.findViewById(R.id.Clip);
        this.title = (TextView) this.root.findViewById(R.id.Title);
        if (this.isMale) {
            this.sex = Sex.Male;
        } else {
            this.sex = Sex.Female;
        }
        ((ViewGroup) this.container).addView(this.root, (int) (((float) ((this.size.y * 9) / 10)) / 1.1846154f), (this.size.y * 9) / 10);
        // cardSize is read back from the layout params that addView just set, so it must come
        // after addView.
        this.cardSize = new Point();
        this.cardSize.x = this.root.getLayoutParams().width;
        this.cardSize.y = this.root.getLayoutParams().height;
        this.root.setBackgroundDrawable(screen.loadDrawable(String.valueOf(Paths.standardDir) + "n_sex_frame.png"));
        this.photo.setImageDrawable(screen.loadDrawable(this.sex.getPicture()));
        // The aspect ratio is taken from the photo's current layout params before they are
        // overwritten. Resizing first would lose the original proportion.
        float imageRatio = ((float) this.photo.getLayoutParams().height) / ((float) this.photo.getLayoutParams().width);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.photo.getLayoutParams();
        // The photo height is 6/10 of the card height, with a top margin of 1/10. With a card
        // height of 540, that gives 324 and 54.
        lp.height = (this.cardSize.y * 6) / 10;
        lp.width = (int) (((float) lp.height) / imageRatio);
        ((RelativeLayout.LayoutParams) lp).topMargin = (this.cardSize.y * 1) / 10;
        this.clip.setImageResource(R.drawable.clip);
        float clipRatio = ((float) this.clip.getLayoutParams().height) / ((float) this.clip.getLayoutParams().width);
        lp = (ViewGroup.MarginLayoutParams) this.clip.getLayoutParams();
        // The clip height is size.y/7, and its width keeps the clip's ratio. With size 1000x600,
        // the height is 85 and the margins are 50 to the left and -30 on top, so the clip
        // overhangs the card's top edge.
        lp.height = (this.size.y * 1) / 7;
        lp.width = (int) (((float) lp.height) / clipRatio);
        ((RelativeLayout.LayoutParams) lp).setMargins(this.size.x / 20, (-this.size.y) / 20, 0, 0);
        this.title.setText(this.sex.getTitle());
        this.title.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
        // The text size is in pixels (unit 0), at size.y/19. With size.y = 600, the size is about
        // 31.6 and the bottom margin below is (int)((62.5 - 31.58)/2 + 54.55) = 70.
        this.title.setTextSize(0, ((float) this.size.y) / 19.0f);
        ((RelativeLayout.LayoutParams) this.title.getLayoutParams()).setMargins(0, 0, 0, (int) ((((((float) this.size.y) / 9.6f) - (((float) this.size.y) / 19.0f)) / 2.0f) + (((float) this.size.y) / 11.0f)));
    }

    /**
     * Called only for the confirmed card; the same colour is set on each call.
     */
    public final void highlight() {
        this.title.setTextColor(-1);
    }

    public final void dim() {
        this.title.setTextColor(-16777216);
    }

    /**
     * Recomputes the same formula as the constructor rather than reading cardSize, so it matches
     * the card's intended size even after its layout params change.
     */
    public final Point getSize() {
        return new Point((int) (((float) ((this.size.y * 9) / 10)) / 1.1846154f), (this.size.y * 9) / 10);
    }
}
