package workmodel;

/**
 * A named long value of WorkManager's preferences.
 */
public final class PreferenceEntry {
    public final String key;
    public final long value;

    public PreferenceEntry(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
