// Stand-in for Flutter's JNI bridge to the native engine: no native library; it records the semantics actions sent.
package io.flutter.embedding.engine

import io.flutter.view.e_2

class FlutterJNI {
    /** Each action as [node id, action, arguments], in order. */
    @JvmField
    val semanticsActions = ArrayList<List<Any?>>()

    fun dispatchSemanticsAction(id: Int, action: e_2) = dispatchSemanticsAction(id, action, null)

    fun dispatchSemanticsAction(id: Int, action: e_2, args: Any?) {
        // Any thread is accepted. FlutterJNI requires the main thread and an attached native
        // engine.
        synchronized(semanticsActions) { semanticsActions.add(listOf(id, action, args)) }
    }
}
