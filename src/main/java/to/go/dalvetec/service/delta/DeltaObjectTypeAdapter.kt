/*
 * Lets Gson read and write DeltaObjectType as a plain JSON string, with read and write both going
 * through the type's fromValue and toValue helpers.
 */
package to.go.dalvetec.service.delta

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class DeltaObjectTypeAdapter : TypeAdapter<DeltaObjectType>() {

    override fun read(input: JsonReader): DeltaObjectType {
        val type = input.nextString()
        return DeltaObjectType.fromValue(type)
    }

    override fun write(out: JsonWriter, deltaObjectType: DeltaObjectType?) {
        out.value(DeltaObjectType.toValue(deltaObjectType))
    }
}
