/*
 * Activity and Context extensions that open the home screen, route intents that carry an email id
 * or customer and bundle ids to the sessions manager, and resolve a theme drawable. Missing id
 * extras read as 0, and openEmailThread and updateAccountPair treat 0 as nothing to do.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.TypedValue
import to.go.bratanix.HomeActivity
import to.go.bratanix.HomeActivity.Companion.createHomeIntent
import to.go.bratanix.account.AccountSource
import androidx.core.content.ContextCompat

public fun Activity.openHomeWithSource(source: AccountSource = AccountSource.Mail) {
    // CLEAR_TOP reuses an existing home activity and removes those above it, and the zero
    // transition suppresses the animation.
    val intent = Intent(this, HomeActivity::class.java).putExtra("SOURCE", source.name).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    startActivity(intent)
    overridePendingTransition(0, 0)
}

public fun Activity.openHomeIfNotified(source: AccountSource = AccountSource.Mail) {
    // Home is opened only for a notification launch, but finish always runs, so this activity
    // closes either way.
    val from_notification = intent.getBooleanExtra("from_notification", false)
    if (from_notification) {
        val intent = createHomeIntent(source).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        startActivity(intent)
    }
    finish()
}

public fun Activity.handleEmailIntent() {
    intent.getLongExtra("email", 0L).also { emailId ->
        openEmailThread(emailId)
    }
}

public fun Activity.handleDeepLink() {
    val emailId = intent.getLongExtra("email", 0L)
    val customerId = intent.getLongExtra("customer_id", 0L)
    val bundleId = intent.getLongExtra("bundle_id", 0L)
    // An email id takes precedence, and customer routing also needs a non-zero bundle id.
    when {
        emailId > 0L -> openEmailThread(emailId)
        customerId > 0L -> updateAccountPair(customerId, bundleId)
    }
}

/**
 * With home, a fresh task starts with home beneath the login screen; without it, login alone
 * becomes the root of a cleared new task. NEW_TASK lets a non-Activity Context start it.
 */
public fun Context.startHomeWithLogin(withHome: Boolean, loginActivityIntent: Intent) {
    if (withHome) {
        val homeTaskIntent = Intent(this, HomeActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK,
        )
        homeTaskIntent.also {
            startActivities(arrayOf(homeTaskIntent, loginActivityIntent))
        }
    } else {
        loginActivityIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK,
        ).also {
            startActivity(it)
        }
    }
}

public fun Context.updateAccountPair(customerId: Long, bundleId: Long) {
    if (customerId != 0L && bundleId != 0L) {
        injector().repository.sessionsManager.updateBundleSession(customerId, bundleId)
    }
}

public fun Context.openEmailThread(emailId: Long) {
    if (emailId == 0L) {
        return
    }
    injector().repository.sessionsManager.selectMailSession(emailId)
}

public fun Context.resolveDrawableAttr(attributeId: Int): Drawable? {
    val value = TypedValue()
    // Passing true resolves references, so resourceId points at the final drawable resource.
    theme.resolveAttribute(attributeId, value, true)
    return ContextCompat.getDrawable(this, value.resourceId)
}

public fun Context.accountFromIntent(intent: Intent): MainComponent {
    val emailId = intent.getLongExtra("email", 0L)
    // Throws when no session exists for the id, including when the extra is absent and the id is
    // 0.
    return injector().repository.sessionsManager.getMailSession(emailId)!!
}
