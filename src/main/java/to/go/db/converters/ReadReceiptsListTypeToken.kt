/*
 * Subclassing TypeToken keeps List<Any> visible to Gson at runtime.
 */
package to.go.db.converters

import com.google.gson.reflect.TypeToken

class ReadReceiptsListTypeToken : TypeToken<List<Any>>()
