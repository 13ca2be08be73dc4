// Stand-in for the Flutter engine's basic message channel, written from its callers.
package A1

import messaging.MessageTransport

class f_2(
    private val messenger: MessageTransport,
    private val name: String,
    private val codec: j2.t_2,
    taskQueue: Any?,
    mode: Int,
    flag: Boolean
) {
    /** Decodes each message for the handler, which answers through an e0.B_2 reply; null unregisters. */
    fun R(handler: j2.b_2?) {
        // taskQueue is ignored here; Flutter's BasicMessageChannel registers the handler on it.
        messenger.setMessageHandler(name, handler?.let { h ->
            j2.d_2 { buffer, reply -> h.b(codec.decodeMessage(buffer), e0.B_2(reply, codec)) }
        })
    }
}
