// Part of the backend stand-in (see BackendServer): configuration, banners, SMS codes, login,
// user profile and mobile, uploads, cans, cards (skins) and system notices.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class SiteApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        Db db = server.db;
        Map<String, BackendServer.Handler> r = server.routes;

        r.put("/site/configuration", c -> {
            JSONArray codes = new JSONArray();
            for (Map.Entry<String, Object> e : db.seed.getJSONObject("configuration").entrySet()) {
                codes.add(new JSONObject(true).fluentPut("code", e.getKey()).fluentPut("value",
                        e.getValue() instanceof String ? e.getValue() : JSON.toJSONString(e.getValue())));
            }
            c.top.put("version_code", db.seed.getString("version_code"));
            return codes;
        });
        r.put("/site/banner", c -> new JSONObject().fluentPut("banner_data", db.seed.getJSONArray("banners")));

        r.put("/site/send-sms-code", c -> {
            String mobile = mobile(c.need("mobile"));
            String type = c.need("type");
            if ("change_mobile".equals(type)) {
                freeMobile(db, mobile, c.user());
            } else if (!"register_or_login".equals(type)) {
                throw new Call.Fail(0, "验证码类型错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.codes.put(mobile + "|" + type, code);
            server.sms(mobile, code);
            return new JSONObject().fluentPut("sid", session(db, c.cookieSid));
        });
        r.put("/site/verify-sms-code", c -> {
            String mobile = mobile(c.need("mobile"));
            String type = c.need("type");
            useCode(db, mobile, type, c.need("code"));
            String sid = session(db, c.sid());
            db.sessions.get(sid).add(mobile + "|" + type);
            return new JSONObject().fluentPut("sid", sid);
        });
        r.put("/site/register-or-login", c -> {
            String mobile = mobile(c.need("mobile"));
            useCode(db, mobile, "register_or_login", c.need("code"));
            String userId = db.userByMobile(mobile);
            JSONObject user;
            if (userId == null) {
                userId = db.id();
                user = new JSONObject(true).fluentPut("user_id", userId).fluentPut("mobile", mobile)
                        .fluentPut("username", "宠友" + mobile.substring(mobile.length() - 4))
                        .fluentPut("avatar", db.seed.getJSONObject("configuration").getString("default_user_avatar"))
                        .fluentPut("can_balance", 0).fluentPut("total_get", 0).fluentPut("total_cost", 0)
                        .fluentPut("active_card_id", "").fluentPut("last_sign_in_date", "").fluentPut("serial_sign_in_days", "0");
                db.users.put(userId, user);
                db.canLog(user, "1", Db.SIGNUP_BONUS, "新用户注册奖励");
            } else {
                user = db.users.get(userId);
            }
            user.put("last_login_time", Db.time(System.currentTimeMillis()));
            user.put("last_login_device", c.userAgent);
            String token = UUID.randomUUID().toString().replace("-", "");
            db.tokens.put(token, userId);
            c.top.put("access_token", token);
            return new JSONObject().fluentPut("user_info", db.userInfo(user));
        });

        r.put("/user/user-info", c -> db.userInfo(c.user()));
        r.put("/user/update-profile", c -> {
            JSONObject user = c.user();
            if (!c.param("username").isEmpty()) {
                if (c.param("username").length() > 20) {
                    throw new Call.Fail(0, "昵称不能超过20个字");
                }
                user.put("username", c.param("username"));
            }
            if (!c.param("avatar").isEmpty()) {
                user.put("avatar", c.param("avatar"));
            }
            return db.userInfo(user);
        });
        r.put("/user/update-mobile", c -> {
            JSONObject user = c.user();
            String mobile = mobile(c.need("mobile"));
            String sid = c.sid();
            if (!db.sessions.getOrDefault(sid, new HashSet<>()).contains(user.getString("mobile") + "|change_mobile")) {
                throw new Call.Fail(0, "请先验证原手机号");
            }
            freeMobile(db, mobile, user);
            useCode(db, mobile, "change_mobile", c.need("sms_code"));
            db.sessions.get(sid).remove(user.getString("mobile") + "|change_mobile");
            user.put("mobile", mobile);
            return db.userInfo(user);
        });

        r.put("/site/upload", c -> {
            c.user();
            List<BackendServer.Upload> files = c.files.get("file");
            if (files == null || files.isEmpty()) {
                throw new Call.Fail(0, "请选择要上传的文件");
            }
            return server.keep(files.get(0));
        });
        r.put("/moment/upload-images", c -> {
            c.user();
            List<BackendServer.Upload> files = c.files.get("files[]");
            if (files == null || files.isEmpty()) {
                throw new Call.Fail(0, "请选择要上传的图片");
            }
            JSONArray images = new JSONArray();
            for (BackendServer.Upload file : files) {
                String url = server.keep(file);
                int[] size = Images.size(file.bytes);
                JSONObject wh = new JSONObject(true).fluentPut("width", size[0]).fluentPut("height", size[1]);
                images.add(new JSONObject(true).fluentPut("original", url).fluentPut("thumb", url)
                        .fluentPut("is_ani", Images.isGif(file.bytes) ? "1" : "0")
                        .fluentPut("original_size", wh).fluentPut("thumb_size", wh));
            }
            return images;
        });

        r.put("/user/can-data", c -> {
            JSONObject user = c.user();
            int balance = user.getIntValue("can_balance");
            return new JSONObject(true).fluentPut("can_amount", String.valueOf(balance / Db.CAN_GRAMS))
                    .fluentPut("total_get_amount", String.valueOf(user.getIntValue("total_get")))
                    .fluentPut("total_cost_amount", String.valueOf(user.getIntValue("total_cost")))
                    .fluentPut("balance", String.valueOf(balance));
        });
        r.put("/user/can-log", c -> {
            String uid = c.user().getString("user_id");
            // The tabs send 1 (gains) and 0 (costs); log rows are typed 1 (gain) and 2 (cost).
            String logType = "1".equals(c.param("type")) ? "1" : "2";
            return new JSONArray(new ArrayList<Object>(Db.page(Db.filter(db.canLogs, l -> l.getString("user_id").equals(uid)
                    && l.getString("type").equals(logType)), c)));
        });

        r.put("/site/card-list", c -> {
            String uid = c.viewerId();
            JSONArray list = new JSONArray();
            for (JSONObject card : db.cards.values()) {
                list.add(db.cardView(card, uid));
            }
            return list;
        });
        r.put("/site/card-data", c -> db.cardView(card(db, c.need("card_id")), c.viewerId()));
        r.put("/user/exchange-card", c -> {
            JSONObject user = c.user();
            JSONObject card = card(db, c.need("card_id"));
            String key = user.getString("user_id") + "|" + card.getString("id");
            int price = card.getIntValue("convertibility");
            if (price == 0 || db.ownedCards.contains(key)) {
                throw new Call.Fail(0, "您已拥有该皮肤");
            }
            if (user.getIntValue("can_balance") < price) {
                throw new Call.Fail(0, "罐头余额不足");
            }
            db.canLog(user, "2", price, "兑换皮肤" + card.getString("title"));
            db.ownedCards.add(key);
            return db.cardView(card, user.getString("user_id"));
        });
        r.put("/user/dress-card", c -> {
            JSONObject user = c.user();
            JSONObject pet = db.ownPet(c.need("pet_id"), user);
            JSONObject card = card(db, c.need("card_id"));
            if (!db.cardView(card, user.getString("user_id")).getBooleanValue("did_own")) {
                throw new Call.Fail(0, "请先兑换该皮肤");
            }
            pet.put("card_id", card.getString("id"));
            user.put("active_card_id", card.getString("id"));
            return db.petView(pet, user.getString("user_id"));
        });

        r.put("/user/system-notification-count", c -> {
            String uid = c.user().getString("user_id");
            return new JSONObject().fluentPut("unread_notification_count",
                    String.valueOf(Db.filter(db.notices, n -> !db.noticesRead.contains(uid + "|" + n.getString("id"))).size()));
        });
        r.put("/user/system-notification-list", c -> {
            String uid = c.user().getString("user_id");
            List<JSONObject> page = Db.page(db.notices, c.page(), 20);
            JSONArray list = new JSONArray();
            for (JSONObject n : page) {
                list.add(new JSONObject(true).fluentPut("id", n.getString("id")).fluentPut("notification_id", n.getString("id"))
                        .fluentPut("is_read", db.noticesRead.contains(uid + "|" + n.getString("id")) ? "1" : "0")
                        .fluentPut("row_count", String.valueOf(db.notices.size()))
                        .fluentPut("page_count", String.valueOf(Db.pageCount(db.notices.size(), 20)))
                        .fluentPut("created_time", n.getString("created_at")).fluentPut("systemNotification", n));
            }
            return new JSONObject().fluentPut("list", list);
        });
        r.put("/user/mark-system-notification-as-read", c -> {
            String uid = c.user().getString("user_id");
            for (JSONObject n : db.notices) {
                db.noticesRead.add(uid + "|" + n.getString("id"));
            }
            return "";
        });
    }

    private static String mobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            throw new Call.Fail(0, "请输入正确的手机号");
        }
        return mobile;
    }

    /** The mobile may be bound to this user: no other account holds it. */
    private static void freeMobile(Db db, String mobile, JSONObject user) {
        String owner = db.userByMobile(mobile);
        if (owner != null && !owner.equals(user.getString("user_id"))) {
            throw new Call.Fail(0, "该手机号已被其他账号绑定");
        }
    }

    /** A code is good once, for its own mobile and type. */
    private static void useCode(Db db, String mobile, String type, String code) {
        if (!code.equals(db.codes.get(mobile + "|" + type))) {
            throw new Call.Fail(0, "验证码错误");
        }
        db.codes.remove(mobile + "|" + type);
    }

    /** The known session of the cookie or sid, or a new one. */
    private static String session(Db db, String sid) {
        if (sid.isEmpty() || !db.sessions.containsKey(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
            db.sessions.put(sid, new HashSet<>());
        }
        return sid;
    }

    private static JSONObject card(Db db, String cardId) {
        JSONObject card = db.cards.get(cardId);
        if (card == null) {
            throw new Call.Fail(0, "皮肤不存在");
        }
        return card;
    }
}
