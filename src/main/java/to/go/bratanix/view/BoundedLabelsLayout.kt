/*
 * Shows one chip per label on a single line, hiding the chips that do not fit and keeping a lazily
 * created overflow count view as the last child. setLabels reuses or inflates chip views, binds
 * each label into the child at the same index, and requests layout. onMeasure then runs
 * measureLabels, which sets each child's visibility and the overflow text before FlowLayout
 * measures. Child i holds labels[i], and chip views are always inserted before the overflow view.
 */
package to.go.bratanix.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.internal.FlowLayout
import androidx.databinding.DataBindingUtil
import unnamed.ClientLabel
import unnamed.ChipStyles as LabelStyles
import unnamed.LabelChipBinding
import unnamed.Logger
import unnamed.LoggerFactory
import unnamed.OverflowBinding

// Shows as many labels as fit on a single line, followed by a "+N" label for the rest.
// Bind with setLabels.
@SuppressLint("RestrictedApi")
class BoundedLabelsLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =  0
) : FlowLayout(context, attrs, defStyleAttr) {
    private var labels: List<ClientLabel>
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private var overflowLabel: TextView? = null

    init {
        labels = emptyList()
        setSingleLine(true)
    }
    private fun addLabelView() {
        val label = LabelChipBinding.inflate(inflater)
        // The overflow view must stay the last child, because isOverflowView finds it only by the
        // position childCount-1.
        if (overflowLabel != null) {
            // insert before the overflow label
            addView(label.root, childCount-1)
        } else {
            addView(label.root)
        }
    }

    private fun addOverflowView() {
        overflowLabel = OverflowBinding.inflate(inflater).root
        addView(overflowLabel)
    }

    private fun isOverflowView(index: Int): Boolean =
        index == childCount -1 && overflowLabel != null

    private fun measureLabels(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var usedWidth = 0
        var count = 0
        // Each chip is measured with the full width spec, and its width plus spacing is summed.
        // For example, with width 300 and chips 100 wide with spacing 10, the sum runs 110, 220,
        // 330, so the third chip is hidden, usedWidth drops back to 220 and count is 2.
        for ((index, _) in labels.withIndex()) {
            val v = getChildAt(index)
            measureChild(v, widthMeasureSpec, heightMeasureSpec)
            usedWidth += v.measuredWidth + itemSpacing
            if (usedWidth > width) {
                // this one doesn't fit: hide it, give back its width and stop
                v.visibility = View.GONE
                usedWidth -= (v.measuredWidth + itemSpacing)
                break
            }
            v.visibility = View.VISIBLE
            count = index+1
        }
        // hide the rest if any
        for (i in count until childCount) {
            val v = getChildAt(i)
            if (!isOverflowView(i)) {
                v.visibility = View.GONE
            }
        }
        // count reflects how many are visible
        var invisible = labels.size - count
        if (invisible > 0) {
            if (overflowLabel == null) {
                addOverflowView()
            }
            overflowLabel!!.visibility = View.VISIBLE
            // measure with one more, in case another label has to be hidden
            overflowLabel!!.text = "+${invisible + 1}"
            measureChild(overflowLabel, widthMeasureSpec, heightMeasureSpec)
            // If the overflow label doesn't fit, hide one more label
            if (count > 0 && usedWidth + overflowLabel!!.measuredWidth > width) {
                count -= 1
                // hide the last visible label
                getChildAt(count).visibility = View.GONE
                // and increase the invisible count
                invisible += 1
            }
            logger.debug("Overflow count: $invisible")
            overflowLabel!!.text = "+$invisible"
        } else if (overflowLabel != null) {
            overflowLabel!!.visibility = View.GONE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureLabels(widthMeasureSpec, heightMeasureSpec)
        // The parent measure runs after visibilities are set, so it skips the GONE chips.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setLabels(labels: List<ClientLabel>) {
        this.labels = labels
        for ((index, label) in labels.withIndex()) {
            // When index reaches the overflow view, a new chip is inserted before it, so
            // getChildAt(index) then returns that chip.
            if (index >= childCount || isOverflowView(index)) {
                addLabelView()
            }
            // getBinding yields null for a child without a data binding, and binding is then
            // skipped for that index.
            val view = DataBindingUtil.getBinding<LabelChipBinding>(getChildAt(index))
            view?.apply {
                bindName(label.name)
                bindProps(LabelStyles.styleFor(context, label))
            }
        }
        requestLayout()
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(BoundedLabelsLayout::class.java, "bounded-labels-layout")
        private const val maxLabels = 8
    }
}
