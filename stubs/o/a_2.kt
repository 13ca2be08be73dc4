// Stand-in for a plain function (androidx.arch.core.util.Function), whose method DispatchHandler names apply_2.
package o

fun interface a_2 {
    fun apply_2(input: Any?): Any?
}
