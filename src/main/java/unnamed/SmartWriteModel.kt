package unnamed

/** The language model behind Smart Write, named in its label ("Smart Write by ..."). */
enum class SmartWriteModel {
    OpenAI;

    companion object {
        fun current(): SmartWriteModel = OpenAI
    }
}
