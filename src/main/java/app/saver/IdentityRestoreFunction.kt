package app.saver

// Restores a value unchanged
internal object IdentityRestore : (Any) -> Any {
    /**
     * Hands back the stored value as is, mirroring IdentitySave.
     */
    override fun invoke(value: Any): Any = value
}
