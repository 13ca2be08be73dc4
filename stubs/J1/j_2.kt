// Stand-in for the variants of Tink's HMAC parameters, written from their callers.
package J1

class j_2 private constructor(name: String) : P1.Variant(name) {
    companion object {
        @JvmField val b = j_2("TINK")
        @JvmField val c = j_2("CRUNCHY")
        @JvmField val d = j_2("LEGACY")
        @JvmField val e = j_2("NO_PREFIX")
    }
}
