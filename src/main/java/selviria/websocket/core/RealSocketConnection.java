/*
 * Adapts typed listeners to the JsonObject listeners that consumer accepts. observer reads the
 * listener's type argument and wraps the listener in a RealMessageListener that converts each
 * JsonObject to that type. The wrapper is then handed to consumer.a, and handlerMessage decides
 * whether the listener runs inline or is posted through f.b().
 */
package selviria.websocket.core;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bravavik.android.nd.b;
import com.bravavik.android.nd.c;
import com.bravavik.android.nd.d;
import com.bravavik.android.nd.f;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class RealSocketConnection implements d {

    private final b consumer;

    public RealSocketConnection(b consumer) {
        this.consumer = consumer;
    }

    private <T> void handlerMessage(final c<T> messageListener, final T data) {
        // The listener's own onMessage, found by name: the data may be null, or of a concrete
        // class (an ArrayList for a List) that no exact signature names.
        Method method = null;
        // Because of erasure, an override of onMessage(String) also gets a bridge
        // onMessage(Object); skipping bridges finds the declared override, whose annotations carry
        // SkipMainThread.
        for (Method candidate : messageListener.getClass().getMethods()) {
            if (candidate.getName().equals("onMessage") && !candidate.isBridge()) {
                method = candidate;
            }
        }
        // Annotated listeners run inline on the calling thread; all others are handed to
        // f.b().post as a Runnable.
        if (method != null && isAnnotationPresent(method.getAnnotations(), SkipMainThread.class)) {
            messageListener.onMessage(data);
            return;
        }
        f.b().post(new Runnable() {
            @Override
            public void run() {
                messageListener.onMessage(data);
            }
        });

    }

    public static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> clazz) {
        for (Annotation annotation : annotations) {
            if (clazz.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        consumer.d(this);
    }


    @Override
    public <T> void observer(final String action, final OnMessageListenerImpl<T> messageListener) {
        // The listener's class must directly extend OnMessageListenerImpl with a concrete type
        // argument, as an anonymous new OnMessageListenerImpl<String>(){} does; otherwise the cast
        // here fails.
        final Type type = ((ParameterizedType) messageListener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        consumer.a(this, new RealMessageListener() {
            @Override
            public void onMessage(@Nullable JsonObject data) {
                T data_t = null;
                if (data != null) {
                    // A String listener gets the whole message object as JSON text. Any other type
                    // is parsed by Gson from the data member only, and stays null when that member
                    // is absent.
                    if (type.equals(String.class)) {
                        data_t = (T) data.toString();
                    } else {
                        Gson gson = f.a();
                        JsonElement element = data.get("data");
                        if (element != null) {
                            data_t = gson.fromJson(element, type);
                        }
                    }
                }
                handlerMessage(messageListener, data_t);
            }

            @Override
            public String getAction() {
                return action;
            }
        });
    }


}
