// Stand-in for CameraX's surface transformation info (SurfaceRequest.TransformationInfo): rotation in degrees.
package H

class m_2(@JvmField val a: Int)
