/*
 * At class load, wraps SectionStyleContent.instance and TimelineComposables.textButtonRow in
 * G0.c_2 objects, each built with false and a fixed int, and exposes them as sectionStyle and
 * rowStyle.
 */
package app.family;

public abstract class TimelineStyles {
   public static final G0.c_2 sectionStyle;
   public static final G0.c_2 rowStyle;

   static {
      ComposableHelpers placeholder = ComposableHelpers.PLACEHOLDER;
      new G0.c_2(placeholder, false, -404465400);
      SectionStyleContent section = SectionStyleContent.instance;
      sectionStyle = new G0.c_2(section, false, 1723803120);
      ComposableHelpers empty = ComposableHelpers.EMPTY;
      new G0.c_2(empty, false, 1292107714);
      Object row = TimelineComposables.textButtonRow;
      rowStyle = new G0.c_2(row, false, -653970611);
   }
}
