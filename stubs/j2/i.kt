// Stand-in for the Flutter engine's event channel, written from its callers.
package j2

import app.keystore.SecureStorageHolder
import messaging.MessageTransport

class i(@JvmField val a: MessageTransport, @JvmField val b: String, @JvmField val c: MethodCodec = MethodCodec) {
    /** "listen" and "cancel" go to a SecureStorageHolder kind 27 over this channel; null unregisters. */
    fun setStreamHandler(handler: h_2?) = a.setMessageHandler(b, handler?.let { SecureStorageHolder(this, it) })
}
