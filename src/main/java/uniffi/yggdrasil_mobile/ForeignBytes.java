/*
 * JNA structure of an int length and a data pointer; the FieldOrder annotation fixes its memory
 * layout as len then data.
 */
package uniffi.yggdrasil_mobile;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Bytes owned by this side, lent to the native side for the length of one call.
 */
@Structure.FieldOrder({ "len", "data" })
public class ForeignBytes extends Structure {
    public int len;
    public Pointer data;

    public static class ByValue extends ForeignBytes implements Structure.ByValue {
    }
}
