/*
 * Converts YggdrasilException values to and from a ByteBuffer using a 4-byte variant tag: 1 is
 * Config, 2 is Runtime and 3 is Io.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;

import kotlin.NoWhenBranchMatchedException;
import unnamed.ThrowHelper;

public final class FfiConverterTypeYggdrasilError implements FfiConverterRustBuffer<YggdrasilException> {
   public static final FfiConverterTypeYggdrasilError INSTANCE = new FfiConverterTypeYggdrasilError();

   private FfiConverterTypeYggdrasilError() {}

   @Override
   public YggdrasilException read(ByteBuffer buf) {
      // read takes the tag first and then the message string for the chosen variant.
      int variant = buf.getInt();
      YggdrasilException exception;
      switch (variant) {
         case 1:
            exception = new YggdrasilException.Config(FfiConverterString.INSTANCE.read(buf));
            break;
         case 2:
            exception = new YggdrasilException.Runtime(FfiConverterString.INSTANCE.read(buf));
            break;
         case 3:
            exception = new YggdrasilException.Io(FfiConverterString.INSTANCE.read(buf));
            break;
         default:
            // Any tag other than 1, 2 or 3, for example 0, goes to ThrowHelper.throwRuntime.
            ThrowHelper.throwRuntime("invalid error enum value, something is very wrong!!");
            return null;
      }

      return exception;
   }

   @Override
   public void write(YggdrasilException value, ByteBuffer buf) {
      // write emits only the tag, which matches the fixed size of 4 returned by allocationSize.
      if (value instanceof YggdrasilException.Config) {
         buf.putInt(1);
      } else if (value instanceof YggdrasilException.Runtime) {
         buf.putInt(2);
      } else {
         if (!(value instanceof YggdrasilException.Io)) {
            // A subclass outside these three variants gets no tag and throws
            // NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
         }

         buf.putInt(3);
      }
   }

   @Override
   public long allocationSize(YggdrasilException value) {
      return 4L;
   }
}
