// Stand-in for CameraX's encode exception (EncodeException).
package l0

class h_2(message: String?, cause: Throwable? = null) : Exception(message, cause)
