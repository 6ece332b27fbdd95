/*
 * Implements ly9 for a selection held in one tx9, so size is 1 and every tx9 accessor returns the
 * same info. h compares the start slot j with the end slot f. Less gives NOT_CROSSED, greater
 * gives CROSSED, and equal defers to info.d().
 */
package unnamed

class SingleSelectionLayout(private val isStartHandle: Boolean, private val startSlot: Int, private val endSlot: Int, private val previousSelection: wx9?, private val info: tx9) : ly9 {

    override fun a(): Boolean {
        return this.isStartHandle
    }

    override fun b(): tx9 {
        return this.info
    }

    override fun c(): wx9? {
        return this.previousSelection
    }

    override fun d(): tx9 {
        return this.info
    }

    override fun e(action: Function1<tx9, Unit>) {
    }

    override fun f(): Int {
        return this.endSlot
    }

    override fun g(): tx9 {
        return this.info
    }

    override val size: Int
        get() {
            return 1
        }

    override fun h(): bd2 {
        return if (j() < f()) bd2.NOT_CROSSED else if (j() > f()) bd2.CROSSED else info.d()
    }

    override fun i(): tx9 {
        return this.info
    }

    override fun j(): Int {
        return this.startSlot
    }

    /**
     * Returns false only when this layout has a previous selection and the other is a
     * SingleSelectionLayout with equal slots and handle flag, and info.n(other.info) is false.
     * Every other case returns true.
     */
    public override fun k(other: ly9?): Boolean {
        if (c() != null && other != null && other is SingleSelectionLayout){
            if (j() == other.j() && f() == other.f() && a() == other.a() && !info.n(other.info)){
                return false
            }
        }
        return true
    }

    public override fun l(selection: wx9): oh6<wx9> {
        val range = if (!selection.d() && selection.e().d() > selection.c().d() || selection.d() && selection.e().d() <= selection.c().d()) {
            wx9.b(selection, null, null, !selection.d(), 3, null)
        } else {
            selection
        }
        return ph6.b(info.h(), range)
    }

    public override fun toString(): String {
        val str = "SingleSelectionLayout(isStartHandle=" + this.isStartHandle + ", crossed=" + h() + ", info=\n" + "\t" + this.info + ')'
        return str
    }

    public companion object {
    }
}
