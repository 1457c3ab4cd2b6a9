// Stand-in for the Firebase Realtime Database's FirebaseDatabase (the tree is the JSON file named by the system property "firebase.database.file").
package com.google.firebase.database;

public class FirebaseDatabase {
    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // A new object on each call; Firebase returns one shared instance.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
