/*
 * Serializes a LicenseStatus into a shared ByteBuffer as a validity flag, a reason string, and
 * start and end values read by the long converter. Each operation walks the four fields in one
 * fixed order, and allocationSize sums the per-field estimates.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

public final class FfiConverterTypeLicenseStatus implements FfiConverterRustBuffer<LicenseStatus> {
   public static final FfiConverterTypeLicenseStatus INSTANCE = new FfiConverterTypeLicenseStatus();

   private FfiConverterTypeLicenseStatus() {}

   @Override
   public long allocationSize(LicenseStatus value) {
      return FfiConverterBoolean.INSTANCE.allocationSize(value.getValid())
              + FfiConverterString.INSTANCE.allocationSize(value.getReason())
              + FfiConverterLong.INSTANCE.allocationSize(value.getStartUnix())
              + FfiConverterLong.INSTANCE.allocationSize(value.getEndUnix());
   }

   @Override
   public LicenseStatus read(ByteBuffer buf) {
      // The two long reads are told apart only by position, so swapping the writes of start and
      // end would silently exchange them.
      return new LicenseStatus(
              FfiConverterBoolean.INSTANCE.read(buf),
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterLong.INSTANCE.read(buf),
              FfiConverterLong.INSTANCE.read(buf)
      );
   }

   @Override
   public void write(LicenseStatus value, ByteBuffer buf) {
      FfiConverterBoolean.INSTANCE.write(value.getValid(), buf);
      FfiConverterString.INSTANCE.write(value.getReason(), buf);
      FfiConverterLong.INSTANCE.write(value.getStartUnix(), buf);
      FfiConverterLong.INSTANCE.write(value.getEndUnix(), buf);
   }
}
