package core;

/**
 * A value that ServiceHolder's wrapped provider supplies.
 */
public interface Dependency {
}
