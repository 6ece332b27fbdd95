// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load.model;

import com.bumptech.glide.Registry;

/** Builds loaders from the registry, for factories that hand loads on to another loader. */
public class MultiModelLoaderFactory {
    private final Registry registry;

    public MultiModelLoaderFactory(Registry registry) {
        this.registry = registry;
    }

    /** The first registered loader from {@code modelClass} to {@code dataClass}. */
    public <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        ModelLoader<Model, Data> loader = registry.loaderFor(modelClass, dataClass, this);
        if (loader == null) {
            throw new IllegalArgumentException("No loader from " + modelClass.getName() + " to " + dataClass.getName());
        }
        return loader;
    }
}
