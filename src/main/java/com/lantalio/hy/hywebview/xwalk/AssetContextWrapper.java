/*
 * A ContextWrapper that passes every call to its base context, except three. Resources, assets and
 * the class loader come from the objects given at construction.
 */
package com.lantalio.hy.hywebview.xwalk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A context that answers with the Crosswalk engine's own resources, assets and class loader.
 */
public class AssetContextWrapper extends ContextWrapper {

    private final Resources resources;
    private final AssetManager assets;
    private final ClassLoader classLoader;

    /**
     * None of the three is checked, so a null given here is what its getter returns.
     */
    public AssetContextWrapper(Context base, Resources resources, AssetManager assets, ClassLoader classLoader) {
        super(base);
        this.resources = resources;
        this.assets = assets;
        this.classLoader = classLoader;
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        return assets;
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
