package app.focus

import kotlinx.coroutines.flow.MutableStateFlow

/** The search text typed on a focus list. */
class FocusQueryModel {
    val query = MutableStateFlow("")
}
