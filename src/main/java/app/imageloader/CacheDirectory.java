package app.imageloader;

import android.content.Context;
import android.os.Environment;

import com.ws.divyabharat.R;

import java.io.File;

/**
 * The type Cache directory.
 */
public class CacheDirectory {


    /**
     * The File cache dir.
     */
    public File cacheDir;

    /**
     * Instantiates a new Cache directory.
     *
     * @param context the context
     */
    public CacheDirectory(Context context)
    {
        // External storage is used only when mounted. Otherwise the app-private cache dir is used.
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            // The directory name is a dot followed by the app name, so the folder is hidden at the
            // root of external storage.
            cacheDir = new File(Environment.getExternalStorageDirectory(), new StringBuilder(".").append(context.getResources().getString(R.string.app_name)).toString());
        }
        else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            // The result is ignored, so cacheDir may still not exist after this call.
            cacheDir.mkdirs();
        }
    }

    /**
     * Deletes the cached image files; the directory itself stays.
     */
    public void clear()
    {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            f.delete();
        }
    }
}
