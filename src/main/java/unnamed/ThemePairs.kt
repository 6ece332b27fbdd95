/*
 * Alternates packed int keys with connectors. Each key ORs a source color space id, a destination
 * id shifted left by 6 and a render intent shifted left by 12, matching the spaces and intent of
 * the connector after it.
 */
package unnamed

val themePairs = fg5.c(
    ColorSpaces.w().id()
        or (ColorSpaces.w().id() shl 6)
        or (RenderIntent.b() shl 12),
    Connector.c(ColorSpaces.w()),
    ColorSpaces.w().id()
        or (ColorSpaces.t().id() shl 6)
        or (RenderIntent.b() shl 12),
    Connector(
        ColorSpaces.w(),
        ColorSpaces.t(),
        RenderIntent.b()
    ),
    ColorSpaces.t().id()
        or (ColorSpaces.w().id() shl 6)
        or (RenderIntent.b() shl 12),
    Connector(
        ColorSpaces.t(),
        ColorSpaces.w(),
        RenderIntent.b()
    )
)
