package com.weldemex.idhealth.v3.ui.study.assessment.DataHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands an object from one screen to the next in the same process, by key; each is taken once.
 */
public class WeakDataHolder {

    private static final WeakDataHolder INSTANCE = new WeakDataHolder();
    private final Map<String, WeakReference<Object>> mData = new HashMap<>();

    public static WeakDataHolder getInstance() {
        return INSTANCE;
    }

    public void saveData(String key, Object data) {
        mData.put(key, new WeakReference<>(data));
    }

    public Object getData(String key) {
        WeakReference<Object> data = mData.remove(key);
        return data == null ? null : data.get();
    }
}
