/*
 * Serializes a list of CkrRemoteSubnet values as a 4-byte element count followed by each item in
 * FfiConverterTypeCkrRemoteSubnet's layout, with sizes taken from that same converter.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An i32 count followed by each item as FfiConverterTypeCkrRemoteSubnet writes it.
 */
public final class FfiConverterSequenceTypeCkrRemoteSubnet implements FfiConverterRustBuffer<List<CkrRemoteSubnet>> {
    public static final FfiConverterSequenceTypeCkrRemoteSubnet INSTANCE = new FfiConverterSequenceTypeCkrRemoteSubnet();

    private FfiConverterSequenceTypeCkrRemoteSubnet() {
    }

    @Override
    public List<CkrRemoteSubnet> read(ByteBuffer buf) {
        int len = buf.getInt();
        // Items are appended in buffer order, so the list keeps the order they were written in.
        List<CkrRemoteSubnet> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            list.add(FfiConverterTypeCkrRemoteSubnet.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public long allocationSize(List<CkrRemoteSubnet> value) {
        // An empty list still takes 4 bytes for its count.
        long size = 4L;
        for (CkrRemoteSubnet item : value) {
            size += FfiConverterTypeCkrRemoteSubnet.INSTANCE.allocationSize(item);
        }
        return size;
    }

    @Override
    public void write(List<CkrRemoteSubnet> value, ByteBuffer buf) {
        // The count goes first so read knows how many subnets follow.
        buf.putInt(value.size());
        for (CkrRemoteSubnet item : value) {
            FfiConverterTypeCkrRemoteSubnet.INSTANCE.write(item, buf);
        }
    }
}
