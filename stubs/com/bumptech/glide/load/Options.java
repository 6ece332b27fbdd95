// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load;

/** Options of one load handed to model loaders (none are set by this stand-in). */
public final class Options {
}
