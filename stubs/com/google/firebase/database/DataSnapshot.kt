// Stand-in for Firebase Realtime Database (com.google.firebase.database): the data at one path, as a read would
// deliver it (a value, or a Map of child names to values). The stand-in's reads all fail, so none is made there.
package com.google.firebase.database

class DataSnapshot(val ref: DatabaseReference, val value: Any?) {

    fun exists(): Boolean = value != null

    fun child(path: String): DataSnapshot = DataSnapshot(ref.child(path), (value as? Map<*, *>)?.get(path))

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? = value as T?
}
