package app.core.api

/** Key-value storage of the base libraries (app.storage.Storage writes it to SharedPreferences). */
interface StorageBase {
    fun <T> getValueOrDefault(key: String, defaultValue: T): T

    fun containsKey(key: String): Boolean

    fun checkEmpty(): Boolean

    fun putValueOf(key: String, value: Any)

    fun clearAllValues()

    fun removeKeyOf(key: String)
}
