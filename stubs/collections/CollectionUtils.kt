// Stand-in for kotlin.collections' plus, toSet and take (count first, as called), handing on to kotlin-stdlib.
package collections

object CollectionUtils {
    @JvmStatic fun plus(items: Collection<Any?>, other: Iterable<Any?>) = items + other
    @JvmStatic fun toSet(items: Iterable<Any?>) = items.toSet()
    @JvmStatic fun take(n: Int, items: Iterable<Any?>) = items.take(n)
}
