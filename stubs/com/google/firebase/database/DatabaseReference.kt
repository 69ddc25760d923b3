// Stand-in for Firebase Realtime Database (com.google.firebase.database): a path in the database. With no server
// behind it, each read and write answers with a failed Task (a DatabaseException), delivered like the real one's.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(val path: String) {

    fun child(pathString: String): DatabaseReference = DatabaseReference("$path/$pathString")

    fun get(): Task<DataSnapshot> = Tasks.forException(noServer())

    fun updateChildren(update: Map<String, Any>): Task<Void> = Tasks.forException(noServer())

    private fun noServer() = DatabaseException("No database server for $path")
}
