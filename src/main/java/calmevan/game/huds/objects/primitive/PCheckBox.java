/*
 * FrameLayout checkbox made of a background and a centred tick icon that fills it. Clicks go to
 * CheckBoxClickListener, which flips the package-visible checked flag and the icon visibility
 * together.
 */
package calmevan.game.huds.objects.primitive;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elravo.crimestory.R;

public final class PCheckBox extends FrameLayout {

	/**
	 * Package-visible so the click listener can change it directly; starts false.
	 */
	boolean checked;
	
	ImageView icon;
	
	
	public PCheckBox(Context context) {
		super(context);

		icon = new ImageView(context);
		addView(icon);
		
		((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity = Gravity.CENTER;
		icon.setImageResource(R.drawable.n_ico_checkbox);
		icon.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
		icon.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
		
		setBackgroundResource(R.drawable.n_checkbox);
		
		setOnClickListener(new CheckBoxClickListener(this));
	}
	
	
	/**
	 * Sets checked to false and hides the icon, so isChecked returns false afterwards.
	 */
	public final void updateIcon() {
		checked = false;
		if (checked) {
			icon.setVisibility(View.VISIBLE);
		}
		else {
			icon.setVisibility(View.INVISIBLE);
		}			
	}
		
	
	public final boolean isChecked() {
		return checked;
	}
}
