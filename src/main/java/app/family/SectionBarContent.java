/*
 * Draws an icon tinted with the captured RingStyle's tint: kind 0 uses the shield icon from
 * SelectionHelpers, and any other kind uses the icon from BiometricIcons. Each branch first checks
 * whether the composer lets the call be skipped.
 */
package app.family;

import app.biometric.ui.BiometricIcons;

import app.calllog.SelectionHelpers;

public final class SectionBarContent implements kotlin.jvm.functions.Function2 {
   public final int kind;
   public final RingStyle style;

   public SectionBarContent(final RingStyle style, final int kind) {
      this.kind = kind;
      this.style = style;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      switch (this.kind) {
         case 0: {
            y0.m_2 composer = (y0.m_2) a;
            y0.p_2 composerImpl;
            // Skip when nothing changed and the composer allows skipping
            if ((((Number) b).intValue() & 3) == 2 && (composerImpl = (y0.p_2) composer).C()) {
               composerImpl.P();
            } else {
               androidx.compose.ui.graphics.vector.ImageVector icon = SelectionHelpers.getShieldIcon();
               RingStyle style = this.style;
               // u0.H0_2.a receives the icon, a null second argument, and the result of
               // androidx.compose.foundation.layout.c_2.n applied to Modifier.Companion and 24. It
               // also receives the tint, the composer, and the constants 432 and 0.
               u0.H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(androidx.compose.ui.Modifier.Companion, 24), style.tint, composer, 432, 0);
            }

            return kotlin.Unit.INSTANCE;
         }
         default: {
            y0.m_2 composer = (y0.m_2) a;
            y0.p_2 composerImpl;
            // Same skip test as kind 0: when the low two bits of the second argument equal 2 and
            // C() is true, P() runs and nothing is drawn.
            if ((((Number) b).intValue() & 3) == 2 && (composerImpl = (y0.p_2) composer).C()) {
               composerImpl.P();
            } else {
               androidx.compose.ui.graphics.vector.ImageVector icon = BiometricIcons.getIcon();
               RingStyle style = this.style;
               u0.H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.n(androidx.compose.ui.Modifier.Companion, 24), style.tint, composer, 432, 0);
            }

            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
