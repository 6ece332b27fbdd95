/*
 * Turns a Single's outcome into a call on one of two consumers, and doubles as the Disposable for
 * that subscription by keeping the upstream Disposable in the AtomicReference it extends. Either
 * terminal event marks the reference disposed before calling its consumer. Anything a consumer
 * throws is caught, and in onError it is combined with the original error into a
 * CompositeException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSingleObserver<T> extends AtomicReference<Disposable> implements SingleObserver<T>, Disposable {
    public final ValueConsumer2<? super T> onSuccessConsumer;
    public final ValueConsumer2<? super Throwable> onErrorConsumer;

    /**
     * Construct a new CallbackSingleObserver with the consumer callbacks.
     *
     * @param onSuccess the consumer to invoke when the Single succeeds
     * @param onError   the consumer to invoke when the Single fails
     */
    public CallbackSingleObserver(
                                  ValueConsumer2<? super T> onSuccess,
                                  ValueConsumer2<? super Throwable> onError) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stores the upstream only if nothing is stored yet, so a second onSubscribe does not
        // replace the first.
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onSuccess(T value) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable ex) {
            Exceptions.b(ex);
            RxJavaPlugins.t(ex);
        }
    }

    @Override
    public void onError(Throwable e) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(e);
        } catch (Throwable ex) {
            Exceptions.b(ex);
            RxJavaPlugins.t(new CompositeException(e, ex));
        }
    }
}
