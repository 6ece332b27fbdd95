// Stand-in for the Pendo SDK's R class (sdk.pendo.io:pendoIO): the ids the app reaches through it.
// In an app build every library's R holds the merged ids, so these are the app's own ids, except
// the SearchView parts: the SearchView here is the framework's, whose parts carry framework ids.
package sdk.pendo.io;

import android.content.res.Resources;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int barrier = email.titan.app.R.id.barrier;
        public static final int scrollView = email.titan.app.R.id.scrollView;
        public static final int search_src_text = Resources.getSystem().getIdentifier("search_src_text", "id", "android");
        public static final int search_close_btn = Resources.getSystem().getIdentifier("search_close_btn", "id", "android");

        private id() {
        }
    }
}
