/*
 * Holds a single component Provider, set once in the constructor.
 */
package app.mlkit.core;

import com.google.firebase.inject.Provider;

public final class ProviderHolder {

    public final Provider provider;

    public ProviderHolder(Provider provider) {
        this.provider = provider;
    }
}
