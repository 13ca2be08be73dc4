// Stand-in for CameraX's live-data observable (the holder fetched by DispatchHandler mode 5), written from its callers.
package A1

class n_2 {
    @JvmField val a = androidx.lifecycle.A_2()
}
