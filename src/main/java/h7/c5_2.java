package h7;

import androidx.compose.ui.res.StringResources_androidKt;

// Stands for androidx.compose.ui.res.StringResources_androidKt in compiled form: i(id, composer)
// is stringResource(id), j(id, formatArgs, composer) stringResource(id, *formatArgs).
public final class c5_2 {
    private c5_2() {
    }

    public static String i(int id, y0.m_2 composer) {
        return StringResources_androidKt.stringResource(id, composer.getReal(), 0);
    }

    public static String j(int id, Object[] formatArgs, y0.m_2 composer) {
        return StringResources_androidKt.stringResource(id, formatArgs, composer.getReal(), 0);
    }
}
