// Stand-in for VideoCapture's stream-update capture callback, written from its callers.
package e0

import java.util.concurrent.atomic.AtomicBoolean

class O_2(private val done: AtomicBoolean, private val completer: r0.i, private val source: N.I0_2) {
    /** A capture completed with the tag bundle [tags]: the first one tagged with this completer completes it. */
    fun a(tags: N.w0_2) {
        if (!done.get() && tags.a["androidx.camera.video.VideoCapture.streamUpdate"] == completer.hashCode()) {
            completer.a(null)
            done.set(true)
            source.b.a.remove(this)
        }
    }
}
