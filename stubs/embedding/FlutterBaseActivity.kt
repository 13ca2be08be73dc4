// Stand-in for Flutter's activity embedding: makes the engine and the Flutter view, then configures the engine.
package embedding

import android.app.Activity
import android.os.Bundle
import engine.FlutterEngineHandle

open class FlutterBaseActivity : Activity() {
    /** Set only when a host hands in its engine; the engine made here leaves it null. */
    @JvmField
    var engineHolder: FlutterEngineHolder? = null
    @JvmField
    var flutterEngine: FlutterEngineHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val engine = FlutterEngineHandle(this)
        flutterEngine = engine
        val view = Y1.t_2(this, engine)
        setContentView(view)
        view.requestFocus()
        configureFlutterEngine(engine)
    }

    /**
     * Empty here. FlutterActivity's default registers the generated plugins unless the engine came
     * from a host.
     */
    open fun configureFlutterEngine(flutterEngine: FlutterEngineHandle) {}
}
