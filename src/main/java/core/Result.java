package core;

import provider.Provider;

/**
 * A dependency paired with a value that is made when first asked for.
 */
public final class Result {
    public final Dependency dependency;
    public final Provider lazy;

    public Result(Dependency dependency, Provider lazy) {
        this.dependency = dependency;
        this.lazy = lazy;
    }
}
