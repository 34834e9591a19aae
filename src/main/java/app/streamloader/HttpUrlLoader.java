/*
 * Glide model loader that fetches a GlideUrl over HTTP as an InputStream through HttpUrlFetcher,
 * with the timeout read from the TIMEOUT option. Its Factory owns one ModelCache shared by every
 * loader it builds, so equal URLs resolve to one cached GlideUrl instance.
 */
package app.streamloader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Defaults to 2500 when a request sets no value; Options matches on the key string.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",         2500);

    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        GlideUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0, so the cache keys on the URL alone; on a miss, the
            // model itself is stored and used.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Bounded to 500 entries.
         */
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        @NonNull
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
            // nothing to release
        }
    }
}
