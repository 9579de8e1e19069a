/*
 * Serializes the full YggdrasilConfig into a shared ByteBuffer as one flat field sequence: private
 * key, peers, listen addresses, interface MTU, multicast interface list, node-info name, tunnel
 * routing block, group password and optional licence token. Nested records and lists are handled
 * by their own converters writing into the same buffer, so no field carries its own offset, and
 * read can only recover the fields by consuming them in the same order write emitted them.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

public final class FfiConverterTypeYggdrasilConfig implements FfiConverterRustBuffer<YggdrasilConfig> {
   public static final FfiConverterTypeYggdrasilConfig INSTANCE = new FfiConverterTypeYggdrasilConfig();

   private FfiConverterTypeYggdrasilConfig() {}

   @Override
   public long allocationSize(YggdrasilConfig value) {
      // The sum over all nested estimates gives the buffer size the caller should reserve before
      // write runs.
      return FfiConverterString.INSTANCE.allocationSize(value.getPrivateKey())
              + FfiConverterSequenceString.INSTANCE.allocationSize(value.getPeers())
              + FfiConverterSequenceString.INSTANCE.allocationSize(value.getListen())
              + FfiConverterULong.INSTANCE.allocationSize(value.getIfMtu())
              + FfiConverterSequenceTypeMulticastInterfaceConfig.INSTANCE.allocationSize(value.getMulticastInterfaces())
              + FfiConverterString.INSTANCE.allocationSize(value.getNodeInfoName())
              + FfiConverterTypeTunnelRoutingConfig.INSTANCE.allocationSize(value.getTunnelRouting())
              + FfiConverterString.INSTANCE.allocationSize(value.getGroupPassword())
              + FfiConverterOptionalString.INSTANCE.allocationSize(value.getLicenseToken());
   }

   @Override
   public YggdrasilConfig read(ByteBuffer buf) {
      // The trailing null fills a constructor parameter that write does not emit. The nine
      // preceding reads must stay in the same order as the nine writes below.
      return new YggdrasilConfig(
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterSequenceString.INSTANCE.read(buf),
              FfiConverterSequenceString.INSTANCE.read(buf),
              FfiConverterULong.INSTANCE.read(buf),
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
      // The MTU goes through the unsigned-long converter, so its width on the wire is set by that
      // converter.
      FfiConverterULong.INSTANCE.write(value.getIfMtu(), buf);
      FfiConverterSequenceTypeMulticastInterfaceConfig.INSTANCE.write(value.getMulticastInterfaces(), buf);
      FfiConverterString.INSTANCE.write(value.getNodeInfoName(), buf);
      FfiConverterTypeTunnelRoutingConfig.INSTANCE.write(value.getTunnelRouting(), buf);
      FfiConverterString.INSTANCE.write(value.getGroupPassword(), buf);
      // The licence token is optional, so its converter handles the case where no token is
      // present.
      FfiConverterOptionalString.INSTANCE.write(value.getLicenseToken(), buf);
   }
}
