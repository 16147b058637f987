/*
 * Implements d by delegating to an e manager: both send methods return the manager's result
 * directly, while observer and destroy each pass this bridge object itself to manager.g(), so both
 * calls name the same instance.
 */
package selviria.websocket.base;

import com.bravavik.android.md.b;
import com.bravavik.android.md.d;
import com.bravavik.android.md.e;

public class RealSocketBridge implements d {

    private final e manager;

    public RealSocketBridge(e manager) {
        this.manager = manager;
    }

    @Override
    public void destroy() {
        manager.g().d(this);
    }


    @Override
    public void observer(b messageListener) {
        manager.g().a(this,messageListener);
    }

    @Override
    public boolean sendMsg(String msg) {
        return manager.m(msg);
    }

    @Override
    public boolean sendMsg(byte[] bytes) {
        return manager.n(bytes);
    }

}
