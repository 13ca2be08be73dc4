// Stand-in for AndroidX's BundleCompat, written from its callers.
package B0

import android.os.Bundle

object d_2 {
    /** The activity result saved under key, or null when the value there is of another type. */
    @JvmStatic
    fun b(key: String, bundle: Bundle): d.a_2? = bundle.getParcelable(key, d.a_2::class.java)
}
