/*
 * Adapts a ProviderModule to Provider: every get calls module.provide afresh and passes the result
 * through checkNotNull instead of returning null.
 */
package unnamed;

import static unnamed.Preconditions.checkNotNull;

public final class NonNullProvider implements Provider {

    public final ProviderModule module;

    public NonNullProvider(ProviderModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        ProvidedValue provided = module.provide();
        checkNotNull(
                provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
