/*
 * Glide model loader that serves MediaStore video URIs as thumbnail streams through
 * ThumbFetcher.buildVideoFetcher. handles admits only MediaStore video URIs. buildLoadData then
 * returns a fetcher only for thumbnail-size requests whose VideoDecoder.TARGET_FRAME option is -1,
 * and returns null otherwise.
 */
package app.streamloader;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public class MediaStoreStreamLoader implements ModelLoader<Uri, InputStream> {
    private final Context context;

    public MediaStoreStreamLoader(Context context) {
        // Stores the application context rather than the context passed in, which may be
        // shorter-lived.
        this.context = context.getApplicationContext();
    }

    private boolean isOriginalSize(Options options) {
        Long size = options.get(VideoDecoder.TARGET_FRAME);
        // A missing option gives null and counts as not original size; the comparison with -1
        // unboxes only after that null check.
        return size != null && size == -1;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height) && isOriginalSize(options)) {
            // The cache key is the URI alone, so requests at different thumbnail sizes share one
            // key.
            return new LoadData<>(new ObjectKey(model),         ThumbFetcher.buildVideoFetcher(context, model));
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaStoreUtil.isMediaStoreVideoUri(model);
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        private final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory factory) {
            return new MediaStoreStreamLoader(context);
        }

        @Override
        public void teardown() {
            // nothing to release
        }
    }
}
