// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK, unserved library): analytics is a service
// that is not rebuilt here, so init does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
