// Stand-in for cn.jpush.android.api.NotificationMessage (JPush client SDK, unserved library): a received
// notification; only the extras the app reads.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
