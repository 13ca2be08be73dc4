// Stand-in for the Flutter engine's event channel stream handler, written from its callers.
package j2

interface h_2 {
    fun c(sink: g_2)
    fun onCancel()
}
