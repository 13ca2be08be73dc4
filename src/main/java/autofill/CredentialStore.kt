package autofill

/** The logins last synced from Dart. [unlocked] is the one flag: the channel sets it as [synced]. */
object CredentialStore {
    val lock = Any()
    @JvmField @Volatile var unlocked = false
    @Volatile var entries: List<CredentialEntry> = emptyList()
    var synced: Boolean
        get() = unlocked
        set(value) { unlocked = value }
}
