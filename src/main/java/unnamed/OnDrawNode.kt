package unnamed

import androidx.compose.ui.Modifier

/**
 * A draw node that runs [onDraw] and then draws the content.
 */
class OnDrawNode(
    var onDraw: DrawScope.() -> Unit
) : Modifier.Node(), ThreadActionListener
{
    // Custom drawing comes first, so the content is drawn over it.
    override fun onItemSelected(item: ContentDrawScope)
    {
        onDraw(item)
        item.drawContent()
    }

    override fun onDismissed()
    {
        DrawNodeUtils.invalidate(this)
    }
}
