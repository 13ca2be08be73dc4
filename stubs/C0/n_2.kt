// Stand-in for the secure-storage plugin's pending method call, written from its callers.
package C0

/** j holds the call (e0.B_2), k its result (Q1.g_2). */
class n_2(@JvmField val j: Any?, @JvmField val k: Any?) {
    fun a(error: Exception) {
        (k as Q1.g_2).b("Exception encountered", "${(j as e0.B_2).k}: ${error.message}", null)
    }
}
