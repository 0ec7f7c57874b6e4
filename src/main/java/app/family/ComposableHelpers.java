/*
 * Two shared instances serve as fixed composable bodies, selected by kind. PLACEHOLDER (kind 0)
 * draws TimelineComposables.placeholder unless the composer allows skipping. EMPTY (kind 1) draws
 * nothing and only lets the composer skip.
 */
package app.family;

public final class ComposableHelpers implements kotlin.jvm.functions.Function2 {
   public static final ComposableHelpers PLACEHOLDER = new ComposableHelpers(0);
   public static final ComposableHelpers EMPTY = new ComposableHelpers(1);
   public final int kind;

   public ComposableHelpers(final int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(final Object a, final Object b) {
      switch (this.kind) {
         case 0: {
            y0.m_2 composer = (y0.m_2) a;
            y0.p_2 composerImpl;
            // P() is called instead of drawing only when the low two bits of the second argument
            // equal 2 and C() returns true. For example, 6 (binary 110) qualifies, while 3 does
            // not.
            if ((((Number) b).intValue() & 3) == 2 && (composerImpl = (y0.p_2) composer).C()) {
               composerImpl.P();
            } else {
               TimelineComposables.placeholder(0, composer);
            }

            return kotlin.Unit.INSTANCE;
         }
         default: {
            y0.m_2 composer = (y0.m_2) a;
            if ((((Number) b).intValue() & 3) == 2) {
               y0.p_2 composerImpl = (y0.p_2) composer;
               if (composerImpl.C()) {
                  composerImpl.P();
               }
            }

            return kotlin.Unit.INSTANCE;
         }
      }
   }
}
