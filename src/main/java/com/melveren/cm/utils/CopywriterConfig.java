package com.melveren.cm.utils;

import com.alibaba.fastjson.JSON;
import com.melveren.cm.app.MainApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up display texts by key. The static fields hold keys, not the texts themselves.
 */
public class CopywriterConfig {

    /**
     * 第一次注册的欢迎语
     */
    public static String welcomeWord = "welcome_word";

    /**
     * 绑定手机的 提示语
     */
    public static String bindMobileTip = "bind_mobile_tip";

    /**
     * 添加宠物 提示语
     */
    public static String addPetTip = "add_pet_tip";

    /**
     * 默认的用户头像
     */
    public static String defaultUserAvatarKey = "default_user_avatar";


    /**
     * 首页提示语
     */
    public static String indexPageCanTip = "index_page_can_tip";

    /**
     * 是否显示头部banner
     */
    public static String showBanner = "show_banner";

    /**
     * 是否显示首页领猫粮下面的那行字
     */
    public static String showGetCan = "show_get_can";

    public static String defaultCard = "default_card";

    /**
     * 用户协议 url
     */
    public static String userAgreementHref = "user_agreement_href";

    /**
     * 隐私协议 url
     */
    public static String privacyPolicyHref = "privacy_policy_href";

    /**
     * 关于我们
     */
    public static String aboutUs = "about_us";

    public static Map<String,String> copywriterMap = new HashMap<String,String>();


    /**
     * Returns the string resource named by the key when the key is missing from both the
     * in-memory map and the cached config, and "" when there is none either. Each miss reloads the
     * whole map from the cache and replaces it.
     */
    public static String getCopywriter(String key)
    {
        String val = "";
        if(copywriterMap != null && copywriterMap.containsKey(key)){
            val = copywriterMap.get(key);
        } else {
            String config = CacheHelper.getString(MainApplication.appContext,"acache.copwriter_config","");
            if(!AppUtils.isEmpty(config)){
                copywriterMap = JSON.parseObject(config,Map.class);
            }
            if( copywriterMap.containsKey(key)){
                val = copywriterMap.get(key);
            } else {
                String dVal = "";
                if(AppUtils.isEmpty(dVal)){
                    int resId  = MainApplication.appContext.getResources().getIdentifier(key, "string", MainApplication.appContext.getPackageName());
                    if( resId != 0){
                        val = MainApplication.appContext.getResources().getString(resId);
                    }
                }
            }
        }
        // 替换[br]
        if(val.contains("[br]")){
            // Only the first variant found, in this order, is replaced. "a[br]b[BR]c" becomes
            // "a\nb[BR]c".
            val = val.replace("[br]","\n");
        } else if(val.contains("[Br]")){
            val = val.replace("[Br]","\n");
        } else if(val.contains("[bR]")){
            val = val.replace("[bR]","\n");
        } else if(val.contains("[BR]")){
            val = val.replace("[BR]","\n");
        }
        return val;
    }

}
