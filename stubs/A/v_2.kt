// Stand-in for an AndroidX class holding one value j (InputContentInfoCompat, key material) or a platform ContentInfo.Builder, written from its callers.
package A

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class v_2 : F0.c_2 {
    @JvmField
    var j: Any?

    constructor(j: Any?) {
        this.j = j
    }

    /** The API 31+ content builder: j is a platform ContentInfo.Builder. */
    constructor(clip: ClipData, source: Int) {
        j = ContentInfo.Builder(clip, source)
    }

    override fun g(uri: Uri?) {
        (j as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun setExtras(b: Bundle?) {
        (j as ContentInfo.Builder).setExtras(b)
    }

    override fun build() = F0.e_2((j as ContentInfo.Builder).build())
}
