// Stand-in for media3's MP4 key/value metadata entry (MdtaMetadataEntry); equal entries are one.
package X0

data class a_2(val key: String, val value: String) : V0.f_2
