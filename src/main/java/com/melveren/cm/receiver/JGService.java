package com.melveren.cm.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 推送服务
 */

public class JGService extends JCommonService {

}
