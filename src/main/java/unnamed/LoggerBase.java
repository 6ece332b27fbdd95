/*
 * Logger base whose marker-taking overloads discard the marker and forward the message and error
 * to a two-argument method: h to p, j to r, q to n, v to o and w to a.
 */
package unnamed;

public abstract class LoggerBase extends jf7 implements id6 {
   @Override
   public void h(ep6 marker, String message, Throwable error) {
      this.p(message, error);
   }

   @Override
   public void j(ep6 marker, String message, Throwable error) {
      this.r(message, error);
   }

   @Override
   public void q(ep6 marker, String message, Throwable error) {
      this.n(message, error);
   }

   @Override
   public String toString() {
      // Gives the class name followed by getName in parentheses, for example "x.Log(app)".
      return this.getClass().getName() + "(" + this.getName() + ")";
   }

   @Override
   public void v(ep6 marker, String message, Throwable error) {
      this.o(message, error);
   }

   @Override
   public void w(ep6 marker, String message, Throwable error) {
      this.a(message, error);
   }

   @Override
   public abstract String getName();
}
