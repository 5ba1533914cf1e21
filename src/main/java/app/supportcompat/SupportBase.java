package app.supportcompat;

/**
 * Base of DeprecatedCompatShimB; it adds nothing.
 */
public class SupportBase {
}
