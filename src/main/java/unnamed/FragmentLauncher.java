/*
 * Contract for showing a DialogFragment through a given FragmentManager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public interface FragmentLauncher {
    void launch(FragmentManager fragmentManager, androidx.fragment.app.DialogFragment fragment);
}
