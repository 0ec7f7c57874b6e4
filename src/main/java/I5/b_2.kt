package I5

/** Code 2: the picked attachment (its address, its name) is put on the messages model. */
class b_2(private val model: V5.Sc, private val code: Int) : (Any?, Any?) -> Unit {
    override fun invoke(uri: Any?, name: Any?) = model.attach(name as String?)
}
