/*
 * Holds the last synced logins and the unlocked flag in volatile fields, so other threads read
 * their latest values.
 */
package autofill

/** The logins last synced from Dart. [unlocked] is set by syncing and cleared by clearCredentials. */
object CredentialStore {
    val lock = Any()
    @JvmField @Volatile var unlocked = false
    @Volatile var entries: List<CredentialEntry> = emptyList()
}
