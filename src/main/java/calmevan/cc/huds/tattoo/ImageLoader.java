package calmevan.cc.huds.tattoo;

import android.widget.ImageView;

import com.calmevan.social.advertisment.offer.OfferManager;

/**
 * Loads the icon URL of the market screen's current offer into the target image through
 * OfferManager.
 */
final class ImageLoader implements Runnable {
    private final ImageView image;
    private MarketScreen instance;

    ImageLoader( MarketScreen instance, final ImageView target ) {
        this.instance = instance;
        image = target;
    }

    @Override
    public final void run() {
        // The offer is read when the runnable runs, not when it is constructed, so it uses
        // whichever offer the screen holds at that moment.
        OfferManager.loadImage( image, instance.offer.iconURL );
    }
}
