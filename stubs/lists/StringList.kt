// Stand-in for the list that kotlin's buildList fills, written from its callers.
package lists

class StringList : ArrayList<Any?>() {
    override fun listIterator(index: Int) = ListCursor(super.listIterator(index))
}
