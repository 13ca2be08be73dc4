// Stand-in for kotlin.collections' collectionSizeOrDefault, written from its callers.
package collections

object IterableUtils {
    @JvmStatic fun collectionSizeOrDefault(items: Iterable<*>, default: Int) = if (items is Collection<*>) items.size else default
}
