// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the app's {@link com.bumptech.glide.module.AppGlideModule}. Without Glide's annotation
 * processor the stand-in finds the module through the manifest (see {@link com.bumptech.glide.Glide}).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface GlideModule {
    String glideName() default "GlideApp";
}
