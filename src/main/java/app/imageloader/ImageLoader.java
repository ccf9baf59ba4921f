/*
 * Loads images for ImageViews from an in-memory cache, a file cache directory, a local path or an
 * HTTP URL, keeping slow work off the main thread. displayImage records the view's newest URL in
 * imageViews. A memory hit is shown at once. On a miss it sets the placeholder and submits a
 * BitmapLoaderTask to a five-thread pool. The task fetches through getBitmap and decodeFile,
 * stores the result in memoryCache and posts a BitmapDisplayer to handler. Both the task and the
 * displayer consult isImageViewReused, so a view that has been given a newer URL ignores a stale
 * result.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{
    public CacheStore memoryCache = new CacheStore();
    public CacheDirectory fileCache;
    /**
     * Maps each view to the last URL requested for it. Weak keys let discarded views be collected,
     * and the synchronized wrapper lets pool threads read it while the UI thread writes.
     */
    public Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * A no-argument Handler binds to the looper of the thread that creates the loader, so the
     * loader must be constructed on the main thread for posted displayers to run there.
     */
    public Handler handler = new Handler();//handler to display images in UI thread
    public int placeholderResId = R.drawable.divyabharat;
    public ExecutorService executor;
    /**
     * The size set by the last displayImage call with a size; each request keeps the size in
     * effect when it is made. Zero in either field turns scaling off.
     */
    public int reqWidth = 0;
    public int reqHeight = 0;
    /**
     * Optional shared view swapped with the target view: it is hidden after a successful load, and
     * shown with the image view gone after a failed one.
     */
    public AppCompatImageView loadingView;

    public ImageLoader(Context context)
    {
        fileCache = new CacheDirectory(context);
        executor = Executors.newFixedThreadPool(5);
    }

    public  void displayImage(String url, ImageView imageView,int reqwidth,int reqheight){
        // Sets the size for this request and for later requests made without one.
        reqWidth = reqwidth;
        reqHeight = reqheight;
        // Registering before the cache check makes any in-flight task for this view's previous URL
        // see a mismatch and drop its result.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if(bitmap != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        }
        else
        {
            PhotoToLoad p = new PhotoToLoad(url, imageView);
            executor.submit(new BitmapLoaderTask(p));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(placeholderResId);
        }
    }

    public void displayImage(String url, ImageView imageView)
    {
        // Same flow as the sized overload. Here reqWidth and reqHeight keep whatever an earlier
        // sized call set, and this request's PhotoToLoad inherits them.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if(bitmap != null){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
        }
        else
        {
            PhotoToLoad p = new PhotoToLoad(url, imageView);
            executor.submit(new BitmapLoaderTask(p));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(placeholderResId);
        }
    }

    public Bitmap getBitmap(String url)
    {
        // The cache file name is the decimal string of url.hashCode(), which may be negative, e.g.
        // "-1234".
        File f = new File(fileCache.cacheDir, String.valueOf(url.hashCode()));
        // from file cache
        Bitmap b = decodeFile(f);
        if(b != null){
            return b;
        }
        // from local path or web
        try{
            // An existing local path is decoded at full size in ARGB_8888 and is not copied into
            // the file cache. Only downloads go through the cache file and decodeFile's
            // downsampling.
            if(new File(url).exists()){
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                b = BitmapFactory.decodeFile(url,bmOptions);
            }
            else {
                try{
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setInstanceFollowRedirects(true);
                    InputStream is = conn.getInputStream();
                    OutputStream os = new FileOutputStream(f);
                    AppUtils.copyStream(is, os);
                    os.close();
                    conn.disconnect();
                    b = decodeFile(f);
                }catch (FileNotFoundException fe){
                    Crashlytics.logException(fe);
                }
            }
            return b;
        }catch (Throwable e){
            Crashlytics.logException(e);
            e.printStackTrace();
            // On an out-of-memory error the memory cache is emptied to release bitmaps before null
            // is returned.
            if(e instanceof OutOfMemoryError){
                memoryCache.clear();
            }
        }
        return null;
    }

    //decodes image and scales it to reduce memory consumption
    public final Bitmap decodeFile(File f){
        try
        {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // This first pass reads only the dimensions. A missing file throws
            // FileNotFoundException at the stream open, and the method returns null, which
            // getBitmap treats as a cache miss.
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            int scale = 1;
            int width = o.outWidth;
            int height = o.outHeight;
            // Halves while both halves stay at least 256. For example, 1600x1200 gives 800x600 and
            // then 400x300, and stops there since 200 < 256; scale is 4 and the bitmap decodes to
            // about 400x300. If the bounds could not be read, outWidth is -1 and scale stays 1.
            while (width / 2 >= 256 && height / 2 >= 256)
            {
                width /= 2;
                height /= 2;
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is opened because the bounds pass consumed the first one.
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;

        }
        catch (FileNotFoundException e)
        {
            Crashlytics.logException(e);
        }
        catch (IOException e)
        {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return null;
    }

    //Task for the queue
    public class PhotoToLoad
    {
        public String url;
        public ImageView imageView;
        /**
         * Field initializers run when this inner object is created, so it captures the loader's
         * size at request time.
         */
        public int width = reqWidth;
        public int height = reqHeight;

        public PhotoToLoad(String u, ImageView i){
            url = u;
            imageView = i;
        }
    }

    public class BitmapLoaderTask implements Runnable
    {
        public PhotoToLoad photoToLoad;

        public BitmapLoaderTask(PhotoToLoad photoToLoad)
        {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run()
        {
            try
            {
                // Checked before the slow load to skip views already reassigned, and again after
                // it because displayImage may have run meanwhile. The result is cached either way.
                if(isImageViewReused(photoToLoad))
                    return;
                Bitmap bmp = getBitmap(photoToLoad.url);
                memoryCache.put(photoToLoad.url, bmp);
                if(isImageViewReused(photoToLoad))
                    return;
                BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
                // Posted because views may only be changed on the thread that owns the handler's
                // looper.
                handler.post(bd);
            }
            catch (Throwable th)
            {
                Crashlytics.logException(th);
                th.printStackTrace();
            }
        }
    }

    public boolean isImageViewReused(PhotoToLoad photoToLoad){
        String str = imageViews.get(photoToLoad.imageView);
        // A view counts as reused when it has no entry or is mapped to a different URL.
        return str == null || !str.equals(photoToLoad.url);
    }

    //Used to display bitmap in the UI thread
    public class BitmapDisplayer implements Runnable
    {
        public Bitmap bitmap;
        public PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap b, PhotoToLoad p){
            bitmap = b;
            photoToLoad = p;
        }
        @Override
        public void run() {
            // Rechecked on the UI thread, since a new displayImage call can land between the post
            // and this run.
            if(isImageViewReused(photoToLoad))
                return;
            if(bitmap != null){
                // Scaling applies only when both sizes are nonzero. The scaled copy is displayed
                // while memoryCache keeps the unscaled bitmap.
                if(photoToLoad.width != 0 && photoToLoad.height != 0) {
                    Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, photoToLoad.width, photoToLoad.height, false);
                    photoToLoad.imageView.setImageBitmap(bitmap1);
                }else{
                    photoToLoad.imageView.setImageBitmap(bitmap);
                }
                if(loadingView != null){
                    photoToLoad.imageView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
            }

            else
            {
                // On a failed load, a set loadingView takes the image view's place; otherwise the
                // placeholder is shown.
                if(loadingView != null){
                    loadingView.setVisibility(View.VISIBLE);
                    photoToLoad.imageView.setVisibility(View.GONE);
                }
                else {
                    photoToLoad.imageView.setVisibility(View.VISIBLE);
                    photoToLoad.imageView.setImageResource(placeholderResId);
                }
            }
        }
    }
}
