/*
 * An immutable pair of an address and its prefix length, both held as Object with no checks on
 * their types.
 */
package unnamed;

/**
 * An address and its prefix length, as parsed from "address/prefix".
 */
public final class AddressPrefix {
    public final Object address;
    public final Object prefixLength;

    public AddressPrefix(Object address, Object prefixLength) {
        this.address = address;
        this.prefixLength = prefixLength;
    }
}
