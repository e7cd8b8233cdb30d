/*
 * Reads and writes primitive values in the shared preferences instance held by spEntity, for the
 * Storage interface and its deprecated helpers. Every method fetches spEntity afresh and, when it
 * is null, does nothing or returns the default or false. The type used for a key is chosen from
 * the default passed on reading or from the value on writing. The six alias methods at the end
 * only forward to the main ones.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.tz.storage.spEntity

internal object SpStorage {
    fun getValue(self: Storage, key: String, def: Any?): Any? {
        val preferences = spEntity
        // If spEntity is null the default comes back unchanged, and a read that yields null also
        // falls back to def.
        return preferences?.let { readValue(self, it, key, def) } ?: def
    }

    fun hasKey(self: Storage, key: String): Boolean {
        val preferences = spEntity
        return preferences?.contains(key) ?: false
    }

    fun isEmpty(self: Storage): Boolean {
        val preferences = spEntity
        return preferences?.all.isNullOrEmpty()
    }

    fun putValue(self: Storage, key: String, value: Any) {
        val preferences = spEntity
        val editor = preferences?.edit()
        editor?.let {
            writeValue(self, it, key, value)
            // apply writes asynchronously, while clearAll and removeKey commit synchronously.
            it.apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun clearAll(self: Storage) {
        val preferences = spEntity
        val editor = preferences?.edit()
        editor?.clear()?.commit()
    }

    @SuppressLint("ApplySharedPref")
    fun removeKey(self: Storage, key: String) {
        val preferences = spEntity
        val editor = preferences?.edit()
        editor?.remove(key)?.commit()
    }

    private fun readValue(self: Storage, access: SharedPreferences, key: String, def: Any?): Any? {
        // A Double is kept as a Float, so precision is lost: 0.1 reads back as about
        // 0.10000000149. A null def or any other type throws NotImplementedError.
        return when (def) {
            is String -> access.getString(key, def)
            is Long -> access.getLong(key, def)
            is Float -> access.getFloat(key, def)
            is Int -> access.getInt(key, def)
            is Boolean -> access.getBoolean(key, def)
            is Double -> access.getFloat(key, def.toFloat()).toDouble()
            else -> throw NotImplementedError("没有实现${def}对象存储")
        }
    }

    private fun writeValue(
        self: Storage,
        access: SharedPreferences.Editor,
        key: String,
        value: Any
    ) {
        when (value) {
            is String -> access.putString(key, value)
            is Long -> access.putLong(key, value)
            is Float -> access.putFloat(key, value)
            is Int -> access.putInt(key, value)
            is Boolean -> access.putBoolean(key, value)
            is Double -> access.putFloat(key, value.toFloat())
            else -> throw NotImplementedError("没有实现${value.javaClass.componentType}对象存储")
        }
    }

    fun getValueOrDefault(self: Storage, key: String, def: Any?): Any? {
        return getValue(self, key, def)
    }

    fun containsKey(self: Storage, key: String): Boolean {
        return hasKey(self, key)
    }

    fun checkEmpty(self: Storage): Boolean {
        return isEmpty(self)
    }

    fun putValueOf(self: Storage, key: String, value: Any) {
        putValue(self, key, value)
    }

    fun clearAllValues(self: Storage) {
        clearAll(self)
    }

    fun removeKeyOf(self: Storage, key: String) {
        removeKey(self, key)
    }
}
