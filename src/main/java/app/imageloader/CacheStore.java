package app.imageloader;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-memory bitmap cache of ImageLoader, keyed by URL. Entries are kept in access order and
 * the least recently used ones are dropped once the bitmaps together pass a quarter of the heap.
 * A null bitmap may be put (a failed load) and is then returned as null.
 */
public class CacheStore {

    /**
     * The true flag keeps access order, so iteration starts at the least recently used entry.
     */
    public Map<String, Bitmap> cache = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    public long size = 0;
    public long limit = Runtime.getRuntime().maxMemory() / 4;

    public Bitmap get(String id) {
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap) {
        synchronized (cache) {
            if (cache.containsKey(id)) {
                // Subtracting the old bitmap first keeps a replaced key counted once in size.
                size -= sizeOf(cache.get(id));
            }
            cache.put(id, bitmap);
            size += sizeOf(bitmap);
            Iterator<Map.Entry<String, Bitmap>> iterator = cache.entrySet().iterator();
            // If the new bitmap alone passes the limit, it is dropped as well.
            while (size > limit && iterator.hasNext()) {
                size -= sizeOf(iterator.next().getValue());
                iterator.remove();
            }
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
            size = 0;
        }
    }

    public long sizeOf(Bitmap bitmap) {
        return bitmap == null ? 0 : (long) bitmap.getRowBytes() * bitmap.getHeight();
    }
}
