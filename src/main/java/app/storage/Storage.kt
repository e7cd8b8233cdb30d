/*
 * Gives any implementing type default storage methods backed by SpStorage, so an implementer gets
 * preference-based persistence without writing members. The nested StorageDefaults object offers
 * the same operations as deprecated functions that take the storage explicitly and are routed
 * through SpStorage's alias methods.
 */
package app.storage

import android.annotation.SuppressLint
import app.core.api.StorageBase

interface Storage : StorageBase {

    override fun <T> getValueOrDefault(key: String, defaultValue: T): T {
        val ret = SpStorage.getValue(this, key, defaultValue)
        // The cast is unchecked and the read type follows defaultValue, so reading an Int key with
        // a Long default can throw ClassCastException inside SharedPreferences rather than here.
        return ret as T
    }

    override fun containsKey(key: String): Boolean {
        return SpStorage.hasKey(this, key)
    }

    override fun checkEmpty(): Boolean {
        return SpStorage.isEmpty(this)
    }

    override fun putValueOf(key: String, value: Any) {
        // Writes are applied asynchronously, and a Double is stored as a Float.
        SpStorage.putValue(this, key, value)
    }

    @SuppressLint("ApplySharedPref")
    override fun clearAllValues() {
        // Clears every key, not only those written through this instance, since all instances
        // share spEntity.
        SpStorage.clearAll(this)
    }

    @SuppressLint("ApplySharedPref")
    override fun removeKeyOf(key: String) {
        SpStorage.removeKey(this, key)
    }

    object StorageDefaults {

        @Deprecated("")
        fun <T> getValue(storage: Storage, key: String, defaultValue: T): T {
            return SpStorage.getValueOrDefault(
                storage,
                key,
                defaultValue
            ) as T
        }

        @Deprecated("")
        fun hasKey(storage: Storage, key: String): Boolean {
            return SpStorage.containsKey(
                storage,
                key
            )
        }

        @Deprecated("")
        fun isEmpty(storage: Storage): Boolean {
            return SpStorage.checkEmpty(
                storage
            )
        }

        @Deprecated("")
        fun putValue(storage: Storage, key: String, value: Any) {
            SpStorage.putValueOf(
                storage,
                key,
                value
            )
        }

        @SuppressLint("ApplySharedPref")
        @Deprecated("")
        fun clearAll(storage: Storage) {
            SpStorage.clearAllValues(
                storage
            )
        }

        @SuppressLint("ApplySharedPref")
        @Deprecated("")
        fun removeKey(storage: Storage, key: String) {
            SpStorage.removeKeyOf(
                storage,
                key
            )
        }
    }
}
