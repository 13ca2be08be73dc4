// Stand-in for CameraX's ImageCaptureException: error code a, message and cause.
package H

class k0_2(@JvmField val a: Int, message: String?, cause: Throwable?) : Exception(message, cause)
