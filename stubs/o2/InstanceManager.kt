// Stand-in for the camera plugin's Pigeon instance manager: instances by identifier.
package o2

class InstanceManager {
    @JvmField val instances = HashMap<Long, Any>()

    /** Adds an instance that Dart created under its identifier. */
    fun a(identifier: Long, instance: Any) {
        // Negative identifiers are accepted; Pigeon's InstanceManager rejects them.
        require(identifier !in instances) { "Identifier has already been added: $identifier" }
        instances[identifier] = instance
    }
}
