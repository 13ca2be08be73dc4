// Stand-in for AndroidX's ResourcesCompat.FontCallback, written from its callers.
package x

import android.graphics.Typeface

/**
 * Failure carries no reason code, unlike AndroidX's onFontRetrievalFailed.
 */
abstract class w_2 {
    /** The font could not be loaded. */
    abstract fun a()

    abstract fun b(typeface: Typeface)
}
