package unnamed

import kotlinx.serialization.json.Json

/** The kotlinx JSON format the app decodes its serializable configs with. */
object JsonHolder {
    val json: Json = Json { ignoreUnknownKeys = true }
}
