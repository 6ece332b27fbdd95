/*
 * Stores a thread's folder ids and participant pairs as Gson JSON and reads them back.
 */
package to.go.db.converters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import unnamed.AddressPair

object ThreadConverters {
    private val gson: Gson = Gson()

    @JvmStatic
    fun folderListToString(folderList: List<Int>?): String? =
        folderList?.let { gson.toJson(it) }

    @JvmStatic
    fun participantsToString(participant: List<AddressPair>?): String? =
        participant?.let { gson.toJson(it) }

    /**
     * A null column reads as an empty list, so null and an empty array cannot be told apart once
     * read.
     */
    @JvmStatic
    fun stringToFolderList(data: String?): List<Int> =
        data?.let { gson.fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type) } ?: emptyList()

    @JvmStatic
    fun stringToParticipantList(data: String?): List<AddressPair> =
        data?.let { gson.fromJson<List<AddressPair>>(it, object : TypeToken<List<AddressPair>>() {}.type) } ?: emptyList()
}
