// Stand-in for CameraX's processing request (ProcessingRequest): the request id, written from its callers.
package M

class n_2(@JvmField val a_3: Int)
