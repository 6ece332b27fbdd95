/*
 * Extension functions that reach the dependency provider from Android components. Services,
 * contexts and views cast their application to DaggerComponentProvider, and activities wrap it in
 * an ActivityDaggerProvider; a cast throws ClassCastException if the application lacks that type.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment

fun Service.injector() = application as DaggerComponentProvider

fun Context.injector() = applicationContext as DaggerComponentProvider

fun View.injector() = context.applicationContext as DaggerComponentProvider

fun Activity.injector() = ActivityDaggerProvider(this, application as DaggerComponentProvider)

/**
 * Null while the fragment is not attached to an activity.
 */
fun Fragment.injector() = activity?.injector()

fun FragmentActivity.injector() =
    ActivityDaggerProvider(this, application as DaggerComponentProvider)

/** The same provider as [Fragment.injector], in the property form some dialogs read it. */
val Fragment.injector: ActivityDaggerProvider? get() = injector()
