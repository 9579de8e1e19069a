/*
 * Serializes a TunnelRoutingConfig into a shared ByteBuffer as an enable flag, an IPv4 address
 * string, a list of address strings and a list of remote subnets. The subnet list is delegated to
 * a sequence converter built over the per-subnet converter.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

public final class FfiConverterTypeTunnelRoutingConfig implements FfiConverterRustBuffer<TunnelRoutingConfig> {
   public static final FfiConverterTypeTunnelRoutingConfig INSTANCE = new FfiConverterTypeTunnelRoutingConfig();

   private FfiConverterTypeTunnelRoutingConfig() {}

   @Override
   public long allocationSize(TunnelRoutingConfig value) {
      // The size is only as exact as each nested estimate; the string parts use the per-char upper
      // bound, so the total can exceed the bytes actually written.
      return FfiConverterBoolean.INSTANCE.allocationSize(value.getEnable())
              + FfiConverterString.INSTANCE.allocationSize(value.getIpv4Address())
              + FfiConverterSequenceString.INSTANCE.allocationSize(value.getIpAddresses())
              + FfiConverterSequenceTypeCkrRemoteSubnet.INSTANCE.allocationSize(value.getRemoteSubnets());
   }

   @Override
   public TunnelRoutingConfig read(ByteBuffer buf) {
      // The reads follow write's field order; the nested subnet list reads its own entries from
      // the same buffer position onward.
      return new TunnelRoutingConfig(
              FfiConverterBoolean.INSTANCE.read(buf),
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterSequenceString.INSTANCE.read(buf),
              FfiConverterSequenceTypeCkrRemoteSubnet.INSTANCE.read(buf)
      );
   }

   @Override
   public void write(TunnelRoutingConfig value, ByteBuffer buf) {
      FfiConverterBoolean.INSTANCE.write(value.getEnable(), buf);
      FfiConverterString.INSTANCE.write(value.getIpv4Address(), buf);
      FfiConverterSequenceString.INSTANCE.write(value.getIpAddresses(), buf);
      FfiConverterSequenceTypeCkrRemoteSubnet.INSTANCE.write(value.getRemoteSubnets(), buf);
   }
}
