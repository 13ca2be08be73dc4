// Stand-in for a factory that takes a component container (ComponentFactory).
package h3

fun interface b_2 {
    fun c(container: j3.b_2): Any
}
