package unnamed;

import android.view.View;

/**
 * A click listener a binding sets on a view that a layout's click expression is bound to: it hands
 * the click back to the binding with the expression's source id, as data binding's generated
 * OnClickListener does.
 */
public final class ClickCallback implements View.OnClickListener {

    /** The binding that runs the click expression of a source id. */
    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler._internalCallbackOnClick(sourceId, view);
    }
}
