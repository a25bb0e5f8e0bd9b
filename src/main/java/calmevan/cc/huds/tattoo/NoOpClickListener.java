package calmevan.cc.huds.tattoo;

import android.view.View;

/**
 * Click listener whose onClick does nothing, so a view given this listener handles clicks with no
 * effect.
 */
final class NoOpClickListener implements View.OnClickListener {
    private TattooShop instance;

    NoOpClickListener( TattooShop instance ) {
        this.instance = instance;
    }

    @Override
    public final void onClick( View view ) {
    }
}
