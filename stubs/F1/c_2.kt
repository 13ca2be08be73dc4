// Stand-in for the variants of Tink's AES-SIV parameters, written from their callers.
package F1

class c_2 private constructor(name: String) : P1.Variant(name) {
    companion object {
        @JvmField val b = c_2("TINK")
        @JvmField val c = c_2("CRUNCHY")
        @JvmField val d = c_2("NO_PREFIX")
    }
}
