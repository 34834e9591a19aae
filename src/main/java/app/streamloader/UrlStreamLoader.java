/*
 * Glide model loader that adapts java.net.URL models by wrapping each one in a GlideUrl and
 * delegating to the GlideUrl-to-InputStream loader that the registry supplies.
 */
package app.streamloader;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

public class UrlStreamLoader implements ModelLoader<URL, InputStream> {

    private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

    public UrlStreamLoader(ModelLoader<GlideUrl, InputStream> loader) {
        this.glideUrlLoader = loader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height, @NonNull Options options) {
        // Width, height and options pass through unchanged, so the delegate decides caching and
        // timeout.
        return glideUrlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    @Override
    public boolean handles(@NonNull URL model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        @NonNull
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory factory) {
            // The delegate is looked up in the MultiModelLoaderFactory each time build runs, from
            // the GlideUrl-to-InputStream loaders registered there.
            return new UrlStreamLoader(factory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // nothing to release
        }
    }
}
