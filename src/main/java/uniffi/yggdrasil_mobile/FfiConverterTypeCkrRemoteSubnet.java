/*
 * Serializes a CkrRemoteSubnet into a shared ByteBuffer as a public-key string followed by a list
 * of CIDR strings. read and write handle the two fields in the same order.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

public final class FfiConverterTypeCkrRemoteSubnet implements FfiConverterRustBuffer<CkrRemoteSubnet> {
   public static final FfiConverterTypeCkrRemoteSubnet INSTANCE = new FfiConverterTypeCkrRemoteSubnet();

   private FfiConverterTypeCkrRemoteSubnet() {}

   @Override
   public long allocationSize(CkrRemoteSubnet value) {
      return FfiConverterString.INSTANCE.allocationSize(value.getPublicKey())
              + FfiConverterSequenceString.INSTANCE.allocationSize(value.getCidrs());
   }

   @Override
   public CkrRemoteSubnet read(ByteBuffer buf) {
      // Argument order is the wire order: key first, then the list.
      return new CkrRemoteSubnet(
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterSequenceString.INSTANCE.read(buf)
      );
   }

   @Override
   public void write(CkrRemoteSubnet value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getPublicKey(), buf);
      FfiConverterSequenceString.INSTANCE.write(value.getCidrs(), buf);
   }
}
