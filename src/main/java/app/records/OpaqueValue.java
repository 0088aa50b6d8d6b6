/*
 * Final class with no fields that overrides both equals and hashCode from Object.
 */
package app.records;

public final class OpaqueValue {
    @Override
	public final boolean equals(Object object) {
		throw new NullPointerException();
	}

    @Override
	public final int hashCode() {
		throw new NullPointerException();
	}
}
