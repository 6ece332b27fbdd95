/*
 * Single operator that runs a side-effect callback on each success value before forwarding it.
 * Subscribing wraps the downstream observer in DoOnSuccessObserver and subscribes that wrapper to
 * the upstream source. Subscription and error signals pass straight through.
 */
package unnamed;

public final class DoOnSuccessSingle<T> extends Single<T> {
  public final SingleSource<T> upstream;
  public final ValueConsumer2<? super T> onSuccessAction;

  public DoOnSuccessSingle(SingleSource<T> upstream, ValueConsumer2<? super T> onSuccessAction) {
    this.upstream = upstream;
    this.onSuccessAction = onSuccessAction;
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> observer) {
    upstream.subscribe(new DoOnSuccessObserver(observer));
  }

  public final class DoOnSuccessObserver implements SingleObserver<T> {
    public final SingleObserver<? super T> downstream;

    public DoOnSuccessObserver(SingleObserver<? super T> actual) {
      this.downstream = actual;
    }

    @Override
    public void onSubscribe(Disposable d) {
      downstream.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
      // The callback runs before the value is forwarded. If it throws, Exceptions.throwIfFatal
      // sees the throwable first, then it goes to onError, and the return keeps onSuccess from
      // also being delivered for that value.
      try {
        onSuccessAction.accept(value);
      } catch (Throwable ex) {
        Exceptions.throwIfFatal(ex);
        downstream.onError(ex);
        return;
      }

      downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }
  }
}
