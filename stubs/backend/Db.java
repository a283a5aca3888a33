// Part of the backend stand-in (see BackendServer): the in-memory state, and the JSON views of
// users, pets, moments, comments, cards and notifications in the shapes the entity classes parse.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Db {
    /** 1000 g of food fed to a pet earns its owner one can (500 g of balance). */
    static final int FOOD_PER_CAN = 1000;
    static final int CAN_GRAMS = 500;
    static final int FEED_GRAMS = 100;
    static final int SIGNUP_BONUS = 1000;

    final BackendServer server;
    final JSONObject seed;
    private int seq = 100;

    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> user_id
    final Map<String, String> codes = new HashMap<>();           // "mobile|type" -> unused code
    final Map<String, Set<String>> sessions = new HashMap<>();   // sid -> verified "mobile|type"
    final Map<String, JSONObject> pets = new LinkedHashMap<>();
    final Map<String, JSONObject> moments = new LinkedHashMap<>();
    final Map<String, JSONObject> comments = new LinkedHashMap<>();
    final Map<String, JSONObject> reminds = new LinkedHashMap<>();
    final Map<String, JSONObject> cards = new LinkedHashMap<>();
    final List<JSONObject> notices = new ArrayList<>();           // system notices from the seed
    final List<JSONObject> notifications = new ArrayList<>();
    final List<JSONObject> canLogs = new ArrayList<>();
    final List<JSONObject> feeds = new ArrayList<>();
    final Set<String> votes = new HashSet<>();                    // user|target_type|target_id
    final Set<String> favorites = new LinkedHashSet<>();          // user|moment_id
    final Set<String> follows = new LinkedHashSet<>();            // user|pet_id
    final Set<String> ownedCards = new HashSet<>();               // user|card_id
    final Set<String> noticesRead = new HashSet<>();              // user|notice id

    Db(BackendServer server, JSONObject seed) {
        this.server = server;
        this.seed = seed;
        for (Object o : seed.getJSONArray("cards")) {
            JSONObject card = (JSONObject) o;
            cards.put(card.getString("id"), card);
        }
        for (Object o : seed.getJSONArray("system_notifications")) {
            JSONObject notice = new JSONObject(true);
            notice.putAll((JSONObject) o);
            notice.put("id", id());
            notice.put("created_at", time(System.currentTimeMillis()));
            notices.add(notice);
        }
    }

    String id() {
        return String.valueOf(++seq);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.min((page - 1) * size, items.size());
        return items.subList(from, Math.min(from + size, items.size()));
    }

    /** The page the call asks for, by its page and limit (20 by default) params. */
    static <T> List<T> page(List<T> items, Call c) {
        return page(items, c.page(), c.limit(20));
    }

    static int pageCount(int rows, int size) {
        return Math.max(1, (rows + size - 1) / size);
    }

    JSONObject pet(String petId) {
        JSONObject pet = pets.get(petId);
        if (pet == null) {
            throw new Call.Fail(0, "宠物档案不存在");
        }
        return pet;
    }

    JSONObject ownPet(String petId, JSONObject user) {
        JSONObject pet = pet(petId);
        if (!pet.getString("user_id").equals(user.getString("user_id"))) {
            throw new Call.Fail(0, "只能操作自己的宠物");
        }
        return pet;
    }

    JSONObject moment(String momentId) {
        JSONObject moment = moments.get(momentId);
        if (moment == null) {
            throw new Call.Fail(0, "动态不存在或已删除");
        }
        return moment;
    }

    List<JSONObject> petsOf(String userId) {
        return filter(pets.values(), p -> p.getString("user_id").equals(userId));
    }

    /** The user with this mobile, or null. */
    String userByMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("mobile"))) {
                return u.getString("user_id");
            }
        }
        return null;
    }

    /** Grams of food fed to the pet so far. */
    int fedOf(String petId) {
        return filter(feeds, f -> f.getString("pet_id").equals(petId)).stream().mapToInt(f -> f.getIntValue("amount")).sum();
    }

    /** The users who follow one or more of this user's pets, each once, in follow order. */
    List<String> fansOf(String userId) {
        return filter(follows, f -> {
            JSONObject pet = pets.get(f.substring(f.indexOf('|') + 1));
            return pet != null && pet.getString("user_id").equals(userId);
        }).stream().map(f -> f.substring(0, f.indexOf('|'))).distinct().collect(Collectors.toList());
    }

    /** The user's follows ("user|pet_id"), in follow order. */
    List<String> followsBy(String userId) {
        return filter(follows, f -> f.startsWith(userId + "|"));
    }

    int followersOf(String petId) {
        return filter(follows, f -> f.endsWith("|" + petId)).size();
    }

    int votesOf(String targetType, String targetId) {
        return filter(votes, v -> v.endsWith("|" + targetType + "|" + targetId)).size();
    }

    /** The user's balance change, logged as type "1" (gain) or "2" (cost), in grams. */
    void canLog(JSONObject user, String type, int amount, String desc) {
        int before = user.getIntValue("can_balance");
        int after = "1".equals(type) ? before + amount : before - amount;
        user.put("can_balance", after);
        String key = "1".equals(type) ? "total_get" : "total_cost";
        user.put(key, user.getIntValue(key) + amount);
        long now = System.currentTimeMillis();
        canLogs.add(0, new JSONObject(true).fluentPut("id", id()).fluentPut("user_id", user.getString("user_id"))
                .fluentPut("type", type).fluentPut("amount", String.valueOf(amount)).fluentPut("desc", desc).fluentPut("mark", desc)
                .fluentPut("before_balance", String.valueOf(before)).fluentPut("after_balance", String.valueOf(after))
                .fluentPut("fans_count", String.valueOf(petsOf(user.getString("user_id")).stream().mapToInt(p -> followersOf(p.getString("id"))).sum()))
                .fluentPut("add_date", date(now)).fluentPut("add_time", time(now)));
    }

    // ---- views -----------------------------------------------------------------------------

    JSONObject userInfo(JSONObject u) {
        String uid = u.getString("user_id");
        String today = date(System.currentTimeMillis());
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"user_id", "username", "avatar", "mobile", "last_sign_in_date", "serial_sign_in_days",
                "active_card_id", "last_login_device", "last_login_time"}) {
            out.put(key, u.getString(key));
        }
        List<String> myPets = petsOf(uid).stream().map(p -> p.getString("id")).collect(Collectors.toList());
        out.put("follow_count", String.valueOf(followsBy(uid).size()));
        out.put("fans_count", String.valueOf(fansOf(uid).size()));
        out.put("unread_notification_count", String.valueOf(filter(notifications,
                n -> n.getString("to_user").equals(uid) && "0".equals(n.getString("is_read"))).size()));
        out.put("total_can_amount", String.valueOf(u.getIntValue("total_get")));
        out.put("can_balance", u.getIntValue("can_balance"));
        out.put("freeze_can_amount", "0");
        out.put("total_be_feed_can_amount", String.valueOf(filter(feeds, f -> myPets.contains(f.getString("pet_id")))
                .stream().mapToInt(f -> f.getIntValue("amount")).sum()));
        out.put("today_feed_count", String.valueOf(filter(feeds, f -> f.getString("user_id").equals(uid)
                && f.getString("date").equals(today)).size()));
        out.put("today_be_feed_count", String.valueOf(filter(feeds, f -> myPets.contains(f.getString("pet_id"))
                && f.getString("date").equals(today)).size()));
        return out;
    }

    JSONObject userData(String userId) {
        JSONObject u = users.get(userId);
        return new JSONObject(true).fluentPut("user_id", userId)
                .fluentPut("username", u == null ? "" : u.getString("username"))
                .fluentPut("avatar", u == null ? "" : u.getString("avatar"));
    }

    /** Author block: the pet when there is one, else the user. */
    JSONObject author(String userId, String petId) {
        JSONObject u = users.get(userId);
        JSONObject pet = petId == null ? null : pets.get(petId);
        return new JSONObject(true)
                .fluentPut("avatar", pet != null ? pet.getString("avatar") : u.getString("avatar"))
                .fluentPut("bio", pet != null ? pet.getString("bio") : "")
                .fluentPut("id", pet != null ? pet.getString("id") : userId)
                .fluentPut("nickname", pet != null ? pet.getString("nickname") : u.getString("username"))
                .fluentPut("pet_id", pet != null ? pet.getString("id") : "")
                .fluentPut("user_id", userId)
                .fluentPut("username", u.getString("username"))
                .fluentPut("type", pet != null ? pet.getString("type") : "");
    }

    JSONObject petView(JSONObject p, String viewerId) {
        JSONObject out = new JSONObject(true);
        out.putAll(p);
        out.put("age", age(p.getString("birthday")));
        out.put("constellation", constellation(p.getString("birthday")));
        out.put("did_follow", follows.contains(viewerId + "|" + p.getString("id")) ? "1" : "0");
        out.put("fans_count", String.valueOf(followersOf(p.getString("id"))));
        out.put("follow_count", String.valueOf(followsBy(p.getString("user_id")).size()));
        return out;
    }

    JSONObject momentView(JSONObject m, String viewerId) {
        String id = m.getString("id");
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"id", "pet_id", "user_id", "content", "topic_id", "status"}) {
            out.put(key, m.getString(key));
        }
        out.put("add_time", time(m.getLongValue("time")));
        out.put("author", author(m.getString("user_id"), m.getString("pet_id")));
        List<JSONObject> top = filter(comments.values(), c -> c.getString("moment_id").equals(id) && "0".equals(c.getString("pid")));
        out.put("comment_count", String.valueOf(filter(comments.values(), c -> c.getString("moment_id").equals(id)).size()));
        out.put("up", String.valueOf(votesOf("1", id)));
        out.put("did_vote", votes.contains(viewerId + "|1|" + id) ? "1" : "0");
        out.put("did_favorite", favorites.contains(viewerId + "|" + id) ? "1" : "0");
        out.put("did_follow", follows.contains(viewerId + "|" + m.getString("pet_id")) ? "1" : "0");
        String link = server.url() + "moment.html?id=" + id;
        out.put("link", link);
        JSONArray images = m.getJSONArray("images");
        JSONObject pet = pets.get(m.getString("pet_id"));
        out.put("share_data", new JSONObject(true)
                .fluentPut("image", images.isEmpty() ? (pet == null ? "" : pet.getString("avatar")) : images.getJSONObject(0).getString("thumb"))
                .fluentPut("content", m.getString("content"))
                .fluentPut("title", (pet == null ? "" : pet.getString("nickname")) + "的动态")
                .fluentPut("url", link));
        out.put("images", images);
        JSONArray latest = new JSONArray();
        for (JSONObject c : page(top, 1, 3)) {
            latest.add(commentView(c, viewerId, false));
        }
        out.put("comments", latest);
        return out;
    }

    JSONObject commentView(JSONObject c, String viewerId, boolean withSubs) {
        String id = c.getString("id");
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"id", "moment_id", "user_id", "content", "pid", "ppid", "floor", "status"}) {
            out.put(key, c.getString(key));
        }
        out.put("image", c.getJSONArray("image"));
        out.put("mention_uids", "");
        String up = String.valueOf(votesOf("2", id));
        out.put("up", up);
        out.put("down", "0");
        out.put("score", up);
        out.put("add_date", date(c.getLongValue("time")));
        out.put("add_time", time(c.getLongValue("time")));
        out.put("did_vote", votes.contains(viewerId + "|2|" + id) ? "1" : "0");
        out.put("author", author(c.getString("user_id"), null));
        if (withSubs) {
            List<JSONObject> subs = filter(comments.values(), s -> s.getString("pid").equals(id));
            out.put("sub_comment_count", String.valueOf(subs.size()));
            JSONArray first = new JSONArray();
            for (JSONObject s : page(subs, 1, 2)) {
                first.add(commentView(s, viewerId, false));
            }
            out.put("sub_comments", first);
        }
        return out;
    }

    JSONObject cardView(JSONObject card, String userId) {
        JSONObject out = new JSONObject(true);
        out.putAll(card);
        String id = card.getString("id");
        out.put("did_own", card.getIntValue("convertibility") == 0 || ownedCards.contains(userId + "|" + id));
        out.put("use_count", String.valueOf(filter(pets.values(), p -> id.equals(p.getString("card_id"))).size()));
        return out;
    }

    /** Adds a notification; likes of one target by several users gather in one unread row. */
    void notify(String toUser, String fromUser, String type, String targetId, String excerpt, String content, JSONArray contentImage) {
        if (toUser.equals(fromUser)) {
            return;
        }
        long now = System.currentTimeMillis();
        if ("1".equals(type) || "2".equals(type)) {
            for (JSONObject n : notifications) {
                if (n.getString("to_user").equals(toUser) && n.getString("type").equals(type)
                        && n.getString("target_id").equals(targetId) && "0".equals(n.getString("is_read"))) {
                    JSONArray from = n.getJSONArray("from_ids");
                    if (!from.contains(fromUser)) {
                        from.add(0, fromUser);
                    }
                    n.put("time", now);
                    return;
                }
            }
        }
        JSONObject moment = moments.get(targetId);
        JSONObject pet = pets.get(targetId);
        String trigger = "";
        String triggerType = "1";
        if (("3".equals(type)) && pet != null) {
            trigger = pet.getString("nickname");
        } else if (moment != null) {
            trigger = moment.getString("content");
            if (trigger.isEmpty() && !moment.getJSONArray("images").isEmpty()) {
                trigger = moment.getJSONArray("images").getJSONObject(0).getString("thumb");
                triggerType = "2";
            }
        }
        notifications.add(0, new JSONObject(true).fluentPut("id", id()).fluentPut("to_user", toUser).fluentPut("type", type)
                .fluentPut("target_id", targetId).fluentPut("excerpt", excerpt)
                .fluentPut("content", content.isEmpty() && contentImage != null && !contentImage.isEmpty() ? contentImage.getJSONObject(0).getString("thumb") : content)
                .fluentPut("content_type", content.isEmpty() && contentImage != null && !contentImage.isEmpty() ? "2" : "1")
                .fluentPut("trigger_content", trigger).fluentPut("trigger_content_type", triggerType)
                .fluentPut("is_read", "0").fluentPut("time", now).fluentPut("from_ids", new JSONArray().fluentAdd(fromUser)));
    }

    JSONObject notificationView(JSONObject n) {
        JSONObject out = new JSONObject(true);
        for (String key : new String[]{"id", "to_user", "type", "target_id", "excerpt", "content", "content_type",
                "trigger_content", "trigger_content_type", "is_read"}) {
            out.put(key, n.getString(key));
        }
        JSONArray from = n.getJSONArray("from_ids");
        JSONArray fromData = new JSONArray();
        for (Object uid : from) {
            fromData.add(userData((String) uid));
        }
        long t = n.getLongValue("time");
        out.put("url", "");
        out.put("from_user", from.getString(0));
        out.put("from_users", String.join(",", from.toJavaList(String.class)));
        out.put("from_user_count", String.valueOf(from.size()));
        out.put("is_group", from.size() > 1 ? "1" : "0");
        out.put("is_delete", "0");
        out.put("last_activity_time", time(t));
        out.put("add_date", time(t));
        out.put("add_time", time(t));
        out.put("from_user_data", fromData.getJSONObject(0));
        out.put("from_users_data", fromData);
        return out;
    }

    // ---- pet details from the birthday ---------------------------------------------------------

    static String age(String birthday) {
        Calendar birth = parseDay(birthday);
        if (birth == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        months = Math.max(months, 0);
        return months >= 12 ? months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "") : months + "个月";
    }

    static String constellation(String birthday) {
        Calendar birth = parseDay(birthday);
        if (birth == null) {
            return "";
        }
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int month = birth.get(Calendar.MONTH);
        return birth.get(Calendar.DAY_OF_MONTH) < starts[month] ? names[month] : names[month + 1];
    }

    static Calendar parseDay(String day) {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            format.setLenient(false);
            c.setTime(format.parse(day));
            return c;
        } catch (Exception e) {
            return null;
        }
    }
}
