// Stand-in for kotlin.text's isBlank (e0) and contains (Y) under their obfuscated names; same code as text.StringOps.
package R2

import text.StringOps

object b_2 {
    @JvmStatic fun e0(s: CharSequence) = StringOps.isBlank(s)
    @JvmStatic fun Y(s: CharSequence, other: CharSequence, ignoreCase: Boolean) = StringOps.contains(s, other, ignoreCase)
}
