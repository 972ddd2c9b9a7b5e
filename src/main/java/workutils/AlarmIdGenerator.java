package workutils;

/**
 * The lock AlarmHelper holds while it takes the next alarm id.
 */
public final class AlarmIdGenerator {
}
