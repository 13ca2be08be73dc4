// Stand-in for AndroidX's CreationExtras, written from its callers.
package Q0

abstract class l_2 {
    @JvmField
    val a: MutableMap<Any?, Any?> = LinkedHashMap()
}
