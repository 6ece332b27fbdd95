// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load.engine;

import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A failed load, with the exceptions that caused it. */
public final class GlideException extends Exception {
    private final List<Throwable> causes;

    public GlideException(String message) {
        this(message, Collections.emptyList());
    }

    public GlideException(String message, List<Throwable> causes) {
        super(message);
        this.causes = new ArrayList<>(causes);
    }

    public List<Throwable> getCauses() {
        return causes;
    }

    /** The causes at the bottom of every chain of causes, through nested Glide exceptions. */
    public List<Throwable> getRootCauses() {
        List<Throwable> roots = new ArrayList<>();
        for (Throwable cause : causes) {
            if (cause instanceof GlideException) {
                roots.addAll(((GlideException) cause).getRootCauses());
            } else {
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                roots.add(cause);
            }
        }
        return roots;
    }

    public void logRootCauses(String tag) {
        List<Throwable> roots = getRootCauses();
        for (int i = 0; i < roots.size(); i++) {
            Log.i(tag, "Root cause (" + (i + 1) + " of " + roots.size() + ")", roots.get(i));
        }
    }
}
