// Stand-in for AndroidX's ActivityResultRegistry (its bookkeeping), written from its callers.
package b

import android.os.Bundle

/**
 * a: request code to key, b: key to request code, c: key to lifecycle entry, d: keys with a launch
 * in flight, e: key to callback, f: parsed pending results, g: pending results saved in a bundle.
 */
open class h_2 {
    /**
     * Only the bookkeeping is here. Nothing registers, launches or dispatches results as
     * ActivityResultRegistry does.
     */
    @JvmField
    val a: MutableMap<Int, String> = HashMap()
    @JvmField
    val b: MutableMap<String, Int> = HashMap()
    @JvmField
    val c: MutableMap<String, Any?> = HashMap()
    @JvmField
    val d: MutableList<String> = ArrayList()
    @JvmField
    val e: MutableMap<String, Any?> = HashMap()
    @JvmField
    val f: MutableMap<String, Any?> = HashMap()
    @JvmField
    val g = Bundle()
}
