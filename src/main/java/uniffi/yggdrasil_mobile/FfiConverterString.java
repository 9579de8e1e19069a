/*
 * Converts Java strings to and from UTF-8 bytes for the native side in two forms. lower and lift
 * use a standalone RustBuffer that holds only the bytes. write and read use a shared ByteBuffer,
 * where the string is a 4-byte length prefix followed by its bytes. Both encoding paths go through
 * toUtf8, so malformed text fails the same way in each.
 */
package uniffi.yggdrasil_mobile;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import kotlin.text.Charsets;

public final class FfiConverterString implements FfiConverter<String, RustBuffer.ByValue> {
   public static final FfiConverterString INSTANCE = new FfiConverterString();

   private FfiConverterString() {}

   @Override
   public long allocationSize(String value) {
      // Upper bound rather than the exact size: 4 bytes of prefix plus 3 bytes per UTF-16 char,
      // since no char encodes to more than 3 UTF-8 bytes. For example, "héllo" has length 5,
      // giving 4+15=19, although it really needs 4+6=10.
      return 4L + (long)value.length() * 3L;
   }

   @Override
   public String lift(RustBuffer.ByValue value) {
      String result;
      try {
         byte[] byteArr = new byte[(int)value.len];
         ByteBuffer source = value.asByteBuffer();
         source.get(byteArr);
         result = new String(byteArr, Charsets.UTF_8);
      } finally {
         // Frees the buffer in finally so it is released even if copying or decoding throws; the
         // result stays valid because the bytes were copied into byteArr first.
         RustBuffer.Companion.free(value);
      }

      return result;
   }

   @Override
   public String read(ByteBuffer buf) {
      // The prefix is the byte count written by write, not a char count, and reading the bytes
      // leaves the position just past this string for the next field.
      int len = buf.getInt();
      byte[] byteArr = new byte[len];
      buf.get(byteArr);
      return new String(byteArr, Charsets.UTF_8);
   }

   public final ByteBuffer toUtf8(String value) {
      try {
         CharsetEncoder encoder = Charsets.UTF_8.newEncoder();
         // REPORT makes malformed input, such as an unpaired surrogate, raise a
         // CharacterCodingException, which rethrow then passes to the caller unchanged.
         encoder.onMalformedInput(CodingErrorAction.REPORT);
         ByteBuffer encoded = encoder.encode(CharBuffer.wrap(value));
         return encoded;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public RustBuffer.ByValue lower(String value) {
      ByteBuffer utf8Bytes = this.toUtf8(value);
      // Allocates the exact encoded length, not the allocationSize estimate.
      RustBuffer.ByValue buf = RustBuffer.Companion.alloc(utf8Bytes.limit());
      ByteBuffer target = buf.asByteBuffer();
      target.put(utf8Bytes);
      return buf;
   }

   @Override
   public void write(String value, ByteBuffer buf) {
      ByteBuffer utf8Bytes = this.toUtf8(value);
      // The prefix is utf8Bytes.limit(), the encoded byte count; "é" gives a prefix of 2 even
      // though its length() is 1.
      buf.putInt(utf8Bytes.limit());
      buf.put(utf8Bytes);
   }

   // Rethrows any throwable (including checked coding exceptions) without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to the type parameter is erased, so the original throwable is thrown as is and
      // checked exceptions escape without a throws clause.
      throw (T) thrown;
   }
}
