// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO): called members only.
package sdk.pendo.io.listeners;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
