/*
 * A one-call binder contract: the service subclasses Stub and implements getStepSum, and a client
 * wraps the binder it receives with asInterface. Across processes the Proxy writes the descriptor
 * token, and the Stub checks it in onTransact, runs getStepSum and writes the long back.
 */
package com.zm.module.walk.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The step service's binder interface, in the shape AIDL gives it. */
public interface ISportStepInterface extends IInterface {

    /** Today's steps counted by the service. */
    long getStepSum() throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "com.zm.module.walk.core.ISportStepInterface";
        static final int TRANSACTION_getStepSum = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under the descriptor, which lets asInterface in the same
            // process return it directly, with no parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when it lives in this process, else a proxy; null for no binder. */
        public static ISportStepInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISportStepInterface) {
                return (ISportStepInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The framework's query for the interface name.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getStepSum) {
                // Throws SecurityException when the caller's token is not this descriptor.
                data.enforceInterface(DESCRIPTOR);
                long result = getStepSum();
                // Written before the result, so the proxy's readException finds no error and then
                // reads the long.
                reply.writeNoException();
                reply.writeLong(result);
                return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISportStepInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public long getStepSum() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a blocking call that waits for the reply; a dead remote throws
                    // DeadObjectException, which is a RemoteException.
                    remote.transact(TRANSACTION_getStepSum, data, reply, 0);
                    // Rethrows an exception that the remote side wrote in place of a result.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    // The pooled parcels are returned in finally, also when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
