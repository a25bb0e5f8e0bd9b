/*
 * Shows a BigButton with a fixed background drawable and draws its text with a stroked label
 * centred inside it. Whenever a layout is requested, the label's text size and upward offset are
 * recomputed from the button's layout height.
 */
package calmevan.cc.huds.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public class SimpleButton extends BigButton
{
	/**
	 * Конструктор кнопки
	 * 
	 * @param string Текст на кнопке
	 */
	public SimpleButton(final String string)
	{
		super();
		// The text-taking constructor builds the label before setting the background.
		this.setText(string);
		this.setBackgroundResource(R.drawable.n_btn_thx);
	}
	
	/**
	 * Конструктор кнопки
	 * 
	 * @param context Контекст
	 * @param attrs Атрибуты
	 */
	public SimpleButton(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this.setBackgroundResource(R.drawable.n_btn_thx);
	}
	
	/**
	 * Конструктор-заглушка
	 */
	public SimpleButton()
	{
		super();
		this.setBackgroundResource(R.drawable.n_btn_thx);
	}
	
	@Override
	public final void setBackgroundRes(final int id)
	{
		this.setBackgroundResource(id);
	}
	
	@Override
	public final void setText(final String string)
	{
		// Each call creates a new StrokeTextView and adds it as a child, with the shared Game
		// instance as its context.
		label=new StrokeTextView(Game.instance);
		label.setText(string);
		label.setTextColor(0xff18191e);
		label.setStrokeColor(0xffffce33);
		label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		// The cast on the next line holds only if the button generates RelativeLayout layout
		// params for its children.
		this.addView(label, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		((RelativeLayout.LayoutParams)label.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		label.setGravity(Gravity.CENTER);
	}
	
	@Override
	public void requestLayout()
	{
		// Both checks are needed because addView in setText can trigger this before the button has
		// layout params.
		if(this.label!=null&&this.getLayoutParams()!=null)
		{
			// A 100px-high button gets 40px text and a top padding of -12 (integer 100/8), which
			// lifts the text.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getLayoutParams().height/2.5F);
			
			label.setPadding(label.getPaddingLeft(), -this.getLayoutParams().height/8, label.getPaddingRight(), label.getPaddingBottom());
		}
		
		super.requestLayout();
	}
}
