package provider;

/**
 * A Provider that makes its value when asked.
 */
public interface Factory extends Provider {
}
