// Stand-in for the variants of Tink's AES-EAX (k, l, m), AES-GCM (n, o, p) and AES-GCM-SIV (q, r, s) parameters.
package A1

class l_2 private constructor(name: String) : P1.Variant(name) {
    companion object {
        @JvmField val k = l_2("TINK")
        @JvmField val l = l_2("CRUNCHY")
        @JvmField val m = l_2("NO_PREFIX")
        @JvmField val n = l_2("TINK")
        @JvmField val o = l_2("CRUNCHY")
        @JvmField val p = l_2("NO_PREFIX")
        @JvmField val q = l_2("TINK")
        @JvmField val r = l_2("CRUNCHY")
        @JvmField val s = l_2("NO_PREFIX")
    }
}
