// Stand-in for the futures library's AsyncFunction, written from its callers.
package S

fun interface a_2 {
    fun apply(input: Any?): y1.b_2<*>
}
