// Part of the backend stand-in (see BackendServer): pets, feeding, moments, comments, votes,
// favourites, follows, notifications and reminders.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MomentApi {
    private static final int MOMENTS_PER_PAGE = 10;
    private static final String[] PET_FIELDS = {"nickname", "gender", "type", "birthday", "weight", "sterilization", "bio", "avatar"};

    static void register(BackendServer server) {
        Db db = server.db;
        Map<String, BackendServer.Handler> r = server.routes;

        // ---- pets ----
        r.put("/user/pet-archives", c -> {
            String uid = c.param("user_id").isEmpty() ? c.user().getString("user_id") : c.param("user_id");
            JSONArray list = new JSONArray();
            for (JSONObject pet : db.petsOf(uid)) {
                list.add(db.petView(pet, c.viewerId()));
            }
            return list;
        });
        r.put("/user/pet-archive", c -> db.petView(db.pet(c.need("pet_id")), c.viewerId()));
        r.put("/user/new-pet-archive", c -> {
            JSONObject user = c.user();
            JSONObject pet = new JSONObject(true).fluentPut("id", db.id()).fluentPut("user_id", user.getString("user_id"));
            pet.put("no", String.valueOf(100000 + Integer.parseInt(pet.getString("id"))));
            pet.put("card_id", db.seed.getJSONObject("configuration").getString("default_card"));
            fillPet(pet, c);
            db.pets.put(pet.getString("id"), pet);
            return db.petView(pet, user.getString("user_id"));
        });
        r.put("/user/edit-pet-archive", c -> {
            JSONObject user = c.user();
            JSONObject pet = db.ownPet(c.need("pet_id"), user);
            fillPet(pet, c);
            return db.petView(pet, user.getString("user_id"));
        });
        r.put("/user/delete-pet-archive", c -> {
            JSONObject pet = db.ownPet(c.need("pet_id"), c.user());
            String petId = pet.getString("id");
            db.pets.remove(petId);
            db.follows.removeIf(f -> f.endsWith("|" + petId));
            db.reminds.values().removeIf(m -> m.getString("pet_id").equals(petId));
            for (JSONObject moment : Db.filter(db.moments.values(), m -> m.getString("pet_id").equals(petId))) {
                deleteMoment(db, moment.getString("id"));
            }
            return "";
        });
        r.put("/user/pet-can", c -> {
            JSONObject pet = db.pet(c.need("pet_id"));
            int fed = db.fedOf(pet.getString("id"));
            JSONObject out = db.petView(pet, c.viewerId());
            out.put("can", String.valueOf(fed / Db.FOOD_PER_CAN));
            out.put("food", String.valueOf(Db.FOOD_PER_CAN - fed % Db.FOOD_PER_CAN));
            return out;
        });
        r.put("/user/feed", c -> {
            JSONObject user = c.user();
            JSONObject pet = db.pet(c.need("pet_id"));
            String uid = user.getString("user_id");
            String today = Db.date(System.currentTimeMillis());
            if (!Db.filter(db.feeds, f -> f.getString("user_id").equals(uid) && f.getString("pet_id").equals(pet.getString("id"))
                    && f.getString("date").equals(today)).isEmpty()) {
                throw new Call.Fail(0, "今天已经喂过它了，明天再来吧");
            }
            int before = db.fedOf(pet.getString("id"));
            db.feeds.add(new JSONObject().fluentPut("user_id", uid).fluentPut("pet_id", pet.getString("id"))
                    .fluentPut("date", today).fluentPut("amount", Db.FEED_GRAMS));
            int cans = (before + Db.FEED_GRAMS) / Db.FOOD_PER_CAN - before / Db.FOOD_PER_CAN;
            if (cans > 0) {
                db.canLog(db.users.get(pet.getString("user_id")), "1", cans * Db.CAN_GRAMS, pet.getString("nickname") + "吃饱了，获得罐头");
            }
            return new JSONObject().fluentPut("user_be_feed_can_amount", String.valueOf(Db.FEED_GRAMS));
        });

        // ---- follows ----
        r.put("/moment/follow-pet", c -> {
            JSONObject user = c.user();
            JSONObject pet = db.pet(c.need("pet_id"));
            String key = user.getString("user_id") + "|" + pet.getString("id");
            if ("1".equals(c.param("status"))) {
                if (pet.getString("user_id").equals(user.getString("user_id"))) {
                    throw new Call.Fail(0, "不能关注自己的宠物");
                }
                if (db.follows.add(key)) {
                    db.notify(pet.getString("user_id"), user.getString("user_id"), "3", pet.getString("id"), "关注了", "", null);
                }
            } else {
                db.follows.remove(key);
            }
            return "";
        });
        r.put("/user/my-follow-pet-list", c -> {
            String uid = c.user().getString("user_id");
            JSONArray list = new JSONArray();
            for (String f : Db.page(db.followsBy(uid), c)) {
                JSONObject pet = db.pets.get(f.substring(f.indexOf('|') + 1));
                list.add(new JSONObject(true).fluentPut("id", pet.getString("user_id")).fluentPut("username", pet.getString("nickname"))
                        .fluentPut("nickname", pet.getString("nickname")).fluentPut("avatar", pet.getString("avatar"))
                        .fluentPut("bio", pet.getString("bio"))
                        .fluentPut("pet_count", String.valueOf(db.petsOf(pet.getString("user_id")).size())));
            }
            return list;
        });
        r.put("/user/follow-my-user-list", c -> {
            String uid = c.user().getString("user_id");
            JSONArray list = new JSONArray();
            for (String fan : Db.page(db.fansOf(uid), c)) {
                JSONObject u = db.users.get(fan);
                list.add(new JSONObject(true).fluentPut("id", fan).fluentPut("username", u.getString("username"))
                        .fluentPut("nickname", u.getString("username")).fluentPut("avatar", u.getString("avatar"))
                        .fluentPut("bio", "").fluentPut("pet_count", String.valueOf(db.petsOf(fan).size())));
            }
            return list;
        });

        // ---- moments ----
        r.put("/moment/new-moment", c -> {
            JSONObject user = c.user();
            JSONObject pet = db.ownPet(c.need("pet_id"), user);
            JSONArray images = images(c.param("images"));
            if (c.param("content").isEmpty() && images.isEmpty()) {
                throw new Call.Fail(0, "说点什么或者发张图片吧");
            }
            JSONObject moment = new JSONObject(true).fluentPut("id", db.id()).fluentPut("pet_id", pet.getString("id"))
                    .fluentPut("user_id", user.getString("user_id")).fluentPut("content", c.param("content")).fluentPut("images", images)
                    .fluentPut("topic_id", c.param("topic_id")).fluentPut("device", c.param("device")).fluentPut("platform", c.param("platform"))
                    .fluentPut("status", "1").fluentPut("time", System.currentTimeMillis());
            db.moments.put(moment.getString("id"), moment);
            return db.momentView(moment, user.getString("user_id"));
        });
        r.put("/moment/moment-list", c -> {
            String uid = c.viewerId();
            List<JSONObject> all = new ArrayList<>(db.moments.values());
            Collections.reverse(all);
            List<JSONObject> rows;
            if (!c.param("petId").isEmpty()) {
                rows = Db.filter(all, m -> m.getString("pet_id").equals(c.param("petId")));
            } else if ("1".equals(c.param("type"))) {
                // The follow feed: moments of the pets the user follows, and the user's own.
                c.user();
                rows = Db.filter(all, m -> db.follows.contains(uid + "|" + m.getString("pet_id")) || m.getString("user_id").equals(uid));
            } else {
                rows = all;
            }
            return momentPage(db, rows, c.page(), uid);
        });
        r.put("/moment/moment-detail", c -> db.momentView(db.moment(c.need("id")), c.viewerId()));
        r.put("/moment/favorite", c -> {
            String uid = c.user().getString("user_id");
            String key = uid + "|" + db.moment(c.need("target_id")).getString("id");
            if ("1".equals(c.param("status"))) {
                db.favorites.add(key);
            } else {
                db.favorites.remove(key);
            }
            return "";
        });
        r.put("/moment/favorite-list", c -> {
            String uid = c.user().getString("user_id");
            List<JSONObject> rows = new ArrayList<>();
            for (String f : db.favorites) {
                JSONObject m = db.moments.get(f.substring(f.indexOf('|') + 1));
                if (f.startsWith(uid + "|") && m != null) {
                    rows.add(0, m);
                }
            }
            return momentPage(db, rows, c.page(), uid);
        });
        r.put("/moment/vote", c -> {
            String uid = c.user().getString("user_id");
            String type = c.need("target_type");
            String targetId = c.need("target_id");
            JSONObject target = "2".equals(type) ? db.comments.get(targetId) : db.moments.get(targetId);
            if (target == null || !("1".equals(type) || "2".equals(type))) {
                throw new Call.Fail(0, "点赞的内容不存在");
            }
            String key = uid + "|" + type + "|" + targetId;
            if ("2".equals(c.param("action_type"))) {
                db.votes.remove(key);
            } else if (db.votes.add(key)) {
                db.notify(target.getString("user_id"), uid, type, "2".equals(type) ? target.getString("moment_id") : targetId,
                        "2".equals(type) ? "赞了你的评论" : "赞了你的动态", "", null);
            }
            return new JSONObject().fluentPut("up", String.valueOf(db.votesOf(type, targetId)));
        });

        // ---- comments ----
        r.put("/moment/comment-list", c -> {
            String uid = c.viewerId();
            String momentId = db.moment(c.need("momentId")).getString("id");
            String pid = c.param("pid").isEmpty() ? "0" : c.param("pid");
            List<JSONObject> rows = Db.filter(db.comments.values(), x -> x.getString("moment_id").equals(momentId) && x.getString("pid").equals(pid));
            if ("1".equals(c.param("sortMode"))) {
                rows.sort((a, b) -> db.votesOf("2", b.getString("id")) - db.votesOf("2", a.getString("id")));
            }
            JSONArray list = new JSONArray();
            for (JSONObject x : Db.page(rows, c)) {
                list.add(db.commentView(x, uid, true));
            }
            return new JSONObject().fluentPut("list", list);
        });
        r.put("/moment/new-comment", c -> {
            JSONObject user = c.user();
            JSONObject moment = db.moment(c.need("moment_id"));
            JSONArray image = images(c.param("image"));
            if (c.param("content").isEmpty() && image.isEmpty()) {
                throw new Call.Fail(0, "评论内容不能为空");
            }
            String pid = c.param("pid").isEmpty() ? "0" : c.param("pid");
            JSONObject parent = db.comments.get(pid);
            if (!"0".equals(pid) && (parent == null || !parent.getString("moment_id").equals(moment.getString("id")))) {
                throw new Call.Fail(0, "回复的评论不存在");
            }
            String momentId = moment.getString("id");
            JSONObject comment = new JSONObject(true).fluentPut("id", db.id()).fluentPut("moment_id", momentId)
                    .fluentPut("user_id", user.getString("user_id")).fluentPut("content", c.param("content")).fluentPut("image", image)
                    .fluentPut("pid", pid).fluentPut("ppid", c.param("ppid").isEmpty() ? "0" : c.param("ppid"))
                    .fluentPut("floor", String.valueOf(Db.filter(db.comments.values(), x -> x.getString("moment_id").equals(momentId)
                            && x.getString("pid").equals(pid)).size() + 1))
                    .fluentPut("status", "1").fluentPut("time", System.currentTimeMillis());
            db.comments.put(comment.getString("id"), comment);
            if (parent != null) {
                db.notify(parent.getString("user_id"), user.getString("user_id"), "5", momentId, "回复了你的评论", c.param("content"), image);
            } else {
                db.notify(moment.getString("user_id"), user.getString("user_id"), "4", momentId, "评论了你的动态", c.param("content"), image);
            }
            return db.commentView(comment, user.getString("user_id"), true);
        });

        // ---- notifications ----
        r.put("/user/notification-list", c -> {
            String uid = c.user().getString("user_id");
            List<JSONObject> mine = Db.filter(db.notifications, n -> n.getString("to_user").equals(uid));
            mine.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
            JSONArray list = new JSONArray();
            for (JSONObject n : Db.page(mine, c.page(), 20)) {
                list.add(db.notificationView(n));
                n.put("is_read", "1");
            }
            return new JSONObject(true).fluentPut("count", String.valueOf(mine.size())).fluentPut("list", list);
        });

        // ---- reminders ----
        r.put("/user/new-pet-remind", c -> {
            JSONObject user = c.user();
            JSONObject pet = db.ownPet(c.need("pet_id"), user);
            String time = c.need("remind_time");
            if (parseTime(time) == 0) {
                throw new Call.Fail(0, "提醒时间格式不正确");
            }
            long now = System.currentTimeMillis();
            JSONObject remind = new JSONObject(true).fluentPut("id", db.id()).fluentPut("user_id", user.getString("user_id"))
                    .fluentPut("pet_id", pet.getString("id")).fluentPut("type", c.param("type")).fluentPut("remind_time", time)
                    .fluentPut("repeat_times", c.param("repeat_times").isEmpty() ? "1" : c.param("repeat_times")).fluentPut("mark", c.param("mark"))
                    .fluentPut("status", "1").fluentPut("add_date", Db.date(now)).fluentPut("add_time", Db.time(now))
                    .fluentPut("update_time", Db.time(now));
            db.reminds.put(remind.getString("id"), remind);
            return remindView(db, remind);
        });
        r.put("/user/pet-remind-list", c -> {
            String uid = c.user().getString("user_id");
            JSONArray list = new JSONArray();
            for (JSONObject m : db.reminds.values()) {
                if (m.getString("user_id").equals(uid) && (c.param("pet_id").isEmpty() || m.getString("pet_id").equals(c.param("pet_id")))) {
                    list.add(remindView(db, m));
                }
            }
            return list;
        });
        r.put("/user/pet-remind", c -> {
            String uid = c.user().getString("user_id");
            JSONObject found = null;
            for (JSONObject m : db.reminds.values()) {
                boolean match = c.param("id").isEmpty() ? m.getString("type").equals(c.param("type")) : m.getString("id").equals(c.param("id"));
                if (m.getString("user_id").equals(uid) && match) {
                    found = m;
                }
            }
            if (found == null) {
                throw new Call.Fail(0, "提醒不存在");
            }
            return remindView(db, found);
        });
    }

    private static void fillPet(JSONObject pet, Call c) {
        if (c.param("nickname").isEmpty()) {
            throw new Call.Fail(0, "请填写宠物昵称");
        }
        for (String key : PET_FIELDS) {
            pet.put(key, c.param(key));
        }
    }

    private static void deleteMoment(Db db, String momentId) {
        db.moments.remove(momentId);
        db.comments.values().removeIf(x -> x.getString("moment_id").equals(momentId));
        db.favorites.removeIf(f -> f.endsWith("|" + momentId));
    }

    /** images / image params: the JSON array text answered by upload-images, or empty. */
    private static JSONArray images(String text) {
        if (text.isEmpty()) {
            return new JSONArray();
        }
        try {
            return JSON.parseArray(text);
        } catch (RuntimeException e) {
            throw new Call.Fail(0, "图片参数格式不正确");
        }
    }

    private static JSONObject momentPage(Db db, List<JSONObject> rows, int page, String viewerId) {
        JSONArray list = new JSONArray();
        for (JSONObject m : Db.page(rows, page, MOMENTS_PER_PAGE)) {
            list.add(db.momentView(m, viewerId));
        }
        return new JSONObject(true).fluentPut("page_count", String.valueOf(Db.pageCount(rows.size(), MOMENTS_PER_PAGE)))
                .fluentPut("row_count", String.valueOf(rows.size())).fluentPut("list", list);
    }

    private static long parseTime(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setLenient(false);
            return format.parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Repeat codes: 1 once, 2 daily, 3 every three days, 4 weekly; the next time counts down. */
    private static JSONObject remindView(Db db, JSONObject m) {
        long next = parseTime(m.getString("remind_time"));
        long now = System.currentTimeMillis();
        long period = new long[]{0, 0, 1, 3, 7}[Math.min(Math.max(Call.num(m.getString("repeat_times"), 1), 0), 4)] * 86400000L;
        while (period > 0 && next < now) {
            next += period;
        }
        long seconds = (next - now) / 1000;
        JSONObject pet = db.pets.get(m.getString("pet_id"));
        Map<String, Object> out = new LinkedHashMap<>(m);
        out.put("remind_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(next));
        out.put("pet_nickname", pet == null ? "" : pet.getString("nickname"));
        out.put("remain_seconds", (int) Math.max(Math.min(seconds, Integer.MAX_VALUE), Integer.MIN_VALUE));
        out.put("remain_time", seconds < 0 ? "已过期" : seconds / 86400 > 0 ? seconds / 86400 + "天" + seconds % 86400 / 3600 + "小时"
                : seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟");
        return new JSONObject(out);
    }
}
