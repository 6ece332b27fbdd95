package unnamed

/** A label as the label screens and chips show it: its id, name and colour. */
data class ClientLabel(val id: Int, val name: String, val color: Color) {
    /** A colour as "#RRGGBB" text; null when the label has none. */
    data class Color(val hex: String?)
}

fun Label.toClientLabel(): ClientLabel = ClientLabel(id, name, ClientLabel.Color(props.color))
