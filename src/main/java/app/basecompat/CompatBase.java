package app.basecompat;

/**
 * Base of DeprecatedCompatShimA; it adds nothing.
 */
public class CompatBase {
}
