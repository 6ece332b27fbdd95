// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import java.util.ArrayList;
import java.util.List;

/** The model loaders Glide knows, in order: its own first, then those the app appends. */
public class Registry {
    private static final class Entry {
        final Class<?> modelClass;
        final Class<?> dataClass;
        final ModelLoaderFactory<?, ?> factory;
        ModelLoader<?, ?> loader;

        Entry(Class<?> modelClass, Class<?> dataClass, ModelLoaderFactory<?, ?> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public synchronized <Model, Data> Registry append(Class<Model> modelClass, Class<Data> dataClass,
            ModelLoaderFactory<Model, Data> factory) {
        entries.add(new Entry(modelClass, dataClass, factory));
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Model, Data> ModelLoader<Model, Data> loaderFor(Class<Model> modelClass, Class<Data> dataClass,
            MultiModelLoaderFactory multiFactory) {
        for (Entry entry : entries) {
            // Only the first matching loader is returned. Glide's MultiModelLoaderFactory combines
            // every match into one loader and throws when none matches, instead of giving null.
            if (entry.modelClass.isAssignableFrom(modelClass) && dataClass.isAssignableFrom(entry.dataClass)) {
                return (ModelLoader<Model, Data>) built(entry, multiFactory);
            }
        }
        return null;
    }

    /** The loaders that take {@code model} to {@code dataClass}, in order. */
    @SuppressWarnings("unchecked")
    synchronized <Data> List<ModelLoader<Object, Data>> loadersFor(Object model, Class<Data> dataClass) {
        MultiModelLoaderFactory multiFactory = new MultiModelLoaderFactory(this);
        List<ModelLoader<Object, Data>> loaders = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.modelClass.isInstance(model) && dataClass.isAssignableFrom(entry.dataClass)) {
                ModelLoader<Object, Data> loader = (ModelLoader<Object, Data>) built(entry, multiFactory);
                if (loader.handles(model)) {
                    loaders.add(loader);
                }
            }
        }
        return loaders;
    }

    private ModelLoader<?, ?> built(Entry entry, MultiModelLoaderFactory multiFactory) {
        if (entry.loader == null) {
            entry.loader = entry.factory.build(multiFactory);
        }
        return entry.loader;
    }
}
