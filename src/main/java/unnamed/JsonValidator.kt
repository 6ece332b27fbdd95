package unnamed

import org.json.JSONObject

class JsonValidator {
    companion object {
        /**
         * Returns false for empty input or when constructing JSONObject throws.
         */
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
