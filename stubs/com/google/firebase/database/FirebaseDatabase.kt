// Stand-in for Firebase Realtime Database (com.google.firebase.database), which no registry here serves. The app
// uses it as its licence-serial server and its update source; there is no server behind this stand-in, so every
// read and write fails (see DatabaseReference): the licence check always refuses and no update is found.
package com.google.firebase.database

class FirebaseDatabase private constructor() {

    val reference: DatabaseReference = DatabaseReference("")

    companion object {

        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
