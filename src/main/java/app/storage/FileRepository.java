package app.storage;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The overlay layers of a lock screen: the image files in the app's folder named after the lock
 * screen, in name order (later files draw on top).
 */
public final class FileRepository {
    private final Context context;

    public FileRepository(Context context) {
        this.context = context;
    }

    public List<File> getFiles(String name) {
        List<File> result = new ArrayList<>();
        if (name == null || name.isEmpty()) return result;
        File[] files = new File(context.getFilesDir(), name).listFiles(File::isFile);
        if (files == null) return result;
        Arrays.sort(files);
        result.addAll(Arrays.asList(files));
        return result;
    }
}
