package workmodel;

/**
 * WorkManager's preferences, as AlarmHelper takes them from its database.
 */
public interface PreferenceStore {
}
