/*
 * Builds NPC speech bubbles as sprite trees. createBubble takes a phrase, either given or picked
 * from PhraseBank for the current level, and wraps it in text. It frames the text with nine sprite
 * pieces sized to it, scales the result on large screens and positions it relative to its parent.
 * showBubble builds a bubble for a given phrase, places the character against the bubble's tail,
 * attaches the bubble as the character's alert and schedules a BubbleHideTask to hide it. The
 * static scale fields are shared across calls, with 999 meaning no bubble has been built yet.
 */
package calmevan.cc.bubble;

import android.text.Html;

import java.util.Random;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.game.Game;
import calmevan.cc.objects.Placeable;
import calmevan.cc.utils.fonts.FontManager;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.util.HorizontalAlign;

public final class BubbleFactory {

    /**
     * Holds 999 until the first bubble is built; afterwards it holds either the long screen side
     * (800 or less) or the scale factor that was applied.
     */
    private static float currentScale = 999.0F;
    private static float scaleWidth;
    private static float scaleHeight;

    /**
     * Child 0 is the text and children 1 to 9 are frame pieces; showBubble relies on child 9 being
     * the tail. With a null phrase, the phrase comes from PhraseBank, using the level's extra id
     * when it is set and its level id otherwise.
     */
    public static Sprite createBubble(Text text, Gender gender, String phrase) {
        Sprite bubble_container;
        if (text != null) text.setVisible(false);
        phrase = Html.fromHtml(phrase != null ? phrase :
                PhraseBank.pickPhrase(Game.instance.getLevel().getExtraLevelId() ==
                        null ? Game.instance.getLevel().getLevelId() : Game.instance.getLevel().getExtraLevelId(), gender)).toString();
        bubble_container = new Sprite(new Random().nextInt(800), new Random().nextInt(600), TextureCache.getRegion("other/common/bubble/b_11.png"));
        ChangeableText bubble_text = Game.instance.getResourceLoader().createWrappedText("NPC", phrase,
                120.0F, "#FFFFFF", HorizontalAlign.LEFT);
        bubble_container.attachChild(bubble_text);
        FontManager.centerText(bubble_text, 2.0F, 2.0F);
        // The container is the text size plus 4, which matches the 2px margin on each side from
        // centerText. The edge pieces below stretch to these sizes, so the sizes must be set
        // before the frame is attached.
        bubble_container.setWidth(bubble_text.getWidthScaled() + 4.0F);
        bubble_container.setHeight(bubble_text.getHeightScaled() + 4.0F);

        // frame pieces around the text: corners, edges and the tail (child 9)
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_1.png")));
        bubble_container.getChild(1).setPosition(-((Sprite) bubble_container.getChild(1)).getWidth() + 2.0F, -((Sprite) bubble_container.getChild(1)).getHeight() + 2.0F);
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_10.png")));
        bubble_container.getChild(2).setPosition(0.0F, -((Sprite) bubble_container.getChild(2)).getHeight() + 1.0F);
        ((Sprite) bubble_container.getChild(2)).setWidth(bubble_container.getWidth());
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_9.png")));
        bubble_container.getChild(3).setPosition(bubble_container.getWidth() - 0.9F, bubble_container.getChild(1).getY() + 0.4F);
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_8.png")));
        bubble_container.getChild(4).setPosition(bubble_container.getWidth(), 0.0F);
        ((Sprite) bubble_container.getChild(4)).setHeight(bubble_container.getHeight());
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_7.png")));
        bubble_container.getChild(5).setPosition(bubble_container.getWidth(), bubble_container.getHeight() - 1.0F);
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_6.png")));
        bubble_container.getChild(6).setPosition(0.0F, bubble_container.getHeight());
        ((Sprite) bubble_container.getChild(6)).setWidth(bubble_container.getWidth());
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_3.png")));
        bubble_container.getChild(7).setPosition(-((Sprite) bubble_container.getChild(7)).getWidth() + 2.0F, bubble_container.getHeight() - 2.0F);
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_2.png")));
        bubble_container.getChild(8).setPosition(-((Sprite) bubble_container.getChild(8)).getWidth(), 0.0F);
        ((Sprite) bubble_container.getChild(8)).setHeight(bubble_container.getHeight());
        bubble_container.attachChild(new Sprite(0.0F, 0.0F, TextureCache.getRegion("other/common/bubble/b_5.png")));
        // The tail sits a quarter of the way along the bottom edge, so a 200-wide bubble puts it
        // at x = 50.
        bubble_container.getChild(9).setPosition(bubble_container.getWidth() / 4.0F, bubble_container.getHeight());

        // Only the first call records the bubble-to-camera size ratios, because currentScale is
        // reassigned below and never returns to 999.
        if (currentScale == 999.0F) {
            currentScale = 0.0F;
            scaleWidth = bubble_container.getWidth() / Game.instance.getCamera().getWidth();
            scaleHeight = bubble_container.getHeight() / Game.instance.getCamera().getHeight();
        }
        float longSide = 0.0F;
        longSide = Math.max(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
        currentScale = longSide;
        // shrink bubbles on screens larger than 800px
        if (longSide > 800) {
            // Scale drops by 0.05 per 120px above 800, e.g. 1280px gives 1 - 0.05 * 4 = 0.8, and
            // from about 3080px the scale stays at 0.05. Screens up to 800px keep the default scale.
            currentScale = Math.max(0.05F, 1.0F - 0.05F * ((longSide - 800.0F) / 120.0F));
            bubble_container.setScale(currentScale);
        }
        // An empty phrase, including the empty string PhraseBank returns on failure, hides the
        // bubble and makes the caller's text visible again.
        if (phrase.length() == 0 || phrase == null) {
            bubble_container.setVisible(false);
            if (text != null) text.setVisible(true);
        }
        // Positions the bubble relative to its parent: a quarter of its scaled width to the right,
        // and raised by its scaled height.
        bubble_container.setPosition(bubble_container.getWidthScaled() / 4.0F, -bubble_container.getHeightScaled());

        return bubble_container;

    }


    /**
     * The gender argument has no effect here, because a phrase is always passed and so no
     * PhraseBank lookup happens.
     */
    public static void showBubble(Placeable character, String phrase) {
        phrase = Html.fromHtml(phrase).toString();

        Sprite bubble = BubbleFactory.createBubble(null, Gender.MALE, phrase);
        // Writes into the object returned by getPosition(). x is the negative of the tail's x
        // minus half the tail's width. y is the negative of the bubble height plus the tail height
        // plus a margin of 25.
        character.getPosition().x = -(bubble.getChild(9).getX() - ((Sprite) bubble.getChild(9)).getWidth() / 2.0F);
        character.getPosition().y = -(bubble.getHeight() + ((Sprite) bubble.getChild(9)).getHeight() + 25.0F);
        character.setAlert(bubble);
        character.showAlert();

        // Hides the alert after a delay of 5000 on the task pool; each call schedules its own
        // task.
        Game.instance.getTaskPool().scheduleOnce(new BubbleHideTask(character), 5000);
    }
}
