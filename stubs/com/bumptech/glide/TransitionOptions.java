// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

/** How a loaded image replaces the placeholder. The stand-in swaps it in at once. */
public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
}
