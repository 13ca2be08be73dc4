// Stand-in for AndroidX's ContentInfoCompat (clip, source, flags, link URI, extras), written from its callers.
package F0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class e_2(@JvmField val a: ClipData, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Uri?, @JvmField val e: Bundle?) {
    constructor(info: ContentInfo) : this(info.clip, info.source, info.flags, info.linkUri, info.extras)

    /**
     * Builds a fresh ContentInfo on each call; AndroidX returns the one it wraps.
     */
    fun f(): ContentInfo = ContentInfo.Builder(a, b).setFlags(c).setLinkUri(d).setExtras(e).build()
}
