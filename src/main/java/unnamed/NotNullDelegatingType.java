/*
 * Wraps a baa delegate and reports true from B0 and false from O0. A0 rewrites a replacement type
 * through refineDelegate, which calls U0_2(false) and wraps the result again when awb.t holds for
 * the input; T0 and Y0 rebuild the wrapper around a changed delegate.
 */
package unnamed;

public final class NotNullDelegatingType extends cu2 implements hp7 {
   public final baa delegate;

   public NotNullDelegatingType(baa delegate) {
      Intrinsics.g(delegate, "delegate");
      super();
      this.delegate = delegate;
   }

   @Override
   public ax5 A0(ax5 replacement) {
      Intrinsics.g(replacement, "replacement");
      f3c unwrapped = replacement.Q0();
      // Types for which neither awb.t nor zvb.l holds are returned as given; only baa and g24 are
      // rewritten, and any other class throws.
      if (!awb.t(unwrapped) && !zvb.l(unwrapped)) {
         return unwrapped;
      } else {
         if (unwrapped instanceof baa) {
            unwrapped = this.refineDelegate((baa)unwrapped);
         } else {
            if (!(unwrapped instanceof g24)) {
               throw new IllegalStateException(
                  ("Incorrect type: " + unwrapped).toString()
               );
            }

            // Refines the V0 and W0 bounds separately, joins them with cx5.d, and carries over
            // what fwb.a reads from the original through fwb.d.
            unwrapped = (f3c)fwb.d(
               cx5.d(this.refineDelegate(((g24)unwrapped).V0()), this.refineDelegate(((g24)unwrapped).W0())),
               fwb.a(unwrapped)
            );
         }

         return unwrapped;
      }
   }

   @Override
   public boolean B0() {
      return true;
   }

   @Override
   public boolean O0() {
      return false;
   }

   @Override
   public f3c R0(boolean nullable) {
      return this.U0_2(nullable);
   }

   @Override
   public baa U0_2(boolean nullable) {
      // Passing true unwraps to the delegate's own U0_2(true); passing false keeps this wrapper.
      return nullable ? this.W0().U0_2(true) : this;
   }

   @Override
   public baa V0_2(vtb newAttributes) {
      return this.T0(newAttributes);
   }

   @Override
   public baa W0() {
      return this.delegate;
   }

   public final baa refineDelegate(baa type) {
      baa notNullable = type.U0_2(false);
      return awb.t(type) ? new NotNullDelegatingType(notNullable) : notNullable;
   }

   @Override
   public NotNullDelegatingType T0(vtb newAttributes) {
      Intrinsics.g(newAttributes, "newAttributes");
      return new NotNullDelegatingType(this.W0().V0_2(newAttributes));
   }

   @Override
   public NotNullDelegatingType Y0(baa delegate) {
      Intrinsics.g(delegate, "delegate");
      return new NotNullDelegatingType(delegate);
   }
}
