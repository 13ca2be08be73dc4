// Stand-in for CameraX's audio settings builder (AudioSettings.Builder) in mode 8, written from its callers; d() builds and checks.
package B

class f2_2(@JvmField val a: Int) {
    @JvmField var j = -1 // audio source
    @JvmField var k = -1 // capture sample rate
    @JvmField var l = -1 // encode sample rate
    @JvmField var m = -1 // channel count
    @JvmField var n = -1 // audio format

    fun d(): Any {
        val missing = listOf("audioSource" to j, "captureSampleRate" to k, "encodeSampleRate" to l,
            "channelCount" to m, "audioFormat" to n).filter { it.second == -1 }.map { it.first }
        require(missing.isEmpty()) { "Missing required properties: $missing" }
        require(k > 0 && l > 0 && m > 0) { "Sample rates and channel count must be positive" }
        return Settings(j, k, l, m, n)
    }

    data class Settings(val source: Int, val captureRate: Int, val encodeRate: Int, val channels: Int, val format: Int)
}
