// Stand-in for Flutter's semantics action, written from its callers.
package io.flutter.view

enum class e_2(@JvmField val value: Int) {
    /**
     * Only five of AccessibilityBridge.Action's values exist.
     */
    TAP(1), LONG_PRESS(2), SHOW_ON_SCREEN(1 shl 8), SET_SELECTION(1 shl 11), SET_TEXT(1 shl 21)
}
