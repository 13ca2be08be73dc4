// Stand-in for media3's MP4 orientation entry (Mp4OrientationData), in degrees.
package X0

data class c_2(val a: Int) : V0.f_2
