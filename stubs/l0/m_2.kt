// Stand-in for CameraX's encoder callback (EncoderCallback), written from its implementer.
package l0

interface m_2 {
    fun c(h: h_2)
    fun p()
    fun r(data: i)
    fun s(z: H.z_2)
}
