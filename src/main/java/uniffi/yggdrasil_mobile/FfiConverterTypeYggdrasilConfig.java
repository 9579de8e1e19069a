package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * The layout is private key, peers, listen, MTU, multicast interfaces, node info name, tunnel
 * routing, group password, license token. Read, write and allocationSize must all keep this order.
 */
public final class FfiConverterTypeYggdrasilConfig implements FfiConverterRustBuffer<YggdrasilConfig> {
   public static final FfiConverterTypeYggdrasilConfig INSTANCE = new FfiConverterTypeYggdrasilConfig();

   private FfiConverterTypeYggdrasilConfig() {}

   @Override
   public long allocationSize_I7RO_PI(YggdrasilConfig value) {
      // Peers and listen are both string lists, and the three plain strings share one type. A
      // swapped pair would therefore decode without error into the wrong fields.
      return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getPrivateKey())
              + FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getPeers())
              + FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value.getListen())
              + FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getIfMtu_s_VKNKU())
              + FfiConverterSequenceTypeMulticastInterfaceConfig.INSTANCE.allocationSize_I7RO_PI(value.getMulticastInterfaces())
              + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getNodeInfoName())
              + FfiConverterTypeTunnelRoutingConfig.INSTANCE.allocationSize_I7RO_PI(value.getTunnelRouting())
              + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getGroupPassword())
              + FfiConverterOptionalString.INSTANCE.allocationSize_I7RO_PI(value.getLicenseToken());
   }

   @Override
   public YggdrasilConfig read(ByteBuffer buf) {
      return new YggdrasilConfig(
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterSequenceString.INSTANCE.read(buf),
              FfiConverterSequenceString.INSTANCE.read(buf),
              FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
              FfiConverterSequenceTypeMulticastInterfaceConfig.INSTANCE.read(buf),
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterTypeTunnelRoutingConfig.INSTANCE.read(buf),
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterOptionalString.INSTANCE.read(buf),
              null
      );
   }

   @Override
   public void write(YggdrasilConfig value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getPrivateKey(), buf);
      FfiConverterSequenceString.INSTANCE.write(value.getPeers(), buf);
      FfiConverterSequenceString.INSTANCE.write(value.getListen(), buf);
      FfiConverterULong.INSTANCE.write_4PLdz1A(value.getIfMtu_s_VKNKU(), buf);
      FfiConverterSequenceTypeMulticastInterfaceConfig.INSTANCE.write(value.getMulticastInterfaces(), buf);
      FfiConverterString.INSTANCE.write(value.getNodeInfoName(), buf);
      FfiConverterTypeTunnelRoutingConfig.INSTANCE.write(value.getTunnelRouting(), buf);
      FfiConverterString.INSTANCE.write(value.getGroupPassword(), buf);
      // This is the last field. Anything appended after it must also be added, in the same place,
      // to read and allocationSize.
      FfiConverterOptionalString.INSTANCE.write(value.getLicenseToken(), buf);
   }
}
