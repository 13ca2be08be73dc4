// Stand-in for AndroidX's ViewModelProvider.Factory, written from its callers.
package androidx.lifecycle

/** Three create forms, newest first; each default hands on to the older one. */
interface V_2 {
    fun b(modelClass: K2.e_2, extras: Q0.l_2): T_2 = c(R.e_2.y(modelClass), extras)

    fun c(modelClass: Class<*>, extras: Q0.l_2): T_2 = a(modelClass)

    fun a(modelClass: Class<*>): T_2 = throw UnsupportedOperationException("Factory.create(Class) is not implemented")
}
