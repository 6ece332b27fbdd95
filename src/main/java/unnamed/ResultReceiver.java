/*
 * Parcelable result callback that can cross process boundaries through a binder. A receiver read
 * from a Parcel holds a remote IResultReceiver proxy and forwards send calls over it. When a
 * receiver is itself parcelled, it creates a local ResultReceiverStub on first need and writes
 * that stub instead. Results that arrive at the stub reach onReceiveResult, posted to the handler
 * when one is set or run directly otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    /**
     * Null until it is either read from a remote binder in the Parcel constructor or replaced by a
     * local stub in writeToParcel.
     */
    public IResultReceiver receiver;
    public final Handler handler;
    public final boolean isAsync;

    public class ResultRunnable implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public ResultRunnable(int i, Bundle bundle) {
            this.resultCode = i;
            this.resultData = bundle;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override
        public ResultReceiver[] newArray(int i) {
            return new ResultReceiver[i];
        }
    };

    /**
     * Does nothing here; subclasses override it to act on delivered results.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public class ResultReceiverStub extends IResultReceiver.Stub {
        public ResultReceiverStub() {
        }

        @Override
        public void onResult(int i, Bundle bundle) {
            if (ResultReceiver.this.handler != null) {
                // With a handler, the result is posted to that handler's thread; without one, it
                // runs on the thread that delivered the binder call.
                ResultReceiver.this.handler.post(ResultReceiver.this.new ResultRunnable(i, bundle));
            } else {
                ResultReceiver.this.onReceiveResult(i, bundle);
            }
        }
    }

    public ResultReceiver(Parcel in) {
        // A receiver read from a Parcel is never async and has no handler, so its send always goes
        // through the binder proxy.
        this.isAsync = false;
        this.handler = null;
        this.receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Synchronized so that concurrent parcelling creates only one stub and every parcel
        // carries the same binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new ResultReceiverStub();
            }
            out.writeStrongBinder(this.receiver.asBinder());
        }
    }

    public void send(int resultCode, Bundle resultData) {
        if (this.isAsync) {
            if (this.handler != null) {
                this.handler.post(new ResultRunnable(resultCode, resultData));
                return;
            } else {
                onReceiveResult(resultCode, resultData);
                return;
            }
        }
        // The field is copied once, so the null check and the call use the same reference.
        final IResultReceiver target = this.receiver;
        if (target != null) {
            try {
                target.onResult(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }
}
