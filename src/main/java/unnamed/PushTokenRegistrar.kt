package unnamed

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import to.go.melvirex.cassie.PushTokenStore

/**
 * Tells the server this device's push token for one mailbox: the mail Firebase app's token goes out
 * through PushSender (settings/add) once the mailbox is signed in and whenever Firebase makes a new
 * one, and PushTokenStore keeps the token the server has, so the same one is not sent again.
 */
class PushTokenRegistrar(
    private val pushSender: PushSender,
    private val pushTokenStore: PushTokenStore,
    private val firebaseMessaging: FirebaseMessaging,
    private val disposables: CompositeDisposable,
) {
    /** Sends the present token, if the server doesn't have it yet. */
    fun register() {
        firebaseMessaging.token.addOnSuccessListener { register(it) }
    }

    fun register(token: String) {
        if (token.isEmpty() || pushTokenStore.isMailAppToken(token)) return
        pushSender.sendPush(PushRequestPayload(token, "mail"))
            .subscribeOn(Schedulers.io())
            .subscribe({ pushTokenStore.storeMailAppToken(token) }, { log.warn("Failed to send the push token", it) })
            .addTo(disposables)
    }

    companion object {
        private val log = LoggerFactory.getLogger(PushTokenRegistrar::class.java, "push")
    }
}
