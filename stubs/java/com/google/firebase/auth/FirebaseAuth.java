/*
 * Stand-in for Firebase Authentication, which no registry here serves. Sign-in services are not
 * rebuilt: the SDK only fetches the instance at start, and this hands back one plain object.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
