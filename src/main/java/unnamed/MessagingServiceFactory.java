/*
 * Queue request that only holds the FirebaseMessaging instance it was built with and declares no
 * methods.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingServiceFactory implements TokenRequestQueue.Request {

    public final FirebaseMessaging firebaseMessaging;

    public MessagingServiceFactory(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;

    }

}
