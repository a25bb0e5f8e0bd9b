package calmevan.game.huds.objects.primitive;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.Labeled;

/**
 * Tab-style button that adds a PImageButton with a centred stroked label to a horizontal
 * LinearLayout. Each tab gets weight 1, so the tabs share the row. setSelected swaps the artwork,
 * colours and bottom margin; lock shows a locked look and removes the press action, and refresh
 * restores both the selection look and the stored action.
 */
public class TubButton {

	protected LinearLayout.LayoutParams layoutParams;
	private Runnable clickAction;
	
	public Labeled item;
	public PImageButton button;
	
	protected int size;
	protected StrokeTextView label;
	
	/**
	 * Leaves every field null for subclasses that build their own views.
	 */
	protected TubButton() {
		
	}
	
	public TubButton(LinearLayout root, Labeled item, int size) {
		this.size = size;
		this.item = item;
		button = new PImageButton(Game.instance);
		label = new StrokeTextView(Game.instance);
		label.setGravity(Gravity.CENTER);
		label.setText(item.getLocalizedName());
		label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size/2);
		button.addView(label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// The height is size + 4 and the label text size half of size, e.g. 44 px and 20 px for
		// size 40.
		root.addView(button, ViewGroup.LayoutParams.WRAP_CONTENT, size+4);
		layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
		setSelected(false);
		layoutParams.weight = 1;
		// setMargins runs after setSelected(false) and also writes a bottom margin of 0, which
		// matches the unselected state.
		layoutParams.setMargins(5, 1, 5, 0);
	}
	
	public final void lock() {
		button.setNormalResource(R.drawable.n_tub_locked);
		label.setTextColor(0xFFFFFFD3);
		label.setStrokeColor(0xFF8F9281);
		// Only the button's action is cleared; clickAction stays stored, so refresh can restore
		// it.
		button.setPressAction(null);
	}
	
	public final void setOnClickAction(Runnable action) {
		clickAction = action;
		button.setPressAction(action);
	}

	
	public final void setSelected(boolean value) {
		button.setNormalResource(value ? R.drawable.n_tub_click : R.drawable.n_tub_in);
		label.setTextColor(value ? 0xFF521C00 : 0xFFFFFFD3);
		label.setStrokeColor(value ? 0xFFDED6B2 : 0xFF8F9281);
		button.setPadding(size/3, 0, size/3, 0);
		// A selected tab drops 3 px lower to sit against the content below.
		layoutParams.bottomMargin = value ? -3 : 0;
	}
	
	public final void refresh(boolean isActive) {
		setSelected(isActive);
		// Reapplies the stored action, so a tab locked earlier becomes clickable again.
		setOnClickAction(clickAction);
	}
}
