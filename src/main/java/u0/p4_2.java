package u0;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

// Stands for androidx.compose.material3.TypographyKt in compiled form: a is LocalTypography (what
// MaterialTheme.typography reads). Java, as that local is internal in Kotlin.
public final class p4_2 {
    public static final ProvidableCompositionLocal<Typography> a = TypographyKt.getLocalTypography();

    private p4_2() {
    }
}
