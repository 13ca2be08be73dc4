// Stand-in for AndroidX's SavedStateViewModelFactory, written from its callers.
package androidx.lifecycle

/**
 * Creates models through their no-argument constructor. d is the lifecycle (its observers) and e
 * the saved-state registry (key to provider); with a lifecycle, a new model's entry is attached.
 */
open class Q_2(@JvmField var d: MutableList<Any?>?, @JvmField var e: MutableMap<String, Any?>?) : V_2 {
    override fun c(modelClass: Class<*>, extras: Q0.l_2): T_2 {
        // Only the no-argument constructor is used. SavedStateViewModelFactory also supplies a
        // SavedStateHandle, and an Application, to constructors that take them.
        val model = modelClass.getDeclaredConstructor().newInstance() as T_2
        model.b = extras.a[T0.b_2.a] as String?
        d?.let { M_2.a(model, e!!, it) }
        return model
    }
}
