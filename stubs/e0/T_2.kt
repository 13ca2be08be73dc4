// Stand-in for CameraX's VideoCapture use case, written from its callers.
package e0

/**
 * The body is empty, so none of VideoCapture's members exist here.
 */
class T_2
