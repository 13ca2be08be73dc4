// Stand-in for the Flutter engine's binary messenger interface, written from its callers.
package messaging

import java.nio.ByteBuffer

interface MessageTransport {
    fun send(channel: String, message: ByteBuffer?, callback: a2.f_2?)
    fun setMessageHandler(channel: String, handler: j2.d_2?)
}
