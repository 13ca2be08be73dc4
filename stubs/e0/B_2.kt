// Stand-in for the Flutter engine's method call, also a message reply, written from its callers.
package e0

class B_2 : j2.c_2 {
    @JvmField
    var k: Any? = null
    @JvmField
    var j: Any? = null
    private var reply: a2.f_2? = null
    private var codec: j2.t_2? = null

    constructor(method: String?, arguments: Any?) {
        k = method
        j = arguments
    }

    constructor(reply: a2.f_2, codec: j2.t_2) {
        this.reply = reply
        this.codec = codec
    }

    /**
     * Arguments that are not a map give null. MethodCall.argument throws ClassCastException unless
     * they are a map or a JSONObject.
     */
    fun D(key: String): Any? = (j as? Map<*, *>)?.get(key)

    /** Encodes the value and sends it; a reply goes out once. */
    override fun x(message: Any?) {
        val r = checkNotNull(reply) { "Reply already submitted" }
        reply = null
        r.a(codec!!.encodeMessage(message))
    }
}
