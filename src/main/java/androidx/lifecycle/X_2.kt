// Stands for lifecycle's top-level functions in compiled form: j(viewModel) = viewModel.viewModelScope
// (ViewModelKt), l(view, owner) = view.setViewTreeLifecycleOwner(owner) (ViewTreeLifecycleOwner).
package androidx.lifecycle

import android.view.View
import kotlinx.coroutines.CoroutineScope

object X_2 {
    @JvmStatic
    fun j(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    @JvmStatic
    fun l(view: View, owner: LifecycleOwner?) = view.setViewTreeLifecycleOwner(owner)
}
