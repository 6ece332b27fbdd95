/*
 * Returns true only when the string parses as a JSON object, so empty strings, arrays and any
 * thrown exception all give false.
 */
package unnamed

import org.json.JSONObject

class JsonValidator2 {
    companion object {
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.isEmpty()) {
                return false
            }
            return try {
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
