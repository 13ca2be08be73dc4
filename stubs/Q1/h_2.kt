// Stand-in for the secure-storage plugin's preference key helper, written from its callers.
package Q1

object h_2 {
    /** The preference key of the call's "key": the options' prefix, then the key. */
    @JvmStatic
    fun b(plugin: e_2, call: e0.B_2): String = plugin.a.k + (call.j as Map<*, *>)["key"]
}
