// Stand-in for the Flutter engine's JNI factory slot, written from its callers.
package O1

class i(@JvmField val a: Int)
