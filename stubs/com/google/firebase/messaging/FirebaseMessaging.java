// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: automatic initialization is on, as Firebase has it
// unless the manifest turns it off; the registration token is a random id made once per install.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public boolean isAutoInitEnabled() {
        return true;
    }

    /** This install's registration token, made on first use. */
    synchronized String token(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }
}
