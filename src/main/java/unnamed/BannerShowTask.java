/*
 * Captures every argument needed to show one banner guide step and, when run, passes them
 * unchanged to the static BannerVisualGuide.l. The call can therefore be deferred and handed
 * around as a Runnable. The task holds no other state and can be run more than once with the same
 * values.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import sdk.pendo.io.actions.BannerVisualGuide;
import sdk.pendo.io.actions.PendoBannerGuideManager;

public final class BannerShowTask implements Runnable {
    public final BannerVisualGuide guide;
    public final String guideId;
    public final View anchorView;
    public final ViewGroup container;
    public final String stepId;
    public final String title;
    public final String text;
    public final boolean closable;
    public final String textColor;
    public final String backgroundColor;
    public final String fontSize;
    public final String fontFamily;
    public final String textAlign;
    public final String position;
    public final String closeButtonColor;
    public final PendoBannerGuideManager manager;

    /**
     * Parameters are assigned to fields by meaning, and run passes them back in this same order.
     * Many are adjacent Strings (textColor, backgroundColor, fontSize, fontFamily, textAlign,
     * position, closeButtonColor), so swapping two at a call site still compiles but mixes up the
     * styling.
     */
    public BannerShowTask(
        BannerVisualGuide bannerVisualGuide,
        String guideId,
        View view,
        ViewGroup viewGroup,
        String stepId,
        String title,
        String text,
        boolean closable,
        String textColor,
        String backgroundColor,
        String fontSize,
        String fontFamily,
        String textAlign,
        String position,
        String closeButtonColor,
        PendoBannerGuideManager pendoBannerGuideManager
    ) {
        this.guide = bannerVisualGuide;
        this.guideId = guideId;
        this.anchorView = view;
        this.container = viewGroup;
        this.stepId = stepId;
        this.title = title;
        this.text = text;
        this.closable = closable;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.fontSize = fontSize;
        this.fontFamily = fontFamily;
        this.textAlign = textAlign;
        this.position = position;
        this.closeButtonColor = closeButtonColor;
        this.manager = pendoBannerGuideManager;
    }

    @Override
    public final void run() {
        // The guide is passed explicitly as the first argument because l is static. Every styling
        // value goes through as the String it was built with; this class neither parses nor checks
        // any of them.
        BannerVisualGuide.l(
            this.guide,
            this.guideId,
            this.anchorView,
            this.container,
            this.stepId,
            this.title,
            this.text,
            this.closable,
            this.textColor,
            this.backgroundColor,
            this.fontSize,
            this.fontFamily,
            this.textAlign,
            this.position,
            this.closeButtonColor,
            this.manager
        );
    }
}
