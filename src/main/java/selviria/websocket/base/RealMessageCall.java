/*
 * Wraps another b and forwards every onMessage call to it unchanged; the public tag field is never
 * read here and only rides along with the wrapper.
 */
package selviria.websocket.base;

import androidx.annotation.NonNull;

import com.bravavik.android.md.b;

import okhttp3.WebSocket;

/**
 * 消息回调 包装类
 */
public final class RealMessageCall implements b {
    @SuppressWarnings("all")
    public Object tag;
    @NonNull
    private final b realCall;

    public RealMessageCall(@NonNull b realCall) {
        this.realCall = realCall;
    }

    @Override
    public void onMessage(@NonNull WebSocket webSocket, @NonNull Response response) {
        realCall.onMessage(webSocket, response);
    }
}
