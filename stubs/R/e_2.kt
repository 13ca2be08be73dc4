// Stand-in for Kotlin's JvmClassMapping (KClass.java), written from its callers.
package R

object e_2 {
    @JvmStatic
    fun y(k: K2.e_2): Class<*> = k.a
}
