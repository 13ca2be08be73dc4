// Stand-in for the camera plugin's Pigeon proxy-API registrar: binary messenger j and instance manager c.
package o2

open class t_2(@JvmField val j: Any?) {
    @JvmField val c = InstanceManager()
}
