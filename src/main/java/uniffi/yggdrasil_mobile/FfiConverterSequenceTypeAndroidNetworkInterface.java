/*
 * Serializes a list of device interfaces as an element count, then each interface as
 * FfiConverterTypeAndroidNetworkInterface lays it out. The size estimate adds that converter's
 * per-item sizes to the 4-byte count, and read rebuilds the list in written order.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An i32 count followed by each item as FfiConverterTypeAndroidNetworkInterface writes it.
 */
public final class FfiConverterSequenceTypeAndroidNetworkInterface implements FfiConverterRustBuffer<List<AndroidNetworkInterface>> {
    public static final FfiConverterSequenceTypeAndroidNetworkInterface INSTANCE = new FfiConverterSequenceTypeAndroidNetworkInterface();

    private FfiConverterSequenceTypeAndroidNetworkInterface() {
    }

    @Override
    public List<AndroidNetworkInterface> read(ByteBuffer buf) {
        // The count is read before any item, matching write, which puts value.size() first.
        int len = buf.getInt();
        // A negative count from the buffer makes this constructor throw IllegalArgumentException.
        List<AndroidNetworkInterface> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(FfiConverterTypeAndroidNetworkInterface.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize(List<AndroidNetworkInterface> value) {
        // With two interfaces the size is 4 plus the two item sizes, each computed by the element
        // converter.
        long size = 4L;
        for (AndroidNetworkInterface item : value) {
            size += FfiConverterTypeAndroidNetworkInterface.INSTANCE.allocationSize(item);
        }
        return size;
    }

    @Override
    public void write(List<AndroidNetworkInterface> value, ByteBuffer buf) {
        buf.putInt(value.size());
        for (AndroidNetworkInterface item : value) {
            FfiConverterTypeAndroidNetworkInterface.INSTANCE.write(item, buf);
        }
    }
}
