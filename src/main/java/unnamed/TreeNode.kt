/*
 * Base for singly linked nodes. Each node points to an optional next node and carries an Int
 * priority. The priority is taken from PrioritySource.current() at construction, and setPriority
 * can replace it later.
 */
package unnamed

abstract class TreeNode {

    private var next: TreeNode? = null
    /**
     * Read once at construction, so a node keeps the priority that was current then.
     */
    private var priority = PrioritySource.current().priority()


    fun getNext(): TreeNode? {
        return next
    }

    fun getPriority(): Int {
        return priority
    }

    abstract fun attach(treeNode: TreeNode)

    abstract fun duplicate(): TreeNode

    fun setNext(next: TreeNode?) {
        this.next = next
    }

    fun setPriority(priority: Int) {
        this.priority = priority
    }
}
