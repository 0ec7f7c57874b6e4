package y0

// androidx.compose.runtime.MutableIntState under its compiled name: the same class as
// runtime.NullableIntSource (made by mutableIntStateOf, i() reads and l(v) sets the value).
typealias a0_2 = runtime.NullableIntSource
