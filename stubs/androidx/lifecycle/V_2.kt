// Stand-in for AndroidX's ViewModelProvider.Factory, written from its callers.
package androidx.lifecycle

import kotlin.reflect.KClass

/** Three create forms, newest first; each default hands on to the older one. */
interface V_2 {
    fun b(modelClass: KClass<*>, extras: Q0.l_2): T_2 = c(modelClass.java, extras)

    fun c(modelClass: Class<*>, extras: Q0.l_2): T_2 = a(modelClass)

    fun a(modelClass: Class<*>): T_2 = throw UnsupportedOperationException("Factory.create(Class) is not implemented")
}
