package unnamed

import org.json.JSONObject

/** A JSON object read leniently: a member that is missing or null reads as null. */
class JsonWrapper(json: String) {
    private val jsonObject = JSONObject(json)

    fun getString(name: String): String? =
        if (jsonObject.isNull(name)) null else jsonObject.get(name).toString()
}
