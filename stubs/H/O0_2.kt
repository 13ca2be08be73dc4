// Stand-in for CameraX's operation-cancelled exception, written from its callers.
package H

class O0_2(message: String, cause: Throwable) : RuntimeException(message, cause)
