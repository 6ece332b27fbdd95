package unnamed

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import to.go.db.ContactsDatabase
import to.go.db.MailDatabase

/**
 * The device side of one signed-in mailbox's graph (MainComponent): its folder [sessionDir] (the
 * prefix of its stores, files and databases), its stored session, and the lifetime its
 * subscriptions and coroutines run in until it signs out.
 */
class MailModule(
    val sessionDir: String,
    val sessionStore: SessionStore,
) {
    val compositeDisposable = CompositeDisposable()

    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val email: String get() = sessionStore.email

    val mailId: Long get() = sessionStore.mailIdNumber

    val accountId: Long get() = sessionStore.accountId

    fun provideMailDatabase(context: Context): MailDatabase =
        MailDatabaseModule().provideMailDatabase(context, "$sessionDir-mail.db")

    fun provideContactsDatabase(context: Context): ContactsDatabase =
        MailDatabaseModule().provideContactsDatabase(context, "$sessionDir-contacts.db")

    fun provideSessionFileUtils(context: Context): SessionFileUtils = SessionFileUtils(context, sessionDir)
}
