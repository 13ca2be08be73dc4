// Stand-in for kotlin.text's split, isBlank and contains, handing on to kotlin-stdlib.
package text

object StringOps {
    @JvmStatic fun split(s: CharSequence, delimiters: CharArray) = s.split(*delimiters)
    @JvmStatic fun isBlank(s: CharSequence) = s.isBlank()
    @JvmStatic fun contains(s: CharSequence, other: CharSequence, ignoreCase: Boolean) = s.contains(other, ignoreCase)
}
