package app.value;

import app.functions.ValueHolder;

/**
 * Combines ValueSource and ValueHolder under one type that exposes get().
 */
public interface ValueProvider<V> extends ValueSource<V>, ValueHolder<V> {

    V get();
}
