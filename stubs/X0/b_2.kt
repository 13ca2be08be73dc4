// Stand-in for media3's MP4 location entry (Mp4LocationData).
package X0

data class b_2(val latitude: Float, val longitude: Float) : V0.f_2
