// Stand-in for the futures library's FutureCallback, written from its callers.
package S

interface c_2 {
    fun a(value: Any?)
    fun k(error: Throwable)
}
