// Stand-in for the secure-storage plugin's biometric migration context, written from its callers.
package Q1

import android.content.SharedPreferences

/** m waits for the migration's end, n is the storage whose cipher changes, k receives the re-encrypted data. */
class c_2(@JvmField val m: i, @JvmField val n: e_2, @JvmField val k: SharedPreferences)
