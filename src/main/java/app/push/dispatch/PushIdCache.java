package app.push.dispatch;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushIdCache implements PushCache {

    private final LinkedHashMap<String, Long> map;

    /** maximum total size of this queue in terms of sizeOf() */
    private final int maxSize;

    /** size of this queue in terms of sizeOf() */
    private int size;

    /**
     * create an LRU queue.
     *
     * @param maxSize the maximum total size of the entries in the cache.
     * @throws IllegalArgumentException if maxSize <= 0
     */
    public PushIdCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("mMaxSize <= 0");
        }

        this.maxSize = maxSize;
        this.map = new LinkedHashMap<String, Long>(0, 0.75f, true);
    }

    /**
     * returns the value for {@code key} if it exists in the cache, else null.
     * the lookup updates the access order of the entry.
     */
    public final Long get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            return map.get(key);
        }
    }

    /**
     * caches {@code ts} for {@code key}, then evicts the eldest entries while
     * the cache is too large.
     *
     * @return always true.
     */
    public final boolean put(String key, Long ts) {
        if (key == null || ts == null) {
            throw new NullPointerException("key == null || value == null");
        }

        synchronized (this) {
            size += sizeOf(key, ts);
            Long previous = map.put(key, ts);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }

        evict(maxSize);
        return true;
    }

    /**
     * remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning.
     */
    private void evict(int maxSize) {
        while (true) {
            synchronized (this) {
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName() + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                Map.Entry<String, Long> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }

                String key = toEvict.getKey();
                Long value = toEvict.getValue();
                map.remove(key);
                size -= sizeOf(key, value);
            }
        }
    }

    /**
     * removes the entry for {@code key} if it exists.
     *
     * @return the previous value mapped by {@code key}.
     */
    public final Long remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            Long previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }

            return previous;
        }
    }

    @Override
    public synchronized final String toString() {
        return String.format("PushIDCache[mMaxSize=%d]", maxSize);
    }

    private int sizeOf(String key, Long value) {
        return 8;
    }

}
