// Stand-in for Firebase Installations (com.google.firebase:firebase-installations): called members only.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * The installation id (FID) of one Firebase app: made at random on first use and kept in the
 * app's shared preferences, so it stays the same until the app's data is cleared.
 */
public class FirebaseInstallations {
    private final FirebaseApp app;

    FirebaseInstallations(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseInstallations getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static FirebaseInstallations getInstance(FirebaseApp app) {
        return app.get(FirebaseInstallations.class);
    }

    public Task<String> getId() {
        return Tasks.forResult(readOrCreateId());
    }

    synchronized String readOrCreateId() {
        SharedPreferences preferences = app.getApplicationContext()
                .getSharedPreferences("PersistedInstallation." + app.getName(), Context.MODE_PRIVATE);
        String id = preferences.getString("Fid", null);
        if (id == null) {
            id = newFid();
            preferences.edit().putString("Fid", id).apply();
        }
        return id;
    }

    /** 22 URL-safe base64 characters from 128 random bits, the first four bits set to 0111 as in a real FID. */
    private static String newFid() {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = ByteBuffer.allocate(17)
                .putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits())
                .array();
        bytes[16] = bytes[0];
        bytes[0] = (byte) ((0x70) | (bytes[0] & 0x0f));
        String encoded = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return encoded.substring(0, 22);
    }
}
