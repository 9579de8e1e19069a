package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

/**
 * The layout is filter, beacon, listen, port, priority, password. Beacon and listen are both
 * booleans, and filter and password are both strings, so a reordering still decodes but mixes up
 * the values.
 */
public final class FfiConverterTypeMulticastInterfaceConfig implements FfiConverterRustBuffer<MulticastInterfaceConfig> {
   public static final FfiConverterTypeMulticastInterfaceConfig INSTANCE = new FfiConverterTypeMulticastInterfaceConfig();

   private FfiConverterTypeMulticastInterfaceConfig() {}

   @Override
   public long allocationSize_I7RO_PI(MulticastInterfaceConfig value) {
      // The bound covers both strings at their worst case, plus the fixed-size fields.
      return FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getFilter())
              + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getBeacon())
              + FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI_2(value.getListen())
              + FfiConverterUShort.INSTANCE.allocationSize_AGRhNks(value.getPort_Mh2AYeg())
              + FfiConverterUByte.INSTANCE.allocationSize_qRK8ubM(value.getPriority_w2LRezQ())
              + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getPassword());
   }

   @Override
   public MulticastInterfaceConfig read(ByteBuffer buf) {
      return new MulticastInterfaceConfig(
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterBoolean.INSTANCE.read(buf),
              FfiConverterBoolean.INSTANCE.read(buf),
              FfiConverterUShort.INSTANCE.read_BwKQO78(buf),
              FfiConverterUByte.INSTANCE.read_Wa3L5BU(buf),
              FfiConverterString.INSTANCE.read(buf),
              null
      );
   }

   @Override
   public void write(MulticastInterfaceConfig value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getFilter(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getBeacon(), buf);
      FfiConverterBoolean.INSTANCE.write(value.getListen(), buf);
      FfiConverterUShort.INSTANCE.write_vckuEUM(value.getPort_Mh2AYeg(), buf);
      FfiConverterUByte.INSTANCE.write_0ky7B_Q(value.getPriority_w2LRezQ(), buf);
      FfiConverterString.INSTANCE.write(value.getPassword(), buf);
   }
}
