// Stand-in for AndroidX's ViewModelStore (key to view model map), written from its callers.
package androidx.lifecycle

class X_2 {
    /**
     * This is a plain map, so replacing an entry leaves the old model uncleared.
     * ViewModelStore.put clears it.
     */
    @JvmField
    val a: MutableMap<String, T_2> = LinkedHashMap()
}
