package configwatch

import android.content.ComponentCallbacks
import android.content.ComponentCallbacks2

/** Callbacks registered on the application context for configuration changes. */
interface ConfigCallbacks : ComponentCallbacks

/** Callbacks registered on the application context for resource and memory changes. */
interface ResourceCallbacks : ComponentCallbacks2
