package provider;

/**
 * Wraps a Provider so that its value is made once, on first use, and kept.
 */
public final class LazyProviders {
    public static Provider lazy(final Provider provider) {
        return new Provider() {
            public Object value;
            public boolean made;

            @Override
            public synchronized Object get() {
                if (!made) {
                    value = provider.get();
                    made = true;
                }
                return value;
            }
        };
    }
}
