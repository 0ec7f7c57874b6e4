// Stands for androidx.media3.exoplayer.DefaultMediaClock.PlaybackParametersListener (a package-private
// nested interface of the library) in compiled form: its callers only name the type.
package androidx.media3.exoplayer

interface K_2
