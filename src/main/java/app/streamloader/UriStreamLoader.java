/*
 * Glide model loader that returns MediaStore image thumbnails as an InputStream through
 * ThumbFetcher.buildImageFetcher; its Factory builds a new loader on each build call.
 */
package app.streamloader;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

/**
 * Serves only thumbnail-size requests for URIs that MediaStoreUtil.isMediaStoreImageUri accepts.
 */
public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    public UriStreamLoader(Context context) {
        // Keeps the application context rather than the context passed in, which may be
        // shorter-lived.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        // Non-thumbnail sizes return null, so this loader supplies no data for them.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // Keyed on the URI alone; unlike the video loader, there is no TARGET_FRAME check.
            return new LoadData<>(new ObjectKey(model),         ThumbFetcher.buildImageFetcher(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaStoreUtil.isMediaStoreImageUri(model);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        /**
         * The context becomes the application context only when build creates the loader.
         */
        public Factory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factory) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {
            // nothing to release
        }
    }
}
