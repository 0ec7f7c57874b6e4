package app.dashboard2

import androidx.lifecycle.ViewModel
import app.ralrelia.CoinsRepository

class CoinsListViewModel(
    internal val repository: CoinsRepository,
) : ViewModel() {
}
