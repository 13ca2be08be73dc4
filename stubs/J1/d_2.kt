// Stand-in for the variants of Tink's AES-CMAC parameters, written from their callers.
package J1

class d_2 private constructor(name: String) : P1.Variant(name) {
    companion object {
        @JvmField val b = d_2("TINK")
        @JvmField val c = d_2("CRUNCHY")
        @JvmField val d = d_2("LEGACY")
        @JvmField val e = d_2("NO_PREFIX")
    }
}
