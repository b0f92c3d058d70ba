// Stand-in for the real-time video SDK (com.phenixrts.*), which no registry here serves; it cannot stream:
// a value that tells its subscribers the current value at once and every later one.
package com.phenixrts.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T> {
    public interface OnChangedHandler<T> {
        void onChanged(T value);
    }

    private final List<OnChangedHandler<T>> handlers = new CopyOnWriteArrayList<>();
    private volatile T value;

    public Observable(T initialValue) {
        value = initialValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        for (OnChangedHandler<T> handler : handlers) {
            handler.onChanged(value);
        }
    }

    public Disposable subscribe(final OnChangedHandler<T> handler) {
        handlers.add(handler);
        handler.onChanged(value);
        return new Disposable(() -> handlers.remove(handler));
    }
}
