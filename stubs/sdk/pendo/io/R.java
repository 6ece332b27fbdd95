// Stand-in for the Pendo SDK's R class (sdk.pendo.io:pendoIO): the ids the app reaches through it.
// In an app build every library's R holds the merged ids, so these are the app's own ids (the
// SearchView's parts too: androidx.appcompat.widget.SearchView gives its parts the app's ids).
package sdk.pendo.io;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int barrier = email.titan.app.R.id.barrier;
        public static final int scrollView = email.titan.app.R.id.scrollView;
        public static final int search_src_text = email.titan.app.R.id.search_src_text;
        public static final int search_close_btn = email.titan.app.R.id.search_close_btn;

        private id() {
        }
    }
}
