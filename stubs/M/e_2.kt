// Stand-in for CameraX's capture error event (request id and ImageCaptureException), written from its callers.
package M

class e_2(@JvmField val a: Int, @JvmField val b: H.k0_2)
