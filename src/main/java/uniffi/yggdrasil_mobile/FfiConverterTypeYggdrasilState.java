/*
 * Serializes a YggdrasilState snapshot as five strings and one i64 in a fixed order. read,
 * allocationSize and write each list the six fields in that same order, so changing one requires
 * changing all three.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * The layout is address, subnet, public key, routing entries, peers JSON, tree JSON.
 */
public final class FfiConverterTypeYggdrasilState implements FfiConverterRustBuffer<YggdrasilState> {
    public static final FfiConverterTypeYggdrasilState INSTANCE = new FfiConverterTypeYggdrasilState();

    private FfiConverterTypeYggdrasilState() {
    }

    @Override
    public YggdrasilState read(ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the fields are read in buffer
        // order; the argument order must also match the YggdrasilState constructor's parameters.
        return new YggdrasilState(
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterLong.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize(YggdrasilState value) {
        // The routing entry count always adds 8 bytes; each string adds whatever
        // FfiConverterString reports for it.
        return FfiConverterString.INSTANCE.allocationSize(value.getAddress())
                + FfiConverterString.INSTANCE.allocationSize(value.getSubnet())
                + FfiConverterString.INSTANCE.allocationSize(value.getPublicKey())
                + FfiConverterLong.INSTANCE.allocationSize(value.getRoutingEntries())
                + FfiConverterString.INSTANCE.allocationSize(value.getPeersJson())
                + FfiConverterString.INSTANCE.allocationSize(value.getTreeJson());
    }

    @Override
    public void write(YggdrasilState value, ByteBuffer buf) {
        // The write order mirrors read exactly; swapping two lines would shift every following
        // field.
        FfiConverterString.INSTANCE.write(value.getAddress(), buf);
        FfiConverterString.INSTANCE.write(value.getSubnet(), buf);
        FfiConverterString.INSTANCE.write(value.getPublicKey(), buf);
        FfiConverterLong.INSTANCE.write(value.getRoutingEntries(), buf);
        FfiConverterString.INSTANCE.write(value.getPeersJson(), buf);
        FfiConverterString.INSTANCE.write(value.getTreeJson(), buf);
    }
}
