/*
 * Serializes a list of strings as its element count followed by each element through
 * FfiConverterString. read, write and allocationSize walk the elements in the same order.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An i32 count followed by each item as FfiConverterString writes it.
 */
public final class FfiConverterSequenceString implements FfiConverterRustBuffer<List<String>> {
    public static final FfiConverterSequenceString INSTANCE = new FfiConverterSequenceString();

    private FfiConverterSequenceString() {
    }

    @Override
    public List<String> read(ByteBuffer buf) {
        int len = buf.getInt();
        // The count presizes the list; a negative count from the buffer makes the ArrayList
        // constructor throw IllegalArgumentException.
        List<String> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(FfiConverterString.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize(List<String> value) {
        // Starts at 4 for the count, so an empty list takes exactly 4 bytes.
        long size = 4L;
        for (String item : value) {
            size += FfiConverterString.INSTANCE.allocationSize(item);
        }
        return size;
    }

    @Override
    public void write(List<String> value, ByteBuffer buf) {
        // The count goes first so read knows how many strings follow.
        buf.putInt(value.size());
        for (String item : value) {
            FfiConverterString.INSTANCE.write(item, buf);
        }
    }
}
