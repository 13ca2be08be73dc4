// Stand-in for a host instance that Dart asked to create, keeping its Pigeon API.
package o2

class b_2(@JvmField val a: c_2)
