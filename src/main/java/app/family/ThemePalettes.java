/*
 * Provides two fixed RingStyle palettes, DARK and LIGHT, and picks one of them from the current
 * app colours. Each palette is built from a boolean, then three colours from R0.M_2.d, then three
 * floats, further colours, and a final float.
 */
package app.family;

import app.theme.AppColors;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ThemePalettes {
   public static final RingStyle DARK = new RingStyle(true, R0.M_2.d(4278915876L), R0.M_2.d(528339964L), R0.M_2.d(4279442995L), 0.16F,
         0.8F, 0.22F, R0.M_2.d(4279969856L), R0.M_2.d(4281615454L), R0.M_2.d(4279508789L), R0.M_2.d(4282085032L),
         R0.M_2.d(4294047225L), R0.M_2.d(4290035920L), R0.M_2.d(4287536048L), R0.M_2.d(4281088594L),
         R0.M_2.d(4294688548L), R0.M_2.d(4294736525L), R0.M_2.d(4281652121L), R0.M_2.d(4294688548L),
         R0.M_2.d(4284524026L), R0.M_2.d(4286428405L), R0.M_2.d(4280693837L), R0.M_2.d(4278915876L),
         R0.M_2.d(4294967295L), 0.25F);
   public static final RingStyle LIGHT = new RingStyle(false, R0.M_2.d(4294113019L), R0.M_2.d(613721016L), R0.M_2.d(4294967295L), 0.1F,
         0.6F, 0.16F, R0.M_2.d(4294375933L), R0.M_2.d(4292206314L), R0.M_2.d(4294967295L), R0.M_2.d(4288463854L),
         R0.M_2.d(4279179050L), R0.M_2.d(4282865001L), R0.M_2.d(4284444292L), R0.M_2.d(4292666349L),
         R0.M_2.d(4288301575L), R0.M_2.d(4290321436L), R0.M_2.d(4279603786L), R0.M_2.d(4290920716L),
         R0.M_2.d(4282090230L), R0.M_2.d(4281298884L), R0.M_2.d(4293455606L), R0.M_2.d(4279179050L),
         R0.M_2.d(4294967295L), 0.72F);

   public static final RingStyle selectPalette(y0.m_2 composer) {
      ProvidableCompositionLocal local = app.theme.AppColorsKt.getLocalAppColors();
      // The choice depends only on isDark() of the AppColors value the composer returns for the
      // local from getLocalAppColors(). True selects DARK; false selects LIGHT.
      return ((AppColors) ((y0.p_2) composer).k(local)).isDark() ? ThemePalettes.DARK : LIGHT;
   }
}
