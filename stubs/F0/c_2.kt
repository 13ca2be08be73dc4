// Stand-in for AndroidX's ContentInfoCompat.BuilderCompat, written from its callers.
package F0

import android.net.Uri
import android.os.Bundle

interface c_2 {
    /** Sets the link URI. */
    fun g(uri: Uri?)

    fun setExtras(b: Bundle?)

    fun build(): e_2
}
