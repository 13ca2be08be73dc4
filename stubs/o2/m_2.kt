// Stand-in for the camera plugin's Pigeon error (FlutterError): code i, message j, details k.
package o2

class m_2(@JvmField val i: String, @JvmField val j: String?, @JvmField val k: Any?) : Throwable(j)
