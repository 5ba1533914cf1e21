/*
 * Deprecated subclass of CompatBase that declares no members of its own.
 */
package app.compat2;

import app.basecompat.CompatBase;

@Deprecated
public class DeprecatedCompatShimA extends CompatBase {
}
