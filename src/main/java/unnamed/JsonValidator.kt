package unnamed

class JsonValidator {
    companion object {
        /**
         * Returns false for empty input or when constructing JsonObject throws.
         */
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.isEmpty()) {
                return false
            }

            return try {
                JsonObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
