/*
 * Sets up shared ad state when the application process starts: it creates the ad manager, records
 * a first-launch time, and loads the saved running revenue total into the reporter's static field.
 */
package ads2;

public abstract class BaseApplication extends android.app.Application {
    public setup.AdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        setup.AdManager manager = new setup.AdManager(this, 0);
        this.adManager = manager;
        // Stores the install time on the first launch only
        if (getSharedPreferences("dd_ad_pref", 0).getLong("KEY_INSTALL_TIME", 0) == 0) {
            getSharedPreferences("dd_ad_pref", 0).edit().putLong("KEY_INSTALL_TIME", System.currentTimeMillis()).apply();
        }
        // A missing revenue key reads as 0.0, so a fresh install starts its total at zero.
        v7.AdRevenueReporter.totalRevenue = getSharedPreferences("dd_ad_pref", 0).getFloat("KEY_CURRENT_TOTAL_REVENUE_001_AD", 0.0f);
    }
}
