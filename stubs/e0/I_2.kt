// Stand-in for CameraX's video Recorder, the parts its encoder callback uses; the muxer D is a plain device stand-in (written samples).
package e0

class I_2(@JvmField val G: l0.A_2, @JvmField var audioEnabled: Boolean) {
    @JvmField var u: H.m_2? = null
    @JvmField var H_3: H.z_2? = null
    @JvmField var D: MutableList<ByteArray>? = null
    @JvmField var s = false
    @JvmField var W: l0.i? = null
    @JvmField val X = AudioBuffer()

    fun r(): Boolean = audioEnabled

    /** Starts the muxer and writes the cached keyframe W first. */
    fun J(state: g_2) {
        D = ArrayList()
        W?.let {
            W = null
            R(it, state)
            it.close()
        }
    }

    fun R(data: l0.i, state: g_2) {
        D!!.add(data.bytes())
    }

    /** Pending audio samples not yet muxed. */
    class AudioBuffer {
        @JvmField val q = ArrayDeque<l0.i>()
        fun c(): Boolean = q.isEmpty()
    }
}
