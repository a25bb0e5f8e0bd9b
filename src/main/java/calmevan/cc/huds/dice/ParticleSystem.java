/*
 * Moves two dice as particles in a meter-based world sized from the physical screen. The
 * constructor converts display density to pixels per meter and sets the shared bounds in
 * DicePhysics. update advances each enabled particle with the given acceleration, then pushes
 * apart dice that overlap. Callers read positions through the getters and switch particles on or
 * off through getParticles.
 */
package calmevan.cc.huds.dice;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public final class ParticleSystem
{
   static  float pxPerMeterX;
   static  float pxPerMeterY;

   private long lastTime;
   private float timeStep;
   private DicePhysics[] particles;

   ParticleSystem(Point screen_size, Display display)
   {
      particles = new DicePhysics[2];

      // display density is given in dots per inch; convert it to pixels per meter
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      // For example, 320 dpi gives about 12598 pixels per meter.
      ParticleSystem.pxPerMeterX = metrics.xdpi / 0.0254F;
      ParticleSystem.pxPerMeterY = metrics.ydpi / 0.0254F;

      // Half the screen width in meters, less 0.008 m (the separation distance in update): 1080 px
      // at 12598 px/m gives 0.5 × (0.0857 − 0.008) ≈ 0.0389.
      DicePhysics.maxOffsetX =
         0.5F * (screen_size.x/ pxPerMeterX - 0.008F);
      DicePhysics.maxOffsetY =
         0.5F * (screen_size.y / pxPerMeterY - 0.008F);

      for (int i = 0; i < particles.length; i++)
         particles[i] = new DicePhysics();
   }

   public DicePhysics[] getParticles()
   {
      return particles;
   }

   public float getParticleX(int i)
   {
      return particles[i].x;
   }

   public float getParticleY(int i)
   {
      return particles[i].y;
   }

   public void update(float ax, float ay, long now)
   {
      // The first call only records the time, and the second only records the step, because the
      // ratio needs a previous step.
      if (lastTime != 0)
      {
         // Nanoseconds to seconds: 16,000,000 ns gives 0.016 s.
         final float diff = (now - lastTime) * (1.0f / 1000000000.0f);
         if (timeStep != 0.0f)
         {
            final float ratio = diff / timeStep;
            for (DicePhysics particle : particles)
            {
               if (particle.isEnabled())
               {
                  particle.update(ax, ay, diff, ratio);
               }
            }
         }
         timeStep = diff;
      }
      lastTime = now;

      // push overlapping dice apart, repeating at most 10 times while overlaps remain
      boolean more = true;
      final int count = particles.length;
      for (int k = 0; k < 10 && more; k++)
      {
         more = false;

         for (int i = 0; i < count; i++)
         {
            final DicePhysics p1 = particles[i];
            for (int j = i + 1; j < count; j++)
            {
               final DicePhysics p2 = particles[j];
               final float dx = p2.x - p1.x;
               final float dy = p2.y - p1.y;
               final float distance2 = (dx * dx + dy * dy);
               // 6.4e-5 is 0.008 squared, so dice closer than 0.008 m count as overlapping.
               if (distance2 <= 6.400001e-05F)
               {
                  // Small random jitter keeps the push direction defined even when both dice sit
                  // on the same point.
                  final float dx2 = dx + (((float) Math.random()) - 0.5f) * 0.0001f;
                  final float dy2 = dy + (((float) Math.random()) - 0.5f) * 0.0001f;
                  final float distance = (float)Math.sqrt(dx2 * dx2 + dy2 * dy2);
                  final float delta = 0.008f - distance;
                  // Each die moves half the gap: at distance 0.006 the delta of 0.002 pushes each
                  // one 0.001 outward, but only if it is enabled.
                  final float scalar = 0.5f * delta / distance;

                  if (p1.isEnabled()) {
                     p1.x -= scalar * dx2;
                     p1.y -= scalar * dy2;
                  }

                  if (p2.isEnabled()) {
                     p2.x += scalar * dx2;
                     p2.y += scalar * dy2;
                  }
                  more = true;
               }
            }
            // Each particle is clamped once per pass, after its pairs are separated.
            p1.clampOffset();
         }
      }
   }
}
