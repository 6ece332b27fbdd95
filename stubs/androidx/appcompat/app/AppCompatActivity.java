// Stand-in for AppCompatActivity (androidx.appcompat:appcompat, an AAR): called members only, on the framework classes.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR): a FragmentActivity that uses a
 * Toolbar as its action bar (through the framework's Activity.setActionBar, so the theme must have
 * no window action bar) and follows AppCompatDelegate's night mode.
 */
public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;
    private android.app.ActionBar wrapped;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        int night = AppCompatDelegate.nightUiMode();
        if (night != 0) {
            Configuration override = new Configuration();
            override.uiMode = (newBase.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
            applyOverrideConfiguration(override);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.addActive(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppCompatDelegate.removeActive(this);
    }

    /** Makes [toolbar] this activity's action bar: its title, up button and options menu. */
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
        wrapped = null;
    }

    @Nullable
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (bar != wrapped) {
            wrapped = bar;
            supportActionBar = new ActionBar.FrameworkActionBar(bar);
        }
        return supportActionBar;
    }
}
