/*
 * Groups four style resource id constants under fixed names for use in code.
 */
package app.res.ids;

public final class StyleResIds
{
    public static final int firstResId = 0x7f130004;

    public static final int secondResId = 0x7f1301f2;

    public static final int thirdResId = 0x7f1301fe;

    public static final int fourthResId = 0x7f1301ff;
}
