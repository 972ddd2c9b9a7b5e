/*
 * Builds app components once per process from manifest meta-data. Keys whose value equals the
 * startup marker string are loaded as classes, and those that implement ComponentInitializer are
 * kept. Each kept class is created depth-first with its dependencies first. Results are cached in
 * initialized, and the shared initializing set catches dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import app.trace.TraceSupport;

import androidx.startup.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StartupManager {

    public static final Object LOCK = new Object();
    public static volatile StartupManager instance;

    public final Context appContext;
    public final HashSet<Class<? extends ComponentInitializer<?>>> discovered;
    public final HashMap<Class<? extends ComponentInitializer<?>>, Object> initialized;

    /**
     * Double-checked locking on a volatile field. The context matters only on the first call;
     * later calls ignore it.
     */
    public static StartupManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    public StartupManager(Context context) {
        // Holds the application context, not the caller's, so no Activity is retained.
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        initialized = new HashMap<>();
    }

    public final void discoverComponents(Bundle metaData) {
        String metaStartup = appContext.getString(R.string.androidx_startup);
        try {
            if (metaData != null) {
                HashSet<Class<?>> initializing = new HashSet<>();
                Set<String> keys = new HashSet<>();
                for (String key : metaData.keySet()) {
                    // Non-string values come back as null and never equal the marker, so such keys
                    // are skipped.
                    String value = metaData.getString(key, null);
                    //noinspection ConstantConditions
                    if (metaStartup.equals(value)) {
                        keys.add(key);
                    }
                }
                for (String key : keys) {
                    // A missing class ends discovery with a StartupException. A class that is not
                    // a ComponentInitializer is silently ignored.
                    Class<?> clazz = Class.forName(key);
                    if (ComponentInitializer.class.isAssignableFrom(clazz)) {
                        discovered.add((Class<? extends ComponentInitializer<?>>) clazz);
                    }
                }
                // One initializing set serves every root, and roots already built as another's
                // dependency just return their cached result.
                for (Class<? extends ComponentInitializer<?>> component : discovered) {
                    initialize(component, initializing);
                }
            }
        } catch (ClassNotFoundException exception) {
            throw new StartupException(exception);
        }
    }

    public final Object initialize(Class<? extends ComponentInitializer<?>> component, HashSet<Class<?>> initializing) {
        Object result;
        if (TraceSupport.isEnabled()) {
            Trace.beginSection(component.getSimpleName());
        }
        try {
            // A component still on the current path means a cycle. Example: A depends on B and B
            // on A; A enters the set, B enters, and B's request for A throws here. The caller's
            // catch then wraps this in a StartupException.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected.", component.getName()
                );
                throw new IllegalStateException(message);
            }
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    ComponentInitializer<?> current =
                            (ComponentInitializer<?>) component.getDeclaredConstructor().newInstance();
                    List<Class<? extends ComponentInitializer<?>>> dependencies = current.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends ComponentInitializer<?>> clazzDependency : dependencies) {
                            if (!initialized.containsKey(clazzDependency)) {
                                initialize(clazzDependency, initializing);
                            }
                        }
                    }
                    // Dependencies are created before create, so create can rely on their results
                    // being in initialized.
                    result = current.create(appContext);
                    // Leaves the path only after success; on any failure the component is neither
                    // cached nor removed, and the error is wrapped in a StartupException.
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = initialized.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }
}
