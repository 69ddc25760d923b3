// Stand-in for Firebase Realtime Database (com.google.firebase.database): the error of a failed read or write.
package com.google.firebase.database

class DatabaseException(message: String) : RuntimeException(message)
