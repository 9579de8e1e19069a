/*
 * Fieldless singleton; the private constructor makes INSTANCE its only instance.
 */
package uniffi.yggdrasil_mobile;

public final class UniffiWithHandle  {
    
    private UniffiWithHandle() {}
    public static final UniffiWithHandle INSTANCE = new UniffiWithHandle();
}
