// Stand-in for kotlin.text's startsWith, handing on to kotlin-stdlib.
package text

object StringMatch {
    @JvmStatic fun startsWith(s: String, prefix: String, ignoreCase: Boolean) = s.startsWith(prefix, ignoreCase)
}
