// Stand-in for the Firebase Realtime Database's DatabaseError (never raised by the stand-in).
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
