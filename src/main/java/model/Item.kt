package model

/** An element with an id (MineZaCallbacks' default kind reads it). */
interface Item {
    val id: Any?
}
