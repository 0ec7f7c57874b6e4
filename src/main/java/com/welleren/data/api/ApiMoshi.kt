package com.welleren.data.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The app's one Moshi. Moshi finds the hand-written `<Class>JsonAdapter`s of the
 * @JsonClass(generateAdapter = true) bodies itself; the reflective Kotlin factory,
 * added last, serves every other body; kotlin.Pair goes as a two-element array.
 */
object ApiMoshi {
    val moshi: Moshi = Moshi.Builder().add(PairJsonAdapterFactory).addLast(KotlinJsonAdapterFactory()).build()
}
