package logging;

/**
 * The log tag of the ad layer, set by MyApplication from its AdManager.
 */
public final class AdLogger {
    public static String tag = "";
}
