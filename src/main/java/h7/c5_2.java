package h7;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

// Stands for androidx.compose.ui.res.StringResources_androidKt in compiled form: i(id, composer)
// is stringResource(id), j(id, formatArgs, composer) stringResource(id, *formatArgs); the composer
// is the adapter or a real Composer.
public final class c5_2 {
    private c5_2() {
    }

    public static String i(int id, Object composer) {
        return StringResources_androidKt.stringResource(id, y0.m_2.realOf(composer), 0);
    }

    public static String j(int id, Object[] formatArgs, Object composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, y0.m_2.realOf(composer), 0);
    }
}
