/*
 * Holds a composable that attaches a disposable effect built from a lifecycle owner, an event and
 * the latest callback, plus a lazily built search icon. observeLifecycleEvent folds
 * argument-change bits into flags, may skip, reads the owner from LocalLifecycleOwner, remembers
 * the effect object and passes it to disposableEffect, then stores a restart block in the scope
 * returned by endRestartGroup.
 */
package app.calllog;

import androidx.lifecycle.Lifecycle;
import effects.EffectLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import graphics.Colors;
import graphics.SolidBrush;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import recompose.RecomposeLambda;
import y0.m_2;
import y0.p_2;
import runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import runtime.ScopeUpdate;
import runtime.SlotMarkers;
import vector.VectorDefaults;
import vector.VectorIconBuilder;

public abstract class LifecycleIconsKt {
    public static final int DEFAULT_FLAGS = 0;
    public static ImageVector searchIcon;

    public static final void observeLifecycleEvent(Lifecycle.Event event, androidx.lifecycle.LifecycleOwner owner, Function0 onEvent, m_2 composer, int changedFlags) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.startRestartGroup(-709389590);
        int flags = changedFlags;
        // Each parameter has its own bit slot: event 0x6, owner 0x30, onEvent 0x180; where the
        // caller left a slot at 0, 4 or 256 marks changed and 2 or 128 marks unchanged.
        if ((changedFlags & 6) == 0) {
            flags |= composerImpl.changed(event) ? 4 : 2;
        }
        if ((changedFlags & 0x30) == 0) {
            // The owner slot is set to 0x10 without comparing the owner, because the owner may be
            // replaced from LocalLifecycleOwner below.
            flags |= 0x10;
        }
        if ((changedFlags & 0x180) == 0) {
            flags |= composerImpl.changedInstance(onEvent) ? 256 : 128;
        }
        // Skips only when bit 0 is clear and every slot reads unchanged: event 2, owner 0x10 and
        // onEvent 128 give 146; a changed onEvent sets 256 instead, giving 0x12, so the body runs.
        if ((flags & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // On a normal pass the passed owner is replaced by the one from
            // LocalLifecycleOwner.
            if ((changedFlags & 1) == 0 || composerImpl.getDefaultsInvalid()) {
                owner = composerImpl.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            } else {
                composerImpl.skipToGroupEnd();
            }
            // Equivalent to flags & ~0x70, dropping the owner slot; the (ownFlags & 14) == 4 test
            // below then checks whether event was marked changed.
            int ownFlags = flags & (flags ^ 0x70);
            composerImpl.endDefaults();
            if (event == Lifecycle.Event.ON_DESTROY) {
                throw new IllegalArgumentException("LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, since Compose disposes of the composition before ON_DESTROY observers are invoked.");
            }
            MutableState currentOnEvent = ComposerKt.rememberUpdatedState(onEvent, composerImpl);
            boolean invalid = composerImpl.changed(currentOnEvent) | ((ownFlags & 14) == 4) | composerImpl.changedInstance(owner);
            // SlotMarkers.EMPTY means nothing is stored in this slot yet, so the effect is built
            // then as well as whenever an input changed.
            Object effect = composerImpl.rememberedValue();
            if (invalid || effect == SlotMarkers.EMPTY) {
                effect = new EffectLambda(owner, event, currentOnEvent, 4);
                composerImpl.updateRememberedValue(effect);
            }
            ComposerKt.disposableEffect(owner, (Function1) effect, composerImpl);
        }
        Function0 restartOnEvent = onEvent;
        // The restart block captures the original changedFlags together with the owner, which may
        // be the one read from LocalLifecycleOwner.
        ScopeUpdate scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new RecomposeLambda(event, owner, restartOnEvent, changedFlags, 3);
        }
    }

    public static final ImageVector getSearchIcon() {
        // Built on the first call and kept in searchIcon; later calls return the stored vector
        // while that field is non-null.
        ImageVector cached = searchIcon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int fillType = VectorDefaults.defaultFillType;
        SolidBrush brush = new SolidBrush(Colors.BLACK);
        PathBuilder path = new PathBuilder();
        path.moveTo(15.5F, 14.0F);
        path.horizontalLineToRelative(-0.79F);
        path.lineToRelative(-0.28F, -0.27F);
        path.curveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
        path.curveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
        path.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
        path.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
        path.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
        path.lineToRelative(0.27F, 0.28F);
        path.verticalLineToRelative(0.79F);
        path.lineToRelative(5.0F, 4.99F);
        path.lineTo(20.49F, 19.0F);
        path.lineToRelative(-4.99F, -5.0F);
        path.close();
        // Second subpath traces a circle of radius 4.5 around (9.5, 9.5), inside the radius 6.5
        // outline of the first subpath with its handle toward (20.49, 19).
        path.moveTo(9.5F, 14.0F);
        path.curveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
        path.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
        path.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
        path.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
        path.close();
        VectorIconBuilder.addPath(builder, path.getNodes(), 0, brush);
        ImageVector icon = builder.build();
        searchIcon = icon;
        return icon;
    }
}
