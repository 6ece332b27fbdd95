/*
 * Gson type token describing a Set of String, so that generic type is available at runtime.
 */
package to.go.bratanix.storage

import com.google.gson.reflect.TypeToken

class StorageBannersInteractedTypeToken: TypeToken<Set<String>>()
