/*
 * Mutable holder for one message: the public fields are set directly and read back through final
 * accessors that add no checks.
 */
package selviria.websocket.base;

public class Response {
    public static final int RESPONSE_TXT = 1;
    public static final int RESPONSE_BYTE = 2;

    public int type;
    public String string;
    public byte[] bytes;

    public final byte[] bytes() {
        return bytes;
    }

    public final String string() {
        return string;
    }

    public final int type() {
        return type;
    }

}
