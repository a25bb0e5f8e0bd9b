/*
 * Draws the view's text itself, one line at a time, in up to three passes per line: an optional
 * offset shadow, an optional outline, then the fill. onDraw splits the text on newlines and takes
 * an x anchor and alignment from horizontal gravity and a first baseline from vertical gravity.
 * Each later line sits one text size below the one before. The setters only store values, which
 * take effect at the next draw. Each paint is created on first use, then reset from the view's
 * typeface and text size on every draw.
 */
package calmevan.cc.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import calmevan.cc.game.Game;
import calmevan.cc.utils.fonts.FontFace;

public class StrokeTextView extends TextView
{
    private int strokeColor = Color.GRAY; 
    private int textColor = Color.WHITE;
    private Paint textPaint;
    private Paint strokePaint;
    private Paint shadowPaint;

    /**
     * 0 derives the outline width from the text size, -1 turns off the outline pass, and any other
     * value is used as given, times the typeface scale.
     */
    private int strokeWidth = 0;
    private float shadowWidth = 0.0f;
    private Point shadowOffset = new Point(0,0);
    /**
     * 0 turns off the shadow pass completely.
     */
    private int shadowColor = 0; 

    
    public StrokeTextView(Context context)
    {
        super(context);
    }

    public StrokeTextView (Context context, AttributeSet attrs)
    {
        super (context, attrs);
    }

    public StrokeTextView (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * Width used for the outline pass and for the inward x nudge of left and right aligned text; a
     * disabled outline (-1) gives 0.
     */
    private float computeStrokeWidth()
	{
    	if( strokeWidth == -1 )
    		return 0;
    	
		float scale = 1;
		// With no running game instance the scale stays 1. When the view's typeface is the one the
		// resource loader returns for STEBIOS, the width grows by 10%.
		if( Game.instance != null ) {
			if( Game.instance.getResourceLoader().getTypeface( FontFace.STEBIOS ).equals( getTypeface() ) ) {
				scale = 1.1f;
			}
		}
    	
    	if( strokeWidth == 0 )
    	{
	        // The width follows the drawn text size; for example, size 44 and not bold gives
	        // (44-4)/8 = 5, bold gives 40/5 = 8, and with the 1.1 scale 5 becomes 5.5.
	        return scale * ( ( getTextSize() - 4 ) / ( getTypeface() != null && getTypeface().isBold() ? 5 : 8 ) );
    	}
    	
    	return scale * strokeWidth;
	}
    
    public final void setShadowWidth( float shadowWidth )
    {
    	this.shadowWidth = shadowWidth;
    }
    
    public final void setStrokeColor( int color )
    {
    	strokeColor = color;
    }
    
    public final void setShadowOffset( Point offset )
    {
    	shadowOffset = offset;
    }
    
    public final void setStrokeWidth( int strokeWidth )
    {
    	this.strokeWidth = strokeWidth;
    }
    
    public final void setShadowColor( int color )
    {
    	shadowColor = color;
    }
    
    
    @Override
    public void onDraw(Canvas canvas) 
    {
    	// split drops trailing empty strings, so "a\n" draws one line, while empty text still
    	// gives one empty line.
    	String lines[] = getText().toString().split( "\n" );
        
        // The default branch covers LEFT and every value not listed, and moves x inward by a third
        // of the outline width.
        int gravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        Align align = null;
        float x = 0;
        switch ( gravity ) 
        {
            default:
                align = Align.LEFT;
                x = getPaddingLeft() + computeStrokeWidth() / 3;
                break;
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.FILL_HORIZONTAL:
                align = Align.CENTER;
                x = getPaddingLeft() 
                	+ ( getWidth()  - getPaddingRight() - getPaddingLeft() )/ 2f;
                break;
            case Gravity.RIGHT:
                align = Align.RIGHT;
                x = getWidth() - getPaddingRight() - computeStrokeWidth() / 3;
                break;
        }
        
        // drawText takes y as the baseline, so the first line sits one text size below the top
        // padding.
        float y = getPaddingTop() + getTextSize();
        int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        switch ( vertical ) 
        {
            case Gravity.BOTTOM:
                // Puts the last line's baseline on the bottom padding edge; for example, height
                // 100, no padding, size 20 and 3 lines gives y = 60, so lines sit at 60, 80 and
                // 100.
                y = getHeight() - getPaddingBottom() - ( lines.length - 1 ) * getTextSize();
                break;
            case Gravity.FILL_VERTICAL:
            case Gravity.CENTER_VERTICAL:
                // Example: height 100, no padding, size 20, line height 24 and 2 lines give 50 -
                // 2*20 + 30 + 24/3 = 48 (integer division in the last term), so baselines are 48
                // and 68.
                y = ( getPaddingTop()  + ( getHeight() - getPaddingBottom() - getPaddingTop() ) / 2f ) 
                	- ( (lines.length / 2f) + 1 ) * getTextSize() + getTextSize() * 1.5f  + getLineHeight() / 3;
                break;
        }

        for( int i = 0; i < lines.length; i++ )
        {
        	float yIter =  y + getTextSize() * i;
        	// The shadow is drawn first so that the outline and the fill cover it.
        	if( shadowColor != 0 ) {
	        	String line = lines[i];
	        	float xl = x + shadowOffset.x, yl = yIter + shadowOffset.y;
	        	 	
	        	if(shadowPaint == null) { 
	        		shadowPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
	        		shadowPaint.setStyle( Paint.Style.FILL_AND_STROKE );
	        	}
	        	shadowPaint.setTypeface(getTypeface());
	        	shadowPaint.setColor(shadowColor);
	        	// All three passes use the text size minus 4, so the shadow, outline and fill
	        	// glyphs line up.
	        	shadowPaint.setTextSize( getTextSize() - 4 );  
	        	shadowPaint.setStrokeWidth( shadowWidth );
	        	shadowPaint.setTextAlign(align);
	        	canvas.drawText( line, xl, yl, shadowPaint ); 
        	}
        	
        	// The outline is drawn before the fill, so the fill covers the inner half of each
        	// stroke.
        	if( strokeWidth != -1 ) {
	        	String line = lines[i];
	        	
	        	if(strokePaint == null) {
	        		strokePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
	        		strokePaint.setStyle( Style.STROKE );
	        	}
	        	strokePaint.setTypeface( getTypeface() );
	        	strokePaint.setColor( strokeColor );
	        	strokePaint.setTextSize( getTextSize() - 4 );
	        	strokePaint.setStrokeWidth( computeStrokeWidth() );
	        	strokePaint.setTextAlign( align );
	            canvas.drawText( line, x, yIter, strokePaint);
        	}


        	String line = lines[i];
        	
        	if(textPaint == null) {
        		textPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
        	}
        	textPaint.setTypeface( getTypeface() );
        	textPaint.setColor( textColor );
        	textPaint.setTextSize( getTextSize() - 4 );
        	textPaint.setTextAlign( align );
            canvas.drawText( line, x, yIter, textPaint);
        }
        
    }

    /**
     * Stores the color for the fill pass only and does not call super, so TextView's own color
     * state is left as it was.
     */
    @Override
    public void setTextColor( int color )
    {
        textColor = color;
    }


}
