/*
 * Decodes a Bitmap from an InputStream by passing the stream through bu0.b into an ImageDecoder
 * source, then delegating to the held ij0 instance; a returns true for every stream.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;

public final class InputStreamBitmapDecoder implements dc9<InputStream, Bitmap> {
  public final ij0 bitmapDecoder = new ij0();

  @Override
  public xb9<Bitmap> b(InputStream source, int width, int height, t08 options) throws IOException {
    ImageDecoder.Source decodedSource = ImageDecoder.createSource(bu0.b(source));
    return bitmapDecoder.b(decodedSource, width, height, options);
  }

  @Override
  public boolean a(InputStream source, t08 options) {
    return true;
  }
}
