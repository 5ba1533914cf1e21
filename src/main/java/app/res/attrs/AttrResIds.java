/*
 * Groups three attribute resource id constants under fixed names.
 */
package app.res.attrs;

public final class AttrResIds
{
    public static final int firstAttrId = 0x7f04002f;

    public static final int secondAttrId = 0x7f040276;

    public static final int thirdAttrId = 0x7f04035e;
}
