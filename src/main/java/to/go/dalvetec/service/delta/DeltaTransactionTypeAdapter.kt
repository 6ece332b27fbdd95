/*
 * Maps DeltaTransactionType to and from a JSON string for Gson: read takes the next string token,
 * and write passes the value, even a null one, straight to toValue.
 */
package to.go.dalvetec.service.delta

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class DeltaTransactionTypeAdapter : TypeAdapter<DeltaTransactionType>() {

    override fun read(input: JsonReader): DeltaTransactionType {
        val type = input.nextString()
        return DeltaTransactionType.fromValue(type)
    }

    override fun write(out: JsonWriter, deltaTransactionType: DeltaTransactionType?) {
        out.value(DeltaTransactionType.toValue(deltaTransactionType))
    }
}
