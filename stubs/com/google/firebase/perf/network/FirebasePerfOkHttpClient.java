// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf): called members
// only. The call runs as given; no timing is sent anywhere.
package com.google.firebase.perf.network;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
