/*
 * Maps each key to a list of weakly held values, so storing a value here does not keep it alive.
 * getValues returns a new list of the values still reachable. Under the instance lock, it prunes
 * cleared references from the stored list and removes the key once none remain.
 */
package app.net.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 弱值多值映射容器
 *
 * @param <K> Key 类型
 * @param <V> Value 类型
 */
public class WeakValueMultiMap<K, V> {
    public Map<K, List<WeakReference<V>>> map = new HashMap<>();

    /**
     * 获取指定 Key 对应的所有值
     */
    public Collection<V> getValues(K key) {
        synchronized (this) {
            List<WeakReference<V>> refs = map.get(key);
            // A missing key or an empty list gives the shared immutable empty list.
            if (refs == null || refs.isEmpty()) {
                return Collections.emptyList();
            }

            Iterator<WeakReference<V>> itr = refs.iterator();
            // A new list, so callers can change it without affecting the map. It holds strong
            // references, which keep those values alive while the caller holds it.
            List<V> result = new ArrayList<>();
            while (itr.hasNext()) {
                V value = itr.next().get();
                if (value == null) {
                    // GC 后，WeakReference 为空，移除
                    itr.remove();
                } else {
                    result.add(value);
                }
            }

            if (result.isEmpty()) {
                // 所有 WeakReference.get() 都为空，直接删除 map 的 Key
                map.remove(key);
            }
            return result;
        }
    }
}
