// Stand-in for CameraX's mutable tag bundle, written from its callers.
package N

class w0_2 {
    @JvmField val a: MutableMap<String, Any?> = HashMap()
}
