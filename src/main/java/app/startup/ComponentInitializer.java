package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component StartupManager creates once, after the components it lists as dependencies.
 */
public interface ComponentInitializer<T> {
    T create(Context context);

    List<Class<? extends ComponentInitializer<?>>> dependencies();
}
