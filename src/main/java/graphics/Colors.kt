package graphics

// Color's companion constants in compiled form under another name: BLACK is R0.t_2.b, Color.Black
// as its packed Long.
object Colors {
    @JvmField
    val BLACK: Long = R0.t_2.b
}
