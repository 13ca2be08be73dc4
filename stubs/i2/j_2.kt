// Stand-in for the Flutter engine's method call result, written from its callers.
package i2

interface j_2 {
    fun c(result: Any?)
    fun b(code: String, message: String?, details: Any?)
    fun a()
}
