package h7;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

// Stands for androidx.compose.ui.res.StringResources_androidKt in compiled form: i(id, composer)
// is stringResource(id), j(id, formatArgs, composer) stringResource(id, *formatArgs); the composer
// is the adapter or a real Composer.
public final class c5_2 {
    private c5_2() {
    }

    /** The real Composer behind the caller's composer: the adapter (y0.m_2) or a real one. */
    private static Composer real(Object composer) {
        return composer instanceof y0.m_2 ? ((y0.m_2) composer).getReal() : (Composer) composer;
    }

    public static String i(int id, Object composer) {
        return StringResources_androidKt.stringResource(id, real(composer), 0);
    }

    public static String j(int id, Object[] formatArgs, Object composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, real(composer), 0);
    }
}
