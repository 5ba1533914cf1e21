/*
 * Extras map that starts as a copy of another extras map, empty by default, and takes further
 * key-value pairs through putExtra.
 */
package app.viewmodel;

public final class CreationExtras extends MutableExtras {
    public CreationExtras() {
        this(MutableExtras.Empty.INSTANCE);
    }

    public CreationExtras(MutableExtras initialExtras) {
        super();
        getMap().putAll(initialExtras.getMap());
    }

    /**
     * Adds the given [key] and [value] element.
     */
    public final <T> void putExtra(MutableExtras.Key<T> key, T value) {
        getMap().put(key, value);
    }
}
