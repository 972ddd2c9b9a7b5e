package billing;

/**
 * Told by ServiceHolder's receiver about the billing broadcasts it receives.
 */
public interface ServiceListener {
}
