package app.motifview

import android.content.Context
import androidx.lifecycle.ViewModel
import app.motif.MotifRepository
import app.ralrelia.AuthRepository

class MotifViewModel(
    internal val motifRepository: MotifRepository,
    internal val authRepository: AuthRepository,
    internal val context: Context,
) : ViewModel()
