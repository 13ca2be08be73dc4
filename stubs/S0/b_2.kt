// Stand-in for AndroidX's MutableCreationExtras, written from its callers.
package S0

/** Copies the initial extras, so later writes stay out of them. */
class b_2(initial: Q0.l_2?) : Q0.l_2() {
    init {
        initial?.let { a.putAll(it.a) }
    }
}
