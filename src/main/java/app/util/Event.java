/*
 * Wraps a single value, possibly null, that is fixed at construction.
 */
package app.util;

/**
 * An event sent on the app's bus, with its data.
 */
public class Event<T> {
    private final T data;

    public Event(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
