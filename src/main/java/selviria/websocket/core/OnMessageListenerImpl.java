/*
 * Gives listeners an empty onMessage, so subclasses override only what they need;
 * RealSocketConnection.observer reads this class's type argument.
 */
package selviria.websocket.core;

import androidx.annotation.Nullable;

import com.bravavik.android.nd.c;

@SuppressWarnings("all")
public abstract class OnMessageListenerImpl<T> implements c<T> {

    @Override
    public void onMessage(@Nullable T data){
        // default realization
    }
}
