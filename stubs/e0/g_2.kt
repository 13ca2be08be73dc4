// Stand-in for CameraX's recording record (Recorder.RecordingRecord); opaque to its callers.
package e0

class g_2
