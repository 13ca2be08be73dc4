// Stand-in for the Flutter engine's Dart executor: an in-memory messenger; the Dart side is whoever holds it.
package a2

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import messaging.MessageTransport

class b_2 private constructor(
    private val own: ConcurrentHashMap<String, j2.d_2>,
    private val peer: ConcurrentHashMap<String, j2.d_2>,
    other: b_2?
) : MessageTransport {
    constructor() : this(ConcurrentHashMap(), ConcurrentHashMap(), null)

    @JvmField
    val messenger: MessageTransport = this
    /** The Dart side's end: what it sends goes to the platform's handlers, what the platform sends to its handlers. */
    @JvmField
    val dart: b_2 = other ?: b_2(peer, own, this)

    /** A message goes to the other end's handler on the channel; with none the callback gets null. */
    override fun send(channel: String, message: ByteBuffer?, callback: f_2?) {
        // The handler runs at once on the sending thread; in the Flutter engine, a message reaches
        // its platform handler later, on the platform thread.
        val handler = peer[channel]
        if (handler == null) callback?.a(null)
        else handler.u(message ?: ByteBuffer.allocate(0), callback ?: f_2 {})
    }

    override fun setMessageHandler(channel: String, handler: j2.d_2?) {
        if (handler == null) own.remove(channel) else own[channel] = handler
    }
}
