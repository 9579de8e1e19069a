/*
 * Serializes a MulticastInterfaceConfig into a shared ByteBuffer as a filter string, the beacon
 * and listen flags, an unsigned-short port, an unsigned-byte priority and a password string. The
 * same sequence appears in allocationSize, read and write, and any field added or moved must
 * change all three together.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMulticastInterfaceConfig implements FfiConverterRustBuffer<MulticastInterfaceConfig> {
   public static final FfiConverterTypeMulticastInterfaceConfig INSTANCE = new FfiConverterTypeMulticastInterfaceConfig();

   private FfiConverterTypeMulticastInterfaceConfig() {}

   @Override
   public long allocationSize(MulticastInterfaceConfig value) {
      return FfiConverterString.INSTANCE.allocationSize(value.getFilter())
              + FfiConverterBoolean.INSTANCE.allocationSize(value.getBeacon())
              + FfiConverterBoolean.INSTANCE.allocationSize(value.getListen())
              + FfiConverterUShort.INSTANCE.allocationSize(value.getPort())
              + FfiConverterUByte.INSTANCE.allocationSize(value.getPriority())
              + FfiConverterString.INSTANCE.allocationSize(value.getPassword());
   }

   @Override
   public MulticastInterfaceConfig read(ByteBuffer buf) {
      // The two booleans (beacon, then listen) and the two strings (filter, then password) are
      // told apart only by position. The trailing null fills a constructor parameter that write
      // does not emit.
      return new MulticastInterfaceConfig(
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterBoolean.INSTANCE.read(buf),
              FfiConverterBoolean.INSTANCE.read(buf),
              FfiConverterUShort.INSTANCE.read(buf),
              FfiConverterUByte.INSTANCE.read(buf),
              FfiConverterString.INSTANCE.read(buf),
              null
      );
   }

   @Override
   public void write(MulticastInterfaceConfig value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getFilter(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getBeacon(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getListen(), buf);
      FfiConverterUShort.INSTANCE.write(value.getPort(), buf);
      FfiConverterUByte.INSTANCE.write(value.getPriority(), buf);
      FfiConverterString.INSTANCE.write(value.getPassword(), buf);
   }
}
