package app.onboarding

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.theme.AppColors

// The lock form that OnboardingLambda's kind 0 draws (name, email, password, consent), its field
// callbacks, its radio choice and the email field's trailing icon, written from that caller.

/** The form's values, held as Compose state so the form redraws as they change. */
class Lock(name: String = "", email: String = "", password: String = "", consent: Boolean = false) {
    var name by mutableStateOf(name)
    var email by mutableStateOf(email)
    var password by mutableStateOf(password)
    var consent by mutableStateOf(consent)
}

/** A field's change: [field] 0 sets the name, 1 the email, 2 the password; then [callback] gets the new text. */
class LockFieldChange(
    private val callback: (String) -> Unit,
    private val lock: Lock,
    private val field: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (field) {
            0 -> lock.name = value
            1 -> lock.email = value
            else -> lock.password = value
        }
        callback(value)
    }
}

/** A choice among [options] (their labels), [selected] being the index picked. */
class RadioState(val options: List<String>, selected: Int = 0) {
    var selected by mutableIntStateOf(selected)
}

/** A field's trailing icon (kind 0: the email is filled in), tinted with the accent colour. */
class FieldIconContent(private val kind: Int, private val colors: AppColors) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val body: @Composable () -> Unit = {
            Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = colors.accent)
        }
        y0.m_2.compose(composer, body)
        return Unit
    }
}
