// Stand-in for the iterator of kotlin's buildList list, handing on to the list's own iterator.
package lists

class ListCursor(it: MutableListIterator<Any?>) : MutableListIterator<Any?> by it
