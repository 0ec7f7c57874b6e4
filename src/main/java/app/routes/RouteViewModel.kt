package app.routes

import androidx.lifecycle.ViewModel

/** A view model told each time the navigation host opens a tracked route. */
abstract class RouteViewModel : ViewModel() {
    abstract suspend fun onRouteOpened(route: String)
}
