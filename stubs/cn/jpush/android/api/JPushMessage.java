// Stand-in for cn.jpush.android.api.JPushMessage (JPush client SDK, unserved library): the result of an
// alias/tag operation.
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {
    /**
     * The real class also carries alias, tags and sequence.
     */
    private int errorCode;

    public JPushMessage(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
