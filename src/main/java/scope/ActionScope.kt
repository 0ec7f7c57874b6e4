package scope

// The scope a confirm click launches its work in (a coroutine scope, as remembered by the screen).
typealias ActionScope = kotlinx.coroutines.CoroutineScope
