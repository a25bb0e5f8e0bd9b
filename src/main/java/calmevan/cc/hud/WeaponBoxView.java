/*
 * Builds one card in the fight slot strip from the fight_fill_slot layout. Its sizes come from the
 * screen height, its texts from the artifact registry and the player's stats and items, and it is
 * wired with listeners and dragging. The container is attached to its parent by an AddViewTask
 * posted to the UI thread. After construction, showActiveText/hideActiveText and
 * showDeleted/hideDeleted grow or shrink the card by a seventh of its height and swap its
 * background, and refreshAmmo rereads the item count.
 */
package calmevan.cc.hud;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.utils.fonts.FontFace;

/**
 * One weapon card in the fight slot strip, sized from the screen height. A weaponId of
 * Integer.MIN_VALUE is the bare-hands slot: its ammo shows as unlimited, and it has no long click
 * and no dragging.
 */
public final class WeaponBoxView {
	private View slotView;
	/**
	 * The artifact id, or Integer.MIN_VALUE for bare hands. It is the key used in ArtifactRegistry
	 * and in the player's item manager.
	 */
	private int weaponId;
	private ImageView icon;
	private TextView attackValue;
	private ImageView attackIcon;
	private TextView ammoValue;
	private ImageView ammoIcon;
	private TextView costText;
	private TextView activeText;
	private LinearLayout deleteLayout;
	private TextView deleteText;
	private LinearLayout boxLayout;
	/**
	 * These fields are package-visible, so helpers in this package that receive this card, such as
	 * AddViewTask and the listeners, can reach them.
	 */
	View parentView;
	boolean active = false;
	boolean deleted = false;
	boolean selected = false;
	LinearLayout slotContainer;
	/**
	 * The card's base width and height in pixels, fixed at construction. The active and deleted
	 * extras are added to the layout params, never to this point.
	 */
	Point slotSize;
	int slotIndex;

