/*
 * On subscription, wraps the downstream observer in an ObserverWrapper and subscribes that wrapper
 * to the upstream source.
 */
package unnamed;

public final class ObservableSubscribeOn<T> extends UpstreamObservable<T, T> {
    public ObservableSubscribeOn(Observable<T> observable) {
        super(observable);
    }

    @Override
    public void subscribeActual(StreamObserver<? super T> observer) {
        this.source.subscribe(new ObserverWrapper<>(observer));
    }
}
