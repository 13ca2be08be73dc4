// Stand-in for AndroidX's ViewModelProviders.ViewModelKey (the extras key of a model's key), written from its callers.
package T0

class b_2 private constructor() {
    companion object {
        @JvmField
        val a = b_2()
    }
}
