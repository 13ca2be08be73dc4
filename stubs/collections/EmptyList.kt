// Stand-in for kotlin.collections' EmptyList singleton, handing on to kotlin-stdlib.
package collections

object EmptyList : List<Nothing> by emptyList()
