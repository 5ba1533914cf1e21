/*
 * Holds one view resource id constant under a fixed name.
 */
package app.viewmodel;

public final class ViewResIds
{
    public static final int viewId = 0x7f0a0285;
}