	public WeaponBoxView(View parent, int artifactId, boolean isActive) {
		parentView = parent;
		weaponId = artifactId;
		active = isActive;
		// The slot index is the weapon's position in the session at construction time. It is not
		// updated later.
		slotIndex = calmevan.cc.fighting.FightManager.getInstance().indexOf(weaponId);
		// Inflated without a parent, so the card has no layout params until addView creates them
		// below. The height changes in the show and hide methods rely on those params.
		slotView = View.inflate(Game.instance, R.layout.fight_fill_slot, null);
		slotSize = new Point();

		// Height buckets: a screen of 480 px or less uses 24%, 800 to 1024 px uses a fifth, and
		// anything else uses a quarter. For example, 480 gives 115, 720 gives 180 and 1080 gives
		// 270.
		if (Game.instance.getScreenSize().y <= 480)
			slotSize.y = ((int) (Game.instance.getScreenSize().y * 0.24F));
		else if ((Game.instance.getScreenSize().y >= 800) && (Game.instance.getScreenSize().y <= 1024))
			slotSize.y = ((int) (Game.instance.getScreenSize().y / 5.0F));
		else
			slotSize.y = ((int) (Game.instance.getScreenSize().y / 4.0F));

		// Width is 0.84 of the height, so 180 gives 151.
		slotSize.x = ((int) (slotSize.y * 0.84F));
		slotContainer = new LinearLayout(Game.instance);
		// The card sits at the bottom of its container.
		slotContainer.setGravity(Gravity.BOTTOM);
		slotContainer.getLayoutParams();
		// Adding the card with explicit pixel sizes gives it layout params whose width and height
		// equal slotSize.
		slotContainer.addView(slotView, slotSize.x, slotSize.y);
		// Adding the container to the parent is posted through AddViewTask. The rest of the setup
		// here continues without waiting for it.
		Game.instance.runOnUiThread(new AddViewTask(this));
		icon = ((ImageView) slotView.findViewById(R.id.artifactIco));

		// Integer.MIN_VALUE marks the bare-hands slot
		if (weaponId == Integer.MIN_VALUE)
			icon.setImageResource(R.drawable.resourses_stamina);
		else {
			// The texture path joins the graphics directory, the interface subdirectory and the
			// artifact's image name.
			icon.setImageDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + ArtifactRegistry.getArtifacts().get(weaponId).image)));
		}

		// ratio is height divided by width. The icon width is half the slot height,
		// so a square icon in a 180 px slot is 90 by 90.
		float ratio = (float) icon.getDrawable().getIntrinsicHeight() / icon.getDrawable().getIntrinsicWidth();

		icon.getLayoutParams().width = (slotSize.y / 2);
		// The height follows the drawable's aspect. For example, a 64 by 48 drawable in a 180 px
		// slot gets width 90 and height (int) (0.75 * 90) = 67.
		icon.getLayoutParams().height = ((int) (ratio * (slotSize.y / 2)));
		attackValue = ((TextView) slotView.findViewById(R.id.attackValue));
		attackValue.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		attackIcon = ((ImageView) slotView.findViewById(R.id.attackIco));

		// Attack shown is the weapon's power plus the player's attack. Bare hands show the
		// player's attack alone.
		if (weaponId != Integer.MIN_VALUE)
			attackValue.setText(String.valueOf((ArtifactRegistry.getArtifacts().get(weaponId).power + Game.instance.getLevel().getPlayer().appearance.getSkillAttack())));
		else {
			attackValue.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getSkillAttack()));
		}

		// The chained assignment makes the attack icon square, at a ninth of the slot height.
		attackIcon.getLayoutParams().width = (attackIcon.getLayoutParams().height = slotSize.y / 9);
		// Sizes are raw pixels. For example, 180 / 9
		// gives 20 px.
		attackValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, slotSize.y / 9);
		ammoValue = ((TextView) slotView.findViewById(R.id.ammoValue));
		ammoValue.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		ammoIcon = ((ImageView) slotView.findViewById(R.id.ammoIco));

		// The ammo count is the player's item count for this artifact id. It is read once here,
		// and refreshAmmo updates it later.
		if (weaponId != Integer.MIN_VALUE)
			ammoValue.setText(String.valueOf(Game.instance.getLevel().getPlayer().getItemManager().getItemCount(Integer.valueOf(weaponId))));
		else {
			ammoValue.setText("∞");
		}

		ammoIcon.getLayoutParams().width = (ammoIcon.getLayoutParams().height = slotSize.y / 9);
		ammoValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, slotSize.y / 9);
		costText = ((TextView) slotView.findViewById(R.id.CostText));
		costText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

		// artifact is only dereferenced for real weapons. A weapon in neither shop keeps the cost
		// text from the layout.
		Artifact artifact = ArtifactRegistry.getArtifacts().get(weaponId);
		if (weaponId == Integer.MIN_VALUE)
			costText.setText(LocaleManager.translate(""));
		else if (artifact.isWeaponInSecondShop())
			costText.setText(LocaleManager.translate("Reload"));
		else if (artifact.isWeaponInFirstShop()) {
			costText.setText(LocaleManager.translate("Hone"));
		}

		((LinearLayout) slotView.findViewById(R.id.CostLayout)).getLayoutParams().height = (slotSize.y / 5);
		// The cost and active texts use an eighth of the height, 22 px for a 180 px slot, inside a
		// cost row a fifth high, which is 36 px.
		costText.setTextSize(TypedValue.COMPLEX_UNIT_PX, slotSize.y / 8);
		activeText = ((TextView) slotView.findViewById(R.id.ActiveText));
		activeText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		activeText.setText(LocaleManager.translate("WeaponActive"));
		activeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, slotSize.y / 8);

		// An active card is taller by slotSize.y / 7, which is 25 px for a 180 px slot.
		if (active) {
			// This runs after activeText is set up, because showActiveText changes its visibility.
			// updateBackground looks up boxLayout on its own.
			showActiveText();
		}

		deleteLayout = ((LinearLayout) slotView.findViewById(R.id.DeleteLayout));
		deleteText = ((TextView) slotView.findViewById(R.id.DeleteText));
		deleteText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		deleteText.setText(LocaleManager.translate("WeaponRemove"));
		// The delete label uses a seventh of the height, 25 px for a 180 px slot.
		deleteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, slotSize.y / 7);
		// Sets the starting background. For an active card, showActiveText already set it, and
		// this sets the same drawable again.
		updateBackground();
		// Every card gets a click listener, bare hands included. Only real weapons get the long
		// click and dragging.
		slotView.setOnClickListener(new BoxClickListener(this));

		if (weaponId != Integer.MIN_VALUE) {
			slotView.setOnLongClickListener(new BoxLongClickListener(this));
		}

		// The drag index is taken once, here.
		if (weaponId != Integer.MIN_VALUE)
			new DraggableView(slotView, parent, calmevan.cc.fighting.FightManager.getInstance().indexOf(weaponId));
	}

	/**
	 * The background follows only the active flag. The deleted look is set directly in
	 * showDeleted.
	 */
	private void updateBackground() {
		// boxLayout is looked up on every call. showDeleted uses the field directly, so it depends
		// on this having run once, which the constructor ensures.
		boxLayout = ((LinearLayout) slotView.findViewById(R.id.BoxLayout));

		if (!active) {
			boxLayout.setBackgroundResource(R.drawable.plashka_buy);
		} else
			boxLayout.setBackgroundResource(R.drawable.fight_selected_box);
	}

	public final View getSlotView() {
		return slotView;
	}

	/**
	 * Only the flag is recorded; the card's look doesn't change.
	 */
	public final void setSelected(boolean value) {
		selected = value;
	}

	/**
	 * Each show and hide pair adds and subtracts the same slotSize.y / 7 on both the card and its
	 * container. Calls must alternate, because two shows in a row grow the card twice.
	 */
	public final void showActiveText() {
		activeText.setVisibility(View.VISIBLE);
		slotView.getLayoutParams().height += slotSize.y / 7;
		slotContainer.getLayoutParams().height += slotSize.y / 7;
		active = true;
		updateBackground();
	}

	public final void showDeleted() {
		deleteLayout.setVisibility(View.VISIBLE);
		// Showing doesn't call updateBackground, so the deleted drawable stays until hideDeleted
		// or an active-text show or hide replaces it.
		boxLayout.setBackgroundResource(R.drawable.fight_deleted_box);
		// The active and deleted extras stack, so a card that is both is taller by two sevenths,
		// 50 px for a 180 px slot.
		slotView.getLayoutParams().height += slotSize.y / 7;
		slotContainer.getLayoutParams().height += slotSize.y / 7;
		deleted = true;
	}

	public final void hideActiveText() {
		activeText.setVisibility(View.GONE);
		slotView.getLayoutParams().height -= slotSize.y / 7;
		slotContainer.getLayoutParams().height -= slotSize.y / 7;
		// active is cleared before updateBackground, so the inactive drawable is chosen.
		active = false;
		updateBackground();
	}

	public final void hideDeleted() {
		// updateBackground below replaces the deleted background set by showDeleted.
		deleteLayout.setVisibility(View.GONE);
		slotView.getLayoutParams().height -= slotSize.y / 7;
		slotContainer.getLayoutParams().height -= slotSize.y / 7;
		deleted = false;
		updateBackground();
	}

	/**
	 * Returns the same view as getSlotView.
	 */
	public final View getRootView() {
		return slotView;
	}

	public final boolean isSelected() {
		return selected;
	}

	/**
	 * The bare-hands slot is skipped, so its ∞ stays.
	 */
	public final void refreshAmmo() {
		if ((weaponId != Integer.MIN_VALUE) && (ammoValue != null))
			ammoValue.setText(String.valueOf(Game.instance.getLevel().getPlayer().getItemManager().getItemCount(Integer.valueOf(weaponId))));
	}
}
