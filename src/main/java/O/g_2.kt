package O

// Stands for androidx.compose.ui.input.pointer.util.VelocityTracker in compiled form, whose fields
// app/calllog/CallLogUi.trackPointerChange reads: m is the time of the last change, n and o the x
// and y trackers (VelocityTracker1D: d the ring of samples, e the next slot, a(value, time) adds a
// sample). The library keeps these private, so they are held here.
class g_2 {
    @JvmField var m: Long = 0L
    @JvmField val n = Axis()
    @JvmField val o = Axis()

    class Sample(val time: Long, val value: Float)

    class Axis {
        @JvmField val d = arrayOfNulls<Sample>(20)
        @JvmField var e = 0

        fun a(value: Float, time: Long) {
            e = (e + 1) % d.size
            d[e] = Sample(time, value)
        }
    }
}
