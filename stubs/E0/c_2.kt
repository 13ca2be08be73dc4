// Stand-in for a supplier (androidx.core.util.Supplier), written from its callers.
package E0

fun interface c_2 {
    fun get(): Any?
}
