/*
 * Room type converters store lists of email addresses or strings in one text column as Gson JSON,
 * and rebuild the lists on read.
 */
package to.go.cydanix.poko

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import unnamed.EmailAddress

object ContactConverters {
    @TypeConverter
    @JvmStatic
    fun contactsToJson(list: List<EmailAddress>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun stringsToJson(list: List<String>): String {
        return Gson().toJson(list)
    }

    @TypeConverter
    @JvmStatic
    fun contactsFromJson(value: String?): List<EmailAddress> {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise lose.
        val listType = object : TypeToken<List<EmailAddress>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun stringsFromJson(value: String): List<String> {
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(value, listType)
    }
}
