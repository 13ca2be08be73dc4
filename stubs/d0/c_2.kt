// Stand-in for a CameraX function that discards its input (maps to Void).
package d0

class c_2 {
    fun g(input: Any?): Any? = null
}
