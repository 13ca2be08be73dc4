// Stand-in for CameraX's audio profile (EncoderProfilesProxy.AudioProfileProxy): sample rate d, channel count e.
package N

class h_2(@JvmField val d: Int, @JvmField val e: Int)
