// Stand-in for media3's metadata entry (Metadata.Entry).
package V0

interface f_2
