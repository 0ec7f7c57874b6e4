package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.calllog.L2_2
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras
    ): T {
        // The extras give the route's saved state, and the unchecked cast means a wrong type fails only where the
        // caller uses it.
        return L2_2.a(modelClass.java, extras) as T
    }
}
