// Stand-in for a CameraX async step: runs a function on its input and gives the outcome as a future.
package B

class z1_2(private val f: (Any?) -> Any?) {
    fun g(input: Any?): y1.b_2<*> = s3.h_2.F(r0.j_2 { completer ->
        completer.a(f(input))
        "z1_2"
    })
}
