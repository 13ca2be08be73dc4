// Stand-in for AndroidX's InputContentInfoCompat implementation interface, written from its callers.
package H0

import android.content.ClipDescription
import android.net.Uri

interface h_2 {
    /** The content's description. */
    fun f(): ClipDescription?

    /** The framework InputContentInfo behind it, if any. */
    fun g(): Any?

    /** The content URI. */
    fun i(): Uri?

    /** Asks for read permission on the content URI. */
    fun l()

    /** The link URI. */
    fun n(): Uri?
}
