package runtime

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

// Stands for androidx.compose.runtime.MutableIntState (made by mutableIntStateOf) under its
// compiled member names: getInt()/i() read intValue, setInt(v)/l(v) set it. y0.a0_2 names the
// same class.
class NullableIntSource(value: Int) : MutableIntState by mutableIntStateOf(value) {
    fun getInt(): Int = intValue

    fun setInt(value: Int) {
        intValue = value
    }

    fun i(): Int = intValue

    fun l(value: Int) {
        intValue = value
    }
}
