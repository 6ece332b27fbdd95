/*
 * Turns one parsed path command letter and its float arguments into PathNode objects appended to a
 * list. appendSegments picks the node type by letter and walks the arguments in fixed-size groups;
 * apart from z, lowercase letters give relative nodes and uppercase letters give absolute ones.
 * Move commands go to appendAbsoluteMoveTo or appendRelativeMoveTo, which emit one move followed
 * by line segments. numPoints, not the array size, bounds every read, and floats left over after
 * the last full group are ignored.
 */
package unnamed

/**
 * Append path node data to the [nodes] list for the path segment beginning with [command],
 * consuming the passed [arguments]. e.g if [command] is [`M`][PathNode.MoveTo], this function
 * will [append a MoveTo][MutableList.add], and a LineTo for each extra coordinate pair in
 * [arguments].
 */
fun appendSegments(command: Char, nodes: ArrayList<PathNode>, arguments: FloatArray, numPoints: Int) {
    // Unknown letters throw IllegalArgumentException, and Close takes no arguments, so numPoints
    // is ignored for z and Z.
    when (command) {
        'z', 'Z' -> nodes.add(PathNode.Close)
        'm' -> appendRelativeMoveTo(nodes, arguments, numPoints)
        'M' -> appendAbsoluteMoveTo(nodes, arguments, numPoints)
        'l' -> for (i in 0..numPoints - 2 step 2) {
            // Pairs are read here: numPoints 5 gives i = 0 and 2, which makes two nodes from
            // floats 0 to 3 and drops float 4; numPoints below 2 adds nothing.
            nodes.add(
                PathNode.RelativeLineTo(
                    arguments[i + 0],
                    arguments[i + 1]
                )
            )
        }
        'L' -> for (i in 0..numPoints - 2 step 2) {
            // Uses the same pairing as the relative case, with absolute coordinates.
            nodes.add(
                PathNode.LineTo(
                    arguments[i + 0],
                    arguments[i + 1]
                )
            )
        }
        'h' -> for (i in 0..numPoints - 1) {
            // One node is made per float; numPoints 0 gives the empty range 0..-1 and adds
            // nothing.
            nodes.add(PathNode.RelativeHorizontalTo(arguments[i]))
        }
        'H' -> for (i in 0..numPoints - 1) {
            nodes.add(PathNode.HorizontalTo(arguments[i]))
        }
        'v' -> for (i in 0..numPoints - 1) {
            nodes.add(PathNode.RelativeVerticalTo(arguments[i]))
        }
        'V' -> for (i in 0..numPoints - 1) {
            nodes.add(PathNode.VerticalTo(arguments[i]))
        }
        'c' -> for (i in 0..numPoints - 6 step 6) {
            // Floats are read in groups of six: numPoints 13 gives i = 0 and 6, which makes two
            // curves from floats 0 to 11 and leaves float 12 unused.
            nodes.add(
                PathNode.RelativeCurveTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3],
                    arguments[i + 4],
                    arguments[i + 5]
                )
            )
        }
        'C' -> for (i in 0..numPoints - 6 step 6) {
            nodes.add(
                PathNode.CurveTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3],
                    arguments[i + 4],
                    arguments[i + 5]
                )
            )
        }
        's' -> for (i in 0..numPoints - 4 step 4) {
            // Floats are read in groups of four, as in the quadratic cases below; numPoints 4
            // yields exactly one node.
            nodes.add(
                PathNode.RelativeReflectiveCurveTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3]
                )
            )
        }
        'S' -> for (i in 0..numPoints - 4 step 4) {
            nodes.add(
                PathNode.ReflectiveCurveTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3]
                )
            )
        }
        'q' -> for (i in 0..numPoints - 4 step 4) {
            nodes.add(
                PathNode.RelativeQuadTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3]
                )
            )
        }
        'Q' -> for (i in 0..numPoints - 4 step 4) {
            nodes.add(
                PathNode.QuadTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3]
                )
            )
        }
        't' -> for (i in 0..numPoints - 2 step 2) {
            // Pairs are read the same way as in the line cases.
            nodes.add(
                PathNode.RelativeReflectiveQuadTo(
                    arguments[i + 0],
                    arguments[i + 1]
                )
            )
        }
        'T' -> for (i in 0..numPoints - 2 step 2) {
            nodes.add(
                PathNode.ReflectiveQuadTo(
                    arguments[i + 0],
                    arguments[i + 1]
                )
            )
        }
        'a' -> for (i in 0..numPoints - 7 step 7) {
            // Floats are read in groups of seven. The fourth and fifth floats become flags, true
            // for any value that compareTo does not rank equal to 0.0f, so 1f gives true and 0f
            // gives false.
            nodes.add(
                PathNode.RelativeArcTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3].compareTo(0.0f) != 0,
                    arguments[i + 4].compareTo(0.0f) != 0,
                    arguments[i + 5],
                    arguments[i + 6]
                )
            )
        }
        'A' -> for (i in 0..numPoints - 7 step 7) {
            // Absolute arcs use the same seven-float layout and the same flag rule.
            nodes.add(
                PathNode.ArcTo(
                    arguments[i + 0],
                    arguments[i + 1],
                    arguments[i + 2],
                    arguments[i + 3].compareTo(0.0f) != 0,
                    arguments[i + 4].compareTo(0.0f) != 0,
                    arguments[i + 5],
                    arguments[i + 6]
                )
            )
        }
        else -> throw IllegalArgumentException("Unknown command for: $command")
    }
}

/**
 * Emits a MoveTo from the first pair and a LineTo for each later pair, so numPoints 6 gives one
 * MoveTo plus LineTos from floats 2-3 and 4-5. Like the other functions here, it reads only below
 * index numPoints, so arguments must hold at least numPoints floats.
 */
fun appendAbsoluteMoveTo(
    nodes: MutableList<PathNode>,
    arguments: FloatArray,
    numPoints: Int,
) {
    // nothing is added without a full coordinate pair
    if (numPoints - 2 < 0) return

    // add the first move to
    nodes.add(
        PathNode.MoveTo(
            arguments[0],
            arguments[1]
        )
    )

    // then treat the rest as line tos
    for (i in 2..numPoints - 2 step 2) {
        // The loop starts at 2 because the MoveTo already used floats 0 and 1; numPoints 2 makes
        // the range 2..0 empty.
        nodes.add(
            PathNode.LineTo(
                arguments[i + 0],
                arguments[i + 1]
            )
        )
    }
}

/**
 * Mirrors appendAbsoluteMoveTo but emits RelativeMoveTo and RelativeLineTo nodes, so the lines
 * after the move stay relative.
 */
fun appendRelativeMoveTo(
    nodes: MutableList<PathNode>,
    arguments: FloatArray,
    numPoints: Int,
) {
    // nothing is added without a full coordinate pair
    if (numPoints - 2 < 0) return

    // add the first move to
    nodes.add(
        PathNode.RelativeMoveTo(
            arguments[0],
            arguments[1]
        )
    )

    // then treat the rest as line tos
    for (i in 2..numPoints - 2 step 2) {
        // An odd numPoints such as 5 stops at i = 2, which leaves float 4 unread.
        nodes.add(
            PathNode.RelativeLineTo(
                arguments[i + 0],
                arguments[i + 1]
            )
        )
    }
}
