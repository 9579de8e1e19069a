/*
 * Serializes an AndroidNetworkInterface into a shared ByteBuffer as its name, index and address
 * list, one after another, using the string, unsigned-int and string-sequence converters. read
 * must consume fields in exactly the order write produces them, and allocationSize adds up the
 * size estimates for the same three fields.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

public final class FfiConverterTypeAndroidNetworkInterface implements FfiConverterRustBuffer<AndroidNetworkInterface> {
   public static final FfiConverterTypeAndroidNetworkInterface INSTANCE = new FfiConverterTypeAndroidNetworkInterface();

   private FfiConverterTypeAndroidNetworkInterface() {}

   @Override
   public long allocationSize(AndroidNetworkInterface value) {
      return FfiConverterString.INSTANCE.allocationSize(value.getName()) + FfiConverterUInt.INSTANCE.allocationSize(value.getIndex()) + FfiConverterSequenceString.INSTANCE.allocationSize(value.getAddrs());
   }

   @Override
   public AndroidNetworkInterface read(ByteBuffer buf) {
      // Java evaluates arguments left to right, so the reads happen in write order. The trailing
      // null fills a fourth constructor parameter that write never emits.
      return new AndroidNetworkInterface(
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterUInt.INSTANCE.read(buf),
              FfiConverterSequenceString.INSTANCE.read(buf),
              null
      );
   }

   @Override
   public void write(AndroidNetworkInterface value, ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.getName(), buf);
      FfiConverterUInt.INSTANCE.write(value.getIndex(), buf);
      FfiConverterSequenceString.INSTANCE.write(value.getAddrs(), buf);
   }
}
