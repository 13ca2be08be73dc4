// Stand-in for CameraX's audio spec (AudioSpec); nothing reads it.
package e0

class a_2
