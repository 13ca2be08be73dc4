// Stand-in for CameraX's transformation-info listener, written from its callers.
package H

fun interface i0 {
    fun a(value: m_2)
}
