// Stand-in for merged static helpers: Pigeon pigeon_newInstance failure reports.
package h0

import android.util.Log

/**
 * Both helpers only log an error and ignore j.
 */
object d_2 {
    @JvmStatic fun t(error: o2.m_2, apiName: String, j: Any?) {
        Log.e("PigeonProxyApiRegistrar", "Failed to create new Dart proxy instance of $apiName: ${error.i}, ${error.j}, ${error.k}", error)
    }

    @JvmStatic fun s(code: String, message: String, details: String, apiName: String, j: Any?) {
        t(o2.m_2(code, message, details), apiName, j)
    }
}
