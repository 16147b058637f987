/*
 * JsonObject listener whose getAction answers "__ALL_-" unless overridden; its own onMessage
 * ignores its input, and RealSocketConnection overrides both methods in its wrapper.
 */
package selviria.websocket.core;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.bravavik.android.nd.c;

public class RealMessageListener implements c<JsonObject> {

    @SuppressWarnings("all")
    public Object tag;

    public String getAction(){
        return "__ALL_-";
    }

    @Override
    public void onMessage(@Nullable JsonObject data) {

    }

}
