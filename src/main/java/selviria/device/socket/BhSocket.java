/*
 * Holds one static long connection and turns its text messages into BhData callbacks.
 * connectSocket sets it up and registers a listener that reports each message, parses it with
 * SocketMsg and forwards the data of type-1 messages to the caller. destroySocket tears it down
 * and clears the static field so connectSocket can run again. SocketMsg and BhData answer defaults
 * instead of throwing on missing or malformed JSON.
 */
package selviria.device.socket;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bravavik.android.m0.i;
import com.bravavik.android.nd.d;
import com.bravavik.android.nd.e;

import java.util.HashMap;
import java.util.Map;

import selviria.device.datareport.BigDataReportVHelp;
import selviria.device.model.StateModel;
import selviria.websocket.core.OnMessageListenerImpl;

import org.json.JSONObject;

public class BhSocket {

    public static void connectSocket(Context context,String WsAppId, String SocketId, final BhListener bhListener) {
        if (TextUtils.isEmpty(WsAppId) || TextUtils.isEmpty(SocketId)) return;
        // Both ids are required, and a connection already held or a false StateModel.isGetStartApp
        // makes the call a no-op, so repeated calls never stack listeners.
        if (socketConnection == null && StateModel.isGetStartApp(context)) {
            try {
                i.b.b("BhSocket", "启动长连接服务");
                e.e().b(); // 断开socket
                // Debuggable builds (FLAG_DEBUGGABLE set) use TEST_URL and others use URL; the two
                // ids travel as header values built by getHeadParams.
                e.e().c(isDebug(context) ? TEST_URL : URL, 10, getHeadParams(WsAppId, SocketId));// 连接socket
                // Assigned before the listener is attached; from here on the null check above
                // blocks further connects until destroySocket clears it.
                socketConnection = e.e().d();
                OnMessageListenerImpl messageListenerImpl=new OnMessageListenerImpl<String>() {
                    @Override
                    public void onMessage(String string) {
                        try {
                            // With no listener the message is dropped before it is logged or
                            // reported.
                            if (bhListener==null)return;
                            i.b.b("BhSocket", "长链接返回---" + string+" tid:"+Thread.currentThread().getId());
                            BigDataReportVHelp.reportSocketCallback(string);
                            SocketMsg socketMsg = new SocketMsg(string);
                            // Only type 1 reaches the caller. For example,
                            // {"type":1,"data":{"channel":"a","state":0}} yields BhData with
                            // channel a and state 0, while a missing or non-numeric type reads as
                            // -100 and is ignored.
                            if (socketMsg.getMsgType() == SocketMsg.MSG_TYPE_BH) {
                                i.b.b("BhSocket", "回传信息---" + socketMsg.getData());
                                // getData is null when the message has no data object, so
                                // callbacks must accept null.
                                bhListener.callback(socketMsg.getData());
                            }
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                };
                // The action "__ALL_-" is the same value RealMessageListener reports by default.
                socketConnection.observer("__ALL_-",messageListenerImpl);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing happens when no connection is held; the field is cleared and the dv/cls report sent
     * only after destroy returns normally.
     */
    public static void destroySocket() {
        if (socketConnection != null) {

            try {
                e.e().b(); // 断开socket
                socketConnection.destroy();
                socketConnection = null;
                i.b.b("BhSocket", "停止长连接成功");
                BigDataReportVHelp.reportData("dv","cls",null);
            }catch (Throwable e){
                e.printStackTrace();
            }

        }
    }

    public abstract static class BhListener {
        public abstract void callback(SocketMsg.BhData bhData);
    }


    public static class SocketMsg {
        private static final String MSG_TYPE = "type";
        private static final String DATA = "data";
        private static final int MSG_TYPE_BH = 1;
        private JSONObject result ;

        /**
         * Empty input yields an empty object, while unparsable input leaves result null; in both
         * cases every getter falls back to its default.
         */
        public SocketMsg(String message) {
            if(TextUtils.isEmpty(message)){
                result=new JSONObject();
                return;
            }
            try {
                result = new JSONObject(message);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        public int getMsgType() {
            try {
                if (result != null && result.has(MSG_TYPE))
                    return result.getInt(MSG_TYPE);
            } catch (Exception ignored) {

            }

            return -100;
        }

        public BhData getData() {
            try {
                if (result != null && result.has(DATA))
                    return new BhData(result.getJSONObject(DATA));
            } catch (Exception ignored) {

            }

            return null;
        }


        public static class BhData {
            private static final String STATE = "state";
            private static final String CHANNEL = "channel";
            private JSONObject data;

            public BhData(JSONObject data) {
                this.data = data;
            }

            public String getChannel() {
                try {
                    if (data != null && data.has(CHANNEL))
                        return data.getString(CHANNEL);
                } catch (Exception ignored) {

                }

                return "";
            }

            public int getState() {
                try {
                    if (data != null && data.has(STATE))
                        return data.getInt(STATE);
                } catch (Exception ignored) {

                }

                // A missing or non-integer state reads as 1, and a missing channel as an empty
                // string.
                return 1;
            }

        }
    }

    /**
     * Shared by connectSocket and destroySocket; null means no connection is held.
     */
    private static d socketConnection;
    private static String URL = "ws://server.example/ws/v2";
    private static String TEST_URL = "ws://test-server.example/ws/v2";

    private static Map<String, String> getHeadParams(String WsAppId, String SocketId) {
        Map<String, String> map = new HashMap<>();
        map.put("WsAppId", WsAppId);
        map.put("SocketId", SocketId);
        return map;
    }

    /**
     * Any exception, such as a null context, leaves the answer false.
     */
    public static boolean isDebug(Context context) {
        boolean isDebug = false;
        try {
            isDebug = ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception ignored) {
        }
        return isDebug;
    }


}
