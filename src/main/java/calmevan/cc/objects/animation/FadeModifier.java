/*
 * Pulses the alpha of the RegionSprite inside an ActionSprite for 1.5 seconds and ignores the
 * interpolated alpha it is given.
 */
package calmevan.cc.objects.animation;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;

final class FadeModifier extends AlphaModifier {
   private MoveStartListener listener;

   FadeModifier(MoveStartListener startListener) {
      super(1.5F, 0.0F, 1.0F);
      this.listener = startListener;
   }

   // fully opaque for the first half second, then pulsing
   @Override
   protected final void onSetValue(IEntity entity, float percentageDone, float alpha) {
      // After half a second alpha follows a cosine: 0 at 0.7 s and 1 again at 0.9 s, a 0.4 s
      // period.
      listener.sprite.sprite.setAlpha(this.getSecondsElapsed() < 0.5F ? 1.0F
            : (float) Math.cos((this.getSecondsElapsed() - 0.5F) * 5.0F * Math.PI) / 2.0F + 0.5F);
   }
}
