// Stand-in for AndroidX's ViewModel, written from its callers.
package androidx.lifecycle

abstract class T_2 {
    /** Key of the model's saved-state entry (null: none), whether it is attached, whether a() ran. */
    @JvmField
    var b: String? = null
    @JvmField
    var c = false
    @JvmField
    var d = false

    /** Clears the model: marks it cleared, then runs onCleared (e). */
    fun a() {
        // Nothing is closed here. ViewModel's clear also closes its attached Closeables before
        // onCleared.
        d = true
        e()
    }

    protected open fun e() {}
}
