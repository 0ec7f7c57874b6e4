package support

/** The holder ConstantsHolder's static block loads alongside itself; it holds nothing read elsewhere. */
object SharedHolder
