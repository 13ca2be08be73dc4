// Stand-in for Flutter's engine-holding delegate of the activity embedding, written from its callers.
package embedding

class FlutterEngineHolder(@JvmField val delegate: Delegate) {
    class Delegate(@JvmField val engineFromHost: Boolean)
}
