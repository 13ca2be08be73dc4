// Stand-in for AndroidX's LegacySavedStateHandleController, written from its callers.
package androidx.lifecycle

object M_2 {
    /** Attaches the model's saved-state entry to the registry and lifecycle unless already attached. */
    @JvmStatic
    fun a(model: T_2, registry: MutableMap<String, Any?>, lifecycle: MutableList<Any?>) {
        val key = model.b ?: return
        if (model.c) return
        model.c = true
        registry[key] = model
        lifecycle.add(model)
    }
}
