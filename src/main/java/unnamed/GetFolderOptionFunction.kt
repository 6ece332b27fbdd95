package unnamed

import kotlin.jvm.internal.Lambda

object GetFolderOptionFunction : Lambda<Folder>(1), Function1<ThreadSieve, Folder> {
    override fun invoke(sieve: ThreadSieve): Folder {
        // Valid only for folder sources; a label source throws ClassCastException.
        return (sieve.source as DrawerFolder).folder
    }
}
