/*
 * Deprecated subclass of SupportBase that declares no members of its own.
 */
package app.compat2;

import app.supportcompat.SupportBase;

@Deprecated
public class DeprecatedCompatShimB extends SupportBase {
}
