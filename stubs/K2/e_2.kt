// Stand-in for Kotlin's KClass (ClassReference), written from its callers.
package K2

class e_2(@JvmField val a: Class<*>) {
    fun d(value: Any?): Boolean = a.isInstance(value)
}
