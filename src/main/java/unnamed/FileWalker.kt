/*
 * Walks a file tree lazily as an iterable, either top-down (a directory before its contents) or
 * bottom-up (contents before the directory). Each iterator keeps a stack with one entry per
 * directory being listed. nextFile asks the top entry for its next file, pops exhausted entries
 * and pushes a new entry for each subdirectory it descends into. If onEnter returns false, that
 * directory and its contents are skipped. onLeave runs once a directory's children are done,
 * onFail receives listing failures, and maxDepth caps how deep the stack grows.
 */
package unnamed

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

public class FileWalker(
    private val start: File,
    private val direction: WalkDirection = WalkDirection.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : IterableSource<File> {

    /**
     * Builds a walker with no callbacks and unlimited depth.
     */
    public constructor(start: File, direction: WalkDirection) : this(start, direction, null, null, null)

    /**
     * Each call starts a fresh walk that lists directories again.
     */
    override operator fun iterator(): Iterator<File> = FileIterator()

    private inner class FileIterator : AbstractIterator<File>() {
        private val entryStack = ArrayDeque<PathEntry>()

        // A start path that is neither a directory nor a file gives an empty iteration.
        init {
            if (start.isDirectory) entryStack.push(createEntry(start))
            else if (start.isFile) entryStack.push(SingleFileEntry(start))
            else done()
        }

        override fun computeNext() {
            val nextFile = nextFile()
            if (nextFile != null) setNext(nextFile) else done()
        }

        private fun createEntry(root: File): DirectoryEntry = when (direction) {
            WalkDirection.TOP_DOWN -> TopDownEntry(root)
            WalkDirection.BOTTOM_UP -> BottomUpEntry(root)
        }

        // Descends into subdirectories until a file to report is found or the stack runs empty.
        private fun nextFile(): File? {
            while (true) {
                val topEntry: PathEntry = entryStack.peek() ?: return null
                val file = topEntry.next()
                // The directory's own path, plain files and directories at the depth limit are
                // returned without descending. With maxDepth 1, the start entry alone fills the
                // stack, so its children are reported but not entered.
                if (file == null) entryStack.pop()
                else if (file == topEntry.root || !file.isDirectory || entryStack.size >= maxDepth) return file
                else entryStack.push(createEntry(file))
            }
        }

        private inner class TopDownEntry(rootDir: File) : DirectoryEntry(rootDir) {
            private var rootVisited = false

            private var children: Array<File>? = null

            private var childIndex = 0

            /**
             * The first call reports root, and the second lists the children. A null listing goes
             * to onFail, caches null, and ends the entry through onLeave.
             */
            override fun next(): File? {
                val children: Array<File>?
                if (!rootVisited) {
                    if (onEnter?.invoke(root) == false) return null
                    rootVisited = true
                    return root
                } else if (this.children != null && childIndex >= this.children!!.size) {
                    onLeave?.invoke(root)
                    return null
                } else if (this.children == null) {
                    children = root.listFiles()
                    this.children = children
                    if (children == null) onFail?.invoke(
                        root,
                        FileSystemException(root, null, "Cannot list files in a directory")
                    )

                    // An empty directory calls onLeave right after its own path was reported.
                    if (children != null && children.isNotEmpty()) return children[childIndex++]
                    else {
                        onLeave?.invoke(root)
                        return null
                    }
                } else return this.children!![childIndex++]
            }
        }

        private inner class BottomUpEntry(rootDir: File) : DirectoryEntry(rootDir) {
            private var rootVisited = false

            private var children: Array<File>? = null

            private var childIndex = 0

            private var failed = false

            /**
             * Children are returned first, then root, then onLeave ends the entry. If onEnter
             * returns false, neither root nor its contents are reported.
             */
            override fun next(): File? {
                if (!failed && children == null) {
                    if (onEnter?.invoke(root) == false) return null
                    children = root.listFiles()
                    if (children == null) {
                        onFail?.invoke(
                            root,
                            FileSystemException(root, null, "Cannot list files in a directory")
                        )
                        // Without this flag, children would stay null and every call would list
                        // the directory again and report the failure again. The root is still
                        // reported afterwards.
                        failed = true
                    }
                }

                return if (children != null && childIndex < children!!.size) children!![childIndex++]
                else if (!rootVisited) {
                    rootVisited = true
                    root
                } else {
                    onLeave?.invoke(root)
                    null
                }
            }
        }

        // Used when the start path is a plain file: the file is reported once and no callbacks
        // run.
        private inner class SingleFileEntry(rootFile: File) : PathEntry(rootFile) {
            private var visited = false

            override fun next(): File? {
                if (visited) return null
                visited = true
                return root
            }
        }
    }

    private abstract class DirectoryEntry(rootDir: File) : PathEntry(rootDir)

    private abstract class PathEntry(val root: File) {
        abstract fun next(): File?
    }

}
