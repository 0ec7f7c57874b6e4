package y0

// Stands for androidx.compose.runtime.Composer.Companion: `a` is Composer.Empty, the value p_2.L()
// gives for a slot that holds nothing yet.
object l_2 {
    @JvmField
    val a: P_2 = P_2()
}
