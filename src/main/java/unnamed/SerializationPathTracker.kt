/*
 * Tracks the current serialization position as a stack of descriptors and raw elements with a
 * parallel index array, and renders that stack as a path beginning with $.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind

internal class SerializationPathTracker {
    var elements: Array<Any?> = arrayOfNulls(8)

    // An index of -2 marks a slot holding an element pushed by pushElement.
    var indices: IntArray = IntArray(8) { -1 }
    /**
     * Top of the stack; -1 means empty.
     */
    var depth: Int = -1

    val path: String
        get() = buildString {
            append("$")
            for (i in 0..depth) {
                when (val element = elements[i]) {
                    is SerialDescriptor -> {
                        if (element.kind == StructureKind.LIST) {
                            // List slots print [index] once an index is set, while other
                            // descriptors print a name only for a real index, so -1 and -2 add
                            // nothing.
                            if (indices[i] != -1) append("[").append(indices[i]).append("]")
                        } else if (indices[i] >= 0) {
                            append(".").append(element.getElementName(indices[i]))
                        }
                    }
                    is Sentinel -> {}
                    else -> append("[").append("'").append(element).append("'").append("]")
                }
            }
        }

    fun pushDescriptor(sd: SerialDescriptor) {
        depth++
        if (depth == elements.size) {
            growArrays()
        }
        elements[depth] = sd
    }

    fun pushElement(o: Any?) {
        // A slot already holding a pushed element is overwritten in place, so successive elements
        // at one level keep the depth fixed.
        if (indices[depth] != -2) {
            depth++
            if (depth == elements.size) {
                growArrays()
            }
        }
        elements[depth] = o
        indices[depth] = -2
    }

    fun markPending() {
        if (indices[depth] == -2) {
            // Sentinel makes the path skip this slot.
            elements[depth] = Sentinel
        }
    }

    fun popElement() {
        // An element slot is popped along with the descriptor beneath it, and its index is reset
        // to -1 so it reads as free when reused.
        if (indices[depth] == -2) {
            indices[depth] = -1
            depth--
        }
        if (depth != -1) {
            depth--
        }
    }

    fun setIndex(index: Int) {
        indices[depth] = index
    }

    override fun toString(): String {
        return path
    }

    private fun growArrays() {
        // Called when depth equals the size, so 8 slots grow to 16, with new index slots set to
        // -1.
        val new = depth * 2
        elements = elements.copyOf(new)
        indices = indices.copyOf(new).also { it.fill(-1, depth, new) }
    }

    object Sentinel
}
