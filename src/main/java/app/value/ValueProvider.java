package app.value;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Combines KProperty and Function0 under one type that exposes get().
 */
public interface ValueProvider<V> extends KProperty<V>, Function0<V> {

    V get();
}
