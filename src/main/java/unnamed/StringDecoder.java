/*
 * Decodes bytes into a String, passing null through; decodeDefault uses the charset in a81.f.
 */
package unnamed;

import java.nio.charset.Charset;

public class StringDecoder {
   public static String decode(byte[] bytes, Charset charset) {
      return bytes == null ? null : new String(bytes, charset);
   }

   public static String decodeDefault(byte[] bytes) {
      return decode(bytes, a81.f);
   }
}
