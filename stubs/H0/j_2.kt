// Stand-in for AndroidX's InputContentInfoCompat on API 25+ (over the framework InputContentInfo), written from its callers.
package H0

import android.view.inputmethod.InputContentInfo

class j_2(@JvmField val a: InputContentInfo) : h_2 {
    override fun f() = a.description

    override fun g(): Any? = a

    override fun i() = a.contentUri

    override fun l() = a.requestPermission()

    override fun n() = a.linkUri
}
