// Stand-in for AndroidX's ContentInfoCompat builder below API 31, written from its callers.
package F0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

class d_2 : c_2 {
    @JvmField
    var j: ClipData? = null
    @JvmField
    var k = 0
    private var link: Uri? = null
    private var extras: Bundle? = null

    override fun g(uri: Uri?) {
        link = uri
    }

    override fun setExtras(b: Bundle?) {
        extras = b
    }

    /**
     * Flags here are always 0; AndroidX's builder keeps the value given to setFlags.
     */
    override fun build() = e_2(j!!, k, 0, link, extras)
}
