// Stands for androidx.media3.common.util.Clock in compiled form.
package androidx.media3.common.util

class r_2(val clock: Clock)
