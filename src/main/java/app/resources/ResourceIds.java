/*
 * Holds three resource identifier values as constants assigned once in a static initializer.
 */
package app.resources;

/**
 * Resource identifiers
 */
public final class ResourceIds {

    public static final int resIdFirst;
    public static final int resIdSecond;
    public static final int resIdThird;

    static {
        resIdFirst = 2131427330;
        resIdSecond = 2131427375;
        resIdThird = 2131427387;
    }

}
