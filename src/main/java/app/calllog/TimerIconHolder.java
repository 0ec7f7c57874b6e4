/*
 * Geometry and icon helpers: computeBounds turns a packed offset and size into a Rect, and
 * getTimerIcon builds a 24 by 24 timer ImageVector from two filled paths on its first call, then
 * caches it in timerIcon.
 */
package app.calllog;

import geometry.Offsets;
import geometry.Sizes;
import graphics.Colors;
import graphics.SolidBrush;
import java.util.ArrayList;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import vector.VectorDefaults;
import vector.VectorIconBuilder;

public abstract class TimerIconHolder {
    public static final int ZERO = 0;
    public static ImageVector timerIcon;

    /**
     * Left and top come from the offset; right and bottom add width and height, so offset (2, 3)
     * with size (10, 5) gives Rect(2, 3, 12, 8).
     */
    public static final Rect computeBounds(long offset, long size) {
        float dx1 = Offsets.getX(offset);
        float dy1 = Offsets.getY(offset);
        return new Rect(
                dx1,
                dy1,
                Offsets.getX(offset) + Sizes.getWidth(size),
                Offsets.getY(offset) + Sizes.getHeight(size));
    }

    public static final ImageVector getTimerIcon() {
        ImageVector cached = timerIcon;
        // A non-null timerIcon is returned as is, so the paths below are built only while the
        // field is still null.
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("Filled.Timer", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int fillType = VectorDefaults.defaultFillType;
        SolidBrush brush = new SolidBrush(Colors.BLACK);
        ArrayList arrayList = new ArrayList(32);
        // First path is the button bar: from (9, 1) across 6 and down 2, a 6 by 2 rectangle closed
        // back to its start.
        arrayList.add(new PathNode.MoveTo(9.0F, 1.0F));
        arrayList.add(new PathNode.RelativeHorizontalTo(6.0F));
        arrayList.add(new PathNode.RelativeVerticalTo(2.0F));
        arrayList.add(new PathNode.RelativeHorizontalTo(-6.0F));
        arrayList.add(PathNode.Close.INSTANCE);
        VectorIconBuilder.addPath(builder, arrayList, 0, brush);
        SolidBrush brush2 = new SolidBrush(Colors.BLACK);
        PathBuilder path = new PathBuilder();
        // Second path begins with the body, a circle of radius 9 around (12, 13) with a lever at
        // its upper right.
        path.moveTo(19.03F, 7.39F);
        path.lineToRelative(1.42F, -1.42F);
        path.curveToRelative(-0.43F, -0.51F, -0.9F, -0.99F, -1.41F, -1.41F);
        path.lineToRelative(-1.42F, 1.42F);
        path.curveTo(16.07F, 4.74F, 14.12F, 4.0F, 12.0F, 4.0F);
        path.curveToRelative(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
        path.curveToRelative(0.0F, 4.97F, 4.02F, 9.0F, 9.0F, 9.0F);
        path.reflectiveCurveToRelative(9.0F, -4.03F, 9.0F, -9.0F);
        path.curveTo(21.0F, 10.88F, 20.26F, 8.93F, 19.03F, 7.39F);
        path.close();
        // Second subpath is the hand, a 2 by 6 bar spanning x 11 to 13 and y 8 to 14.
        path.moveTo(13.0F, 14.0F);
        path.horizontalLineToRelative(-2.0F);
        path.verticalLineTo(8.0F);
        path.horizontalLineToRelative(2.0F);
        path.verticalLineTo(14.0F);
        path.close();
        VectorIconBuilder.addPath(builder, path.getNodes(), 0, brush2);
        ImageVector icon = builder.build();
        timerIcon = icon;
        return icon;
    }
}
