package autofill

/** A login synced from Dart; [domains] holds the entry's "hints". */
class CredentialEntry(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val username: String,
    @JvmField val password: String,
    @JvmField val url: String,
    @JvmField val domains: List<String>
)
