package dispatch

/** The payload a [Handler] is given beside its value. */
interface Payload
