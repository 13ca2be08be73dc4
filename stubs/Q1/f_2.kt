// Stand-in for the secure-storage plugin's options, read from the call's "options" map (AndroidOptions names).
package Q1

class f_2(options: Map<*, *>?) {
    @JvmField
    val p: Map<*, *> = options ?: emptyMap<Any, Any>()
    /** Wipe everything and answer "Data has been reset" instead of an error. */
    @JvmField
    val d = on("resetOnError")
    /** With g and without e, values are kept as they are, without this plugin's cipher. */
    @JvmField
    val g = on("encryptedSharedPreferences")
    @JvmField
    val e = on("migrateOnAlgorithmChange")
    /** Strong biometrics only, no device credential. */
    @JvmField
    val i = p["biometricType"] == "strongBiometricOnly"
    /** Name of the data preferences. */
    @JvmField
    val n = p["sharedPreferencesName"] as? String ?: "FlutterSecureStorage"
    /** Preference key prefix. */
    @JvmField
    val k = (p["preferencesKeyPrefix"] as? String ?: "FlutterSecureStorage") + "_"

    private fun on(name: String) = p[name].toString() == "true"

    /** Key alias suffix. */
    fun c(): String = p["storageNamespace"] as? String ?: ""
}
