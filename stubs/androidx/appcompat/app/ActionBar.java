// Stand-in for ActionBar (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.app;

import androidx.annotation.Nullable;

/**
 * Stand-in for androidx.appcompat's ActionBar (an AAR): the members the app calls, carried out
 * by the activity's framework android.app.ActionBar (the Toolbar given to setSupportActionBar).
 */
public abstract class ActionBar {
    public abstract void setTitle(@Nullable CharSequence title);

    public abstract void setTitle(int resId);

    @Nullable
    public abstract CharSequence getTitle();

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setDisplayShowHomeEnabled(boolean showHome);

    public abstract void setDisplayShowTitleEnabled(boolean showTitle);

    public abstract void setHomeAsUpIndicator(int resId);

    /** Carries each call out on a framework action bar. */
    static final class FrameworkActionBar extends ActionBar {
        private final android.app.ActionBar bar;

        FrameworkActionBar(android.app.ActionBar bar) {
            this.bar = bar;
        }

        @Override
        public void setTitle(@Nullable CharSequence title) {
            bar.setTitle(title);
        }

        @Override
        public void setTitle(int resId) {
            bar.setTitle(resId);
        }

        @Nullable
        @Override
        public CharSequence getTitle() {
            return bar.getTitle();
        }

        @Override
        public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
            bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        @Override
        public void setDisplayShowHomeEnabled(boolean showHome) {
            bar.setDisplayShowHomeEnabled(showHome);
        }

        @Override
        public void setDisplayShowTitleEnabled(boolean showTitle) {
            bar.setDisplayShowTitleEnabled(showTitle);
        }

        @Override
        public void setHomeAsUpIndicator(int resId) {
            bar.setHomeAsUpIndicator(resId);
        }
    }
}
