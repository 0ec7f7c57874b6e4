/*
 * Stores a no-argument function as a Lambda; one that isn't a Lambda subclass fails with
 * ClassCastException in the constructor.
 */
package holder

import kotlin.jvm.internal.Lambda

class ActionHolder(function: () -> Unit) {
    val function: Lambda<*> = function as Lambda<*>
}
