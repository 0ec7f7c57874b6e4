package app.family.ui

import screens.Place
import screens.PlacesViewModel

/** Opens a tapped place of the places overview for editing. */
fun ViewModelCallback(viewModel: PlacesViewModel, kind: Int): (Place) -> Unit = { place -> viewModel.edit(place) }
