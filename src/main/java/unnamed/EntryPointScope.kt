package unnamed

import javax.inject.Scope

/** One instance for the screen that builds it (the Mail tab's banners). */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class EntryPointScope
