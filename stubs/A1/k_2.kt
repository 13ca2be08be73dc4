// Stand-in for CameraX's capture node (CaptureNode): hands images and capture errors on to its output edge, written from its callers.
package A1

class k_2 {
    /** The current capture request (an M.n_2), or null when none is in progress. */
    @JvmField var a_3: Any? = null
    @JvmField val images = ArrayList<Any>()
    @JvmField val errors = ArrayList<M.e_2>()

    fun h(image: Any) {
        images.add(image)
    }

    fun j(error: M.e_2) {
        errors.add(error)
    }
}
