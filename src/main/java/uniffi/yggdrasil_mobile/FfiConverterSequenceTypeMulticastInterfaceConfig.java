/*
 * Serializes a list of multicast interface settings as a 4-byte element count followed by each
 * MulticastInterfaceConfig as FfiConverterTypeMulticastInterfaceConfig writes it. The size
 * estimate is built from that same element converter.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An i32 count followed by each item as FfiConverterTypeMulticastInterfaceConfig writes it.
 */
public final class FfiConverterSequenceTypeMulticastInterfaceConfig implements FfiConverterRustBuffer<List<MulticastInterfaceConfig>> {
    public static final FfiConverterSequenceTypeMulticastInterfaceConfig INSTANCE = new FfiConverterSequenceTypeMulticastInterfaceConfig();

    private FfiConverterSequenceTypeMulticastInterfaceConfig() {
    }

    @Override
    public List<MulticastInterfaceConfig> read(ByteBuffer buf) {
        int len = buf.getInt();
        // The list is presized from the count; a negative count makes the ArrayList constructor
        // throw.
        List<MulticastInterfaceConfig> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(FfiConverterTypeMulticastInterfaceConfig.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize(List<MulticastInterfaceConfig> value) {
        // Counts 4 bytes for the count, then each item's own upper bound, so the total stays an
        // upper bound.
        long size = 4L;
        for (MulticastInterfaceConfig item : value) {
            size += FfiConverterTypeMulticastInterfaceConfig.INSTANCE.allocationSize(item);
        }
        return size;
    }

    @Override
    public void write(List<MulticastInterfaceConfig> value, ByteBuffer buf) {
        // Writing the count first lets read allocate and loop the right number of times.
        buf.putInt(value.size());
        for (MulticastInterfaceConfig item : value) {
            FfiConverterTypeMulticastInterfaceConfig.INSTANCE.write(item, buf);
        }
    }
}
