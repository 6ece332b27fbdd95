// Stand-in for MutableLiveData (androidx.lifecycle:lifecycle-livedata(-core), an AAR): called members only, on the framework classes.
package androidx.lifecycle;

/**
 * Stand-in for androidx.lifecycle:lifecycle-livedata-core's MutableLiveData (an AAR): a
 * {@link LiveData} whose value anyone may set.
 */
public class MutableLiveData<T> extends LiveData<T> {
    public MutableLiveData(T value) {
        super(value);
    }

    public MutableLiveData() {
        super();
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
