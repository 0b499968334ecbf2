// Stand-in for com.jeremyliao:live-event-bus (not served): per-key MutableLiveData, members the app calls only.
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final Map<String, Observable<Object>> sBus = new HashMap<>();

    public static synchronized <T> Observable<T> get(String key, Class<T> type) {
        if (!sBus.containsKey(key)) {
            sBus.put(key, new Observable<>());
        }
        return (Observable<T>) sBus.get(key);
    }

    public static Observable<Object> get(String key) {
        return get(key, Object.class);
    }

    public static class Observable<T> {
        private final MutableLiveData<T> mLiveData = new MutableLiveData<>();
        private int mVersion;

        /**
         * 在主线程发送
         */
        public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mVersion++;
                mLiveData.setValue(value);
            } else {
                postDelay(value, 0);
            }
        }

        public void postDelay(final T value, long delay) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    post(value);
                }
            }, delay);
        }

        /**
         * 只收到订阅之后发送的事件 (不粘性)
         */
        public void observe(LifecycleOwner owner, final Observer<T> observer) {
            final int startVersion = mVersion;
            // LiveData's own lifecycle rules apply, so events reach the observer only while its
            // owner is started, whereas the library by default also delivers to owners that are
            // merely created.
            mLiveData.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(@Nullable T t) {
                    if (mVersion > startVersion) {
                        observer.onChanged(t);
                    }
                }
            });
        }
    }
}
