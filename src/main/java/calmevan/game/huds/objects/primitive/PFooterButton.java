/*
 * Footer-panel button built from a layout: an image button, a bold stroked title, and a pair of
 * marker images that are shown or hidden together. The setters act directly on those inflated
 * children, so they all need initViews to have run, which each constructor does. Only the
 * single-Context constructor shows the marker; the others leave the flag false and hide it.
 */
package calmevan.game.huds.objects.primitive;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

/*
 * Button class for the footer panel.
 */

public class PFooterButton extends RelativeLayout {
	private PImageButton button;
	private StrokeTextView title;
	private ImageView markerButton,
		              marker;
	private boolean markerVisible = false;
	
	private void initViews() {
		// Inflates straight into this layout, so the children found below are its own.
		Game.instance.layoutInflater.inflate(R.layout.n_footer_btn, this);

		button = (PImageButton) findViewById(R.id.Button);
		title = (StrokeTextView) findViewById(R.id.Text);
		title.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		markerButton = (ImageView) findViewById(R.id.MarkerBtn);
		marker = (ImageView) findViewById(R.id.Marker);
		
		// One resource for both states, so pressing leaves the look unchanged.
		button.setNormalResource(R.drawable.n_btn_del);
		setMarkerVisible(markerVisible);
	}
	
	public final PImageButton getButton() {
		return button;
	}
	
	public PFooterButton(final Context context) {
		super(context);
		// Set before initViews so that setMarkerVisible there shows the marker.
		markerVisible = true;
		initViews();
	}
	
	/** Creates the button with its marker hidden */
	public PFooterButton(final Context context,
											final byte flag) {
		super(context);
		initViews();
	}
	
	public PFooterButton(final Context context,
											final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public PFooterButton(final Context context,
											final AttributeSet attrs,
											final int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	public final void setTitleSize(final float size) {
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	/**
	 * Edits the existing layout params of this view and of the button, so both must already have
	 * params; the new width applies at the next layout pass.
	 */
	public final void setTotalWidth(int width) {
		getLayoutParams().width = width;
		button.getLayoutParams().width = width;
	}

	public final void setButtonAction(final Runnable action) {
		button.setPressAction(action);
	}
	
	public final void setTitle(final String title) {
		this.title.setText(title);
	}
	
	public final void setMarkerVisible(final boolean markerVisible) {
		this.markerVisible = markerVisible;
		if (!this.markerVisible) {
			markerButton.setVisibility(GONE);
			marker.setVisibility(GONE);
		} else {
			markerButton.setVisibility(VISIBLE);
			marker.setVisibility(VISIBLE);
		}
	}
	
	public final void setButtonBackground(int drawableId) {
		button.setNormalResource(drawableId);
	}
	
	public final StrokeTextView getTitleView() {
		return title;
	}
}
