// Stand-in for media3's MP4 timestamp entry (Mp4TimestampData): seconds since 1904-01-01.
package X0

data class d_2(val a: Long, val b: Long) : V0.f_2
