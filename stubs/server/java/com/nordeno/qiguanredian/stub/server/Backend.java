/*
 * Stand-in for the app's backend, which can't be had: the state and the rules behind the 52
 * endpoints of net/repository/*.java and the web pages that the app opens from the same base URL
 * (accounts and SMS codes, coins, articles and videos, comments, collections, tasks, sign-in, the
 * chest, invites, income and withdrawals). Kept in memory, seeded from backend-seed.json.
 */
package com.nordeno.qiguanredian.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Backend {
    static final int OK = 1, FAIL = 0, NOT_LOGGED_IN = 10000;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** A refused request: the envelope gets this status and message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A successful answer: the envelope's msg and body. */
    static final class Reply {
        final String msg;
        final Object body;

        Reply(String msg, Object body) {
            this.msg = msg;
            this.body = body;
        }
    }

    static final class Content {
        String id, columnId, title, subTitle, userName, text;
        List<String> pics = new ArrayList<>();
        int homeToped, daysAgo;
        transient boolean video;
        transient long createTime;
    }

    static final class Task {
        String id, group, kind, period, title, content, url, target, buttontitle;
        int pay, musttime, limit;
    }

    static final class Income {
        String kind, typeName, remark, taskId, contentId;
        long coins, time;
        boolean doubled, isDouble;
    }

    static final class Withdrawal {
        long id, time;
        int money;
        String accountName, payAccount;
    }

    static final class Comment {
        long id, userId, time;
        String contentId, text;
        final Set<Long> likers = new HashSet<>();
    }

    static final class User {
        long id, coins, totalCoins, registerTime, bindTime, lastChest = -1;
        Long masterId;
        String phone, nick, avatar, password;
        LocalDate lastSign;
        int series;
        final LinkedHashSet<String> collects = new LinkedHashSet<>();
        final LinkedHashMap<String, Long> reads = new LinkedHashMap<>();
        final Map<String, Long> opened = new HashMap<>();
        final List<Income> incomes = new ArrayList<>();
        final List<Withdrawal> withdrawals = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed, settings;
    private final String base;
    private long clockOffset;
    private final Map<String, Content> contents = new LinkedHashMap<>();
    private final List<Content> articles = new ArrayList<>(), videos = new ArrayList<>();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>(), phones = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private long nextUserId = 10001, nextCommentId = 1, nextWithdrawalId = 1;
    private int version, versionType;
    private boolean noArticleColumns;

    Backend(JsonObject seed, String base) {
        this.seed = seed;
        this.base = base;
        this.settings = seed.getAsJsonObject("settings");
        long now = now();
        for (String kind : new String[]{"articles", "videos"}) {
            int i = 0;
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                Content c = gson.fromJson(e, Content.class);
                c.video = kind.equals("videos");
                c.createTime = now - c.daysAgo * DAY - (++i) * HOUR;
                contents.put(c.id, c);
                (c.video ? videos : articles).add(c);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            Task t = gson.fromJson(e, Task.class);
            tasks.put(t.id, t);
        }
        JsonObject v = seed.getAsJsonObject("version");
        version = v.get("version").getAsInt();
        versionType = v.get("type").getAsInt();
    }

    // test controls

    synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    synchronized String lastSmsCode(String phone) {
        String[] s = smsCodes.get(phone);
        return s == null ? null : s[0];
    }

    synchronized String seedUser(String phone, long coins) {
        User u = phones.containsKey(phone) ? users.get(phones.get(phone)) : newUser(phone);
        u.coins += coins;
        u.totalCoins += coins;
        return newToken(u);
    }

    synchronized long coins(String phone) {
        Long id = phones.get(phone);
        return id == null ? -1 : users.get(id).coins;
    }

    synchronized void setVersion(int version, int type) {
        this.version = version;
        this.versionType = type;
    }

    synchronized void setAdStateType(String type) {
        seed.getAsJsonObject("ads").addProperty("adStateType", type);
    }

    synchronized void setNoArticleColumns(boolean none) {
        noArticleColumns = none;
    }

    // the endpoints

    /** Answers one API path; null when the path is not an endpoint. */
    synchronized Reply api(String path, Map<String, String> p, String token) {
        switch (path) {
            case "/api/user/fetchVerifyCode": return sendSms(p);
            case "/api/user/ulogin": return login(p);
            case "/api/user/resetPassword": return resetPassword(p);
            case "/api/user/setPassword": return setPassword(user(token), token, p);
            case "/api/user/bindingPhone": return bindPhone(user(token), p);
            case "/api/user/updateUserInfomemberName": return updateUser(user(token), p);
            case "/api/user/getUserInfo": return ok(userJson(user(token)));
            case "/api/home/index": return home(user(token));
            case "/api/userSign/bonus": return sign(user(token));
            case "/api/userSign/chest": return chest(user(token));
            case "/api/userSign/sfTask": return sfTask(user(token), p);
            case "/api/customtask/taskList": return taskList(optUser(token));
            case "/api/customtask/saveTask": return saveTask(user(token), p);
            case "/api/customtask/saveContentTask": return saveContentTask(user(token), p);
            case "/api/customtask/fbreward": return fbreward(user(token), p);
            case "/api/customtask/getContentTaskTime": return contentTaskTime(p);
            case "/api/invited/dlist": return apprenticeList(user(token));
            case "/api/invited/invitedCode": return inviteCode(user(token), p);
            case "/api/invited/newslist": return incomes(user(token), p, "news");
            case "/api/invited/tearn": return incomes(user(token), p, "other");
            case "/api/invited/detail": return incomes(user(token), p, "all");
            case "/api/invited/list": return incomes(user(token), p, "record");
            case "/api/draw/withdrawRules": return ok(seed.getAsJsonObject("withdraw").get("rules").getAsString());
            case "/api/draw/withdrawList": return withdrawAmounts(optUser(token));
            case "/api/draw/save": return withdraw(user(token), p, false);
            case "/api/draw/fxsave": return withdraw(user(token), p, true);
            case "/api/draw/list": return withdrawals(user(token), p);
            case "/api/article/column": return ok(noArticleColumns ? new JsonArray() : seed.get("articleColumns"));
            case "/api/video/column": return ok(seed.get("videoColumns"));
            case "/api/article/list": return contentList(articles, "articleColumns", p);
            case "/api/video/list": return contentList(videos, "videoColumns", p);
            case "/api/article/detail": return detail(false, p, token);
            case "/api/video/detail": return detail(true, p, token);
            case "/api/article/tjList": return recommend(articles, p);
            case "/api/video/tjList": return recommend(videos, p);
            case "/api/userComment/commentList": return commentList(p, optUser(token));
            case "/api/userComment/commentAdd": return commentAdd(user(token), p);
            case "/api/userComment/commentCollect": return commentLike(user(token), p);
            case "/api/userCollect/addOrDel": return collect(user(token), p);
            case "/api/userCollect/myCollectList": return myList(p, new ArrayList<>(user(token).collects));
            case "/api/userCollect/myReadList": return myList(p, new ArrayList<>(user(token).reads.keySet()));
            case "/api/search/hotSearch": return hotWords();
            case "/api/search/contentSearch": return search(p);
            case "/api/param/index": return param(p);
            case "/api/param/versionCode": return ok(map("version", version, "type", versionType,
                    "msg", seed.getAsJsonObject("version").get("msg").getAsString(),
                    "url", abs(seed.getAsJsonObject("version").get("url").getAsString())));
            case "/api/param/customerService": return ok(map("list", seed.get("customer")));
            case "/app/problem/customer": return ok(seed.get("qqGroup"));
            case "/api/notice/index": return notices(p);
            case "/api/notice/notice": return notice(p);
            case "/api/news/adStateList": return ok(seed.get("ads"));
            case "/api/wx/appInfo": return shareApp(p);
            default: return null;
        }
    }

    // accounts

    private Reply sendSms(Map<String, String> p) {
        String phone = checkPhone(str(p, "phone", "mobile"));
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(now() + settings.get("smsExpireMinutes").getAsLong() * MINUTE)});
        return new Reply("验证码已发送", map());
    }

    private Reply login(Map<String, String> p) {
        String phone = checkPhone(str(p, "phone", "mobile"));
        String code = code(p), password = str(p, "password", "loginPassword");
        User u = phones.containsKey(phone) ? users.get(phones.get(phone)) : null;
        if (code.isEmpty() && !password.isEmpty()) {
            refuse(u == null || u.password == null || !u.password.equals(password), "手机号或密码错误");
        } else {
            checkCode(phone, code);
            if (u == null) {
                u = newUser(phone);
            }
        }
        return new Reply("登录成功", userInfo(u, newToken(u)));
    }

    private Reply resetPassword(Map<String, String> p) {
        String phone = checkPhone(str(p, "phone", "mobile"));
        refuse(!phones.containsKey(phone), "该手机号未注册");
        String password = checkPassword(p);
        checkCode(phone, code(p));
        User u = users.get(phones.get(phone));
        u.password = password;
        return new Reply("密码已重置", userInfo(u, newToken(u)));
    }

    private Reply setPassword(User u, String token, Map<String, String> p) {
        refuse(u.password != null && !u.password.equals(str(p, "oldPassword", "oldPassWord")), "已设置过密码，请输入正确的原密码");
        u.password = checkPassword(p);
        return new Reply("密码设置成功", userInfo(u, token));
    }

    private Reply bindPhone(User u, Map<String, String> p) {
        String phone = checkPhone(str(p, "phone", "mobile"));
        Long owner = phones.get(phone);
        refuse(owner != null && owner != u.id, "该手机号已被其他账号绑定");
        checkCode(phone, code(p));
        if (u.phone != null) {
            phones.remove(u.phone);
        }
        u.phone = phone;
        phones.put(phone, u.id);
        return new Reply("绑定成功", map());
    }

    private Reply updateUser(User u, Map<String, String> p) {
        String name = str(p, "memberName", "nick_name");
        refuse(name.isEmpty() || name.codePointCount(0, name.length()) > 16, "昵称须为1-16个字");
        u.nick = name;
        return new Reply("修改成功", map());
    }

    private Reply home(User u) {
        LocalDate today = day(now());
        long todayCoins = 0;
        for (Income i : u.incomes) {
            if (i.coins > 0 && day(i.time).equals(today)) {
                todayCoins += i.coins;
            }
        }
        return ok(map("totalTotayMoney", String.valueOf(todayCoins), "totalMoney", String.valueOf(u.totalCoins),
                "curBalance", String.valueOf(u.coins), "conversionRatio", String.valueOf(ratio()),
                "memberInfo", userJson(u), "jrqd", today.equals(u.lastSign) ? 1 : 0, "seriesCount", series(u),
                "wxydUrl", abs(seed.getAsJsonObject("params").get("JP_AD_WXYD_URL").getAsString()), "tudiNum", apprentices(u).size()));
    }

    // coins: sign-in, chest, tasks

    private Reply sign(User u) {
        LocalDate today = day(now());
        refuse(today.equals(u.lastSign), "今日已签到");
        u.series = today.minusDays(1).equals(u.lastSign) ? u.series + 1 : 1;
        u.lastSign = today;
        JsonArray rewards = settings.getAsJsonArray("signRewards");
        long gold = rewards.get((u.series - 1) % rewards.size()).getAsLong();
        credit(u, "sign", "签到奖励", gold, null, null, "连续签到" + u.series + "天");
        String msg = "签到成功，获得" + gold + "金币";
        return new Reply(msg, map("msg", msg, "gold", gold, "seriesCount", u.series));
    }

    private Reply chest(User u) {
        long now = now();
        refuse(u.lastChest >= 0 && now - u.lastChest < HOUR, "宝箱每小时可开启一次，请稍后再来");
        u.lastChest = now;
        long gold = settings.get("chestReward").getAsLong();
        credit(u, "chest", "开宝箱", gold, null, null, "时段奖励");
        return new Reply("获得" + gold + "金币", map("gold", gold));
    }

    private Reply taskList(User u) {
        Map<String, Object> lists = map("xlrw", new ArrayList<>(), "rcrw", new ArrayList<>(), "xsrw", new ArrayList<>(), "qtrw", new ArrayList<>());
        for (Task t : tasks.values()) {
            @SuppressWarnings("unchecked")
            List<Object> list = (List<Object>) lists.get(t.group);
            if (list != null) {
                list.add(taskJson(t, u, t.pay));
            }
        }
        return ok(lists);
    }

    private Reply saveTask(User u, Map<String, String> p) {
        Task t = task(str(p, "taskId", "id"), "coin");
        refuse(t.pay <= 0, "该任务的奖励在完成时自动发放");
        return payTask(u, t, t.pay);
    }

    private Reply sfTask(User u, Map<String, String> p) {
        Task t = task(str(p, "type"), "coin");
        refuse(!str(p, "gold").matches("[1-9]\\d{0,5}"), "金币数不正确");
        return payTask(u, t, Math.min(Long.parseLong(str(p, "gold")), t.pay));
    }

    private Reply payTask(User u, Task t, long gold) {
        refuse(taskDone(u, t), "once".equals(t.period) ? "该任务奖励已领取" : "今日已领取该任务奖励");
        credit(u, "task", t.title, gold, t.id, null, t.content);
        return new Reply("获得" + gold + "金币", taskJson(t, u, gold));
    }

    private Reply contentTaskTime(Map<String, String> p) {
        return ok(map("mustTime", String.valueOf(task(str(p, "taskId", "id"), "content").musttime)));
    }

    private Reply saveContentTask(User u, Map<String, String> p) {
        Task t = task(str(p, "taskId", "type"), "content");
        String contentId = str(p, "contentId", "cid");
        Content c = contents.get(contentId);
        refuse(c == null, "内容不存在");
        Long opened = u.opened.get(contentId);
        refuse(opened == null, "请先打开内容");
        refuse(now() - opened < t.musttime * 1000L, "阅读时间不足" + t.musttime + "秒，未获得奖励");
        LocalDate today = day(now());
        int count = 0;
        for (Income i : u.incomes) {
            if (!i.isDouble && t.id.equals(i.taskId) && day(i.time).equals(today)) {
                refuse(contentId.equals(i.contentId), "今日已领取过该内容的奖励");
                count++;
            }
        }
        refuse(t.limit > 0 && count >= t.limit, "今日" + t.title + "奖励已达上限");
        credit(u, "news", t.title, t.pay, t.id, contentId, c.title);
        return new Reply("获得" + t.pay + "金币", map("money", t.pay, "gold", t.pay));
    }

    private Reply fbreward(User u, Map<String, String> p) {
        String contentId = str(p, "contentId", "cid");
        for (int k = u.incomes.size() - 1; k >= 0; k--) {
            Income i = u.incomes.get(k);
            if (i.isDouble || !("news".equals(i.kind) || "task".equals(i.kind))
                    || (!contentId.isEmpty() && !contentId.equals(i.contentId))) {
                continue;
            }
            refuse(i.doubled, "该奖励已翻倍");
            i.doubled = true;
            credit(u, i.kind, "翻倍奖励", i.coins, i.taskId, i.contentId, i.typeName).isDouble = true;
            return new Reply("翻倍成功，获得" + i.coins + "金币", map("money", i.coins, "gold", i.coins));
        }
        throw new Fail(FAIL, "没有可翻倍的奖励");
    }

    // invites and income

    private List<User> apprentices(User u) {
        List<User> list = new ArrayList<>();
        for (User a : users.values()) {
            if (a.masterId != null && a.masterId == u.id) {
                list.add(a);
            }
        }
        list.sort((a, b) -> Long.compare(b.bindTime, a.bindTime));
        return list;
    }

    private Reply apprenticeList(User u) {
        List<Object> out = new ArrayList<>();
        for (User a : apprentices(u)) {
            out.add(map("id", String.valueOf(a.id), "nick_name", a.nick, "mobile", a.phone == null ? "" : a.phone.substring(0, 3) + "****" + a.phone.substring(7),
                    "registerTime", a.registerTime));
        }
        return ok(out);
    }

    private Reply inviteCode(User u, Map<String, String> p) {
        String code = str(p, "invitedCode", "inviteCode", "code");
        refuse(code.isEmpty(), "请输入邀请码");
        refuse(u.masterId != null, "已填写过邀请码");
        User inviter = null;
        try {
            inviter = users.get(Long.parseLong(code));
        } catch (NumberFormatException ignored) {
        }
        refuse(inviter == null, "邀请码不存在");
        for (User m = inviter; m != null; m = m.masterId == null ? null : users.get(m.masterId)) {
            refuse(m == u, inviter == u ? "不能填写自己的邀请码" : "不能填写徒弟的邀请码");
        }
        u.masterId = inviter.id;
        u.bindTime = now();
        credit(inviter, "invite", "邀请奖励", settings.get("inviteReward").getAsLong(), null, null, "邀请好友" + u.nick);
        return new Reply("邀请码填写成功", map());
    }

    /** Income newest first: "news" (reading), "other" (the rest), "all"; "record" adds withdrawals, in yuan. */
    private Reply incomes(User u, Map<String, String> p, String which) {
        List<Object> out = new ArrayList<>();
        for (int k = u.incomes.size() - 1; k >= 0; k--) {
            Income i = u.incomes.get(k);
            if ("record".equals(which)) {
                out.add(map("typeName", i.typeName, "createTime", String.valueOf(i.time), "cmoney", yuan(i.coins), "remark", i.remark));
            } else if (!"withdraw".equals(i.kind) && ("all".equals(which) || "news".equals(i.kind) == "news".equals(which))) {
                out.add(map("typeName", i.typeName, "createTime", String.valueOf(i.time), "umoney", i.coins, "remark", i.remark));
            }
        }
        return ok("record".equals(which) ? map("totalRecord", out.size(), "results", page(out, p, "pageNum", "page")) : page(out, p, "pageNum", "page"));
    }

    // withdrawals

    private Reply withdrawAmounts(User u) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonObject("withdraw").getAsJsonArray("amounts")) {
            JsonObject a = e.getAsJsonObject();
            if (u == null || !isOnce(a) || !withdrewOnce(u, a.get("money").getAsInt())) {
                out.add(map("money", a.get("money").getAsInt(), "once", isOnce(a)));
            }
        }
        return ok(out);
    }

    private Reply withdraw(User u, Map<String, String> p, boolean moments) {
        refuse(!str(p, "money").matches("\\d{1,6}"), "提现金额不正确");
        int money = Integer.parseInt(str(p, "money"));
        JsonObject tier = null;
        for (JsonElement e : seed.getAsJsonObject("withdraw").getAsJsonArray("amounts")) {
            if (e.getAsJsonObject().get("money").getAsInt() == money) {
                tier = e.getAsJsonObject();
            }
        }
        refuse(tier == null, "不支持该提现金额");
        String name = str(p, "accountName"), account = str(p, "payAccount");
        refuse(!moments && name.isEmpty(), "请填写真实姓名");
        refuse(!moments && (account.isEmpty() || "null".equals(account)), "请填写收款账号");
        refuse(isOnce(tier) && withdrewOnce(u, money), "新人提现仅限一次");
        LocalDate today = day(now());
        int count = 0;
        for (Withdrawal w : u.withdrawals) {
            if (day(w.time).equals(today)) {
                count++;
            }
        }
        refuse(count >= settings.get("withdrawDailyLimit").getAsInt(), "今日提现次数已用完");
        long coins = (long) money * ratio();
        refuse(u.coins < coins, "余额不足");
        Withdrawal w = new Withdrawal();
        w.id = nextWithdrawalId++;
        w.money = money;
        w.time = now();
        w.accountName = name;
        w.payAccount = account;
        u.withdrawals.add(w);
        credit(u, "withdraw", "提现", -coins, null, null, "提现" + money + "元");
        return new Reply("提现申请已提交", map());
    }

    private Reply withdrawals(User u, Map<String, String> p) {
        String type = str(p, "type");
        long done = settings.get("withdrawProcessHours").getAsLong() * HOUR;
        List<Object> out = new ArrayList<>();
        for (int k = u.withdrawals.size() - 1; k >= 0; k--) {
            Withdrawal w = u.withdrawals.get(k);
            boolean paid = now() - w.time >= done;
            if (type.isEmpty() || "0".equals(type) || ("2".equals(type) == paid)) {
                out.add(map("id", w.id, "money", w.money, "accountName", w.accountName, "payAccount", w.payAccount,
                        "status", paid ? 1 : 0, "statusName", paid ? "已到账" : "审核中", "createTime", w.time));
            }
        }
        return ok(map("totalRecord", out.size(), "results", page(out, p, "pageNum", "page")));
    }

    // articles, videos, comments, collections, search

    private Reply contentList(List<Content> all, String columnsKey, Map<String, String> p) {
        String columnId = str(p, "columnId");
        boolean every = false;
        for (JsonElement e : seed.getAsJsonArray(columnsKey)) {
            JsonObject c = e.getAsJsonObject();
            every |= c.get("columnId").getAsString().equals(columnId) && c.has("all") && c.get("all").getAsBoolean();
        }
        List<Content> list = new ArrayList<>();
        for (Content c : all) {
            if (every || c.columnId.equals(columnId)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> a.homeToped != b.homeToped ? b.homeToped - a.homeToped : Long.compare(b.createTime, a.createTime));
        List<Object> out = new ArrayList<>();
        for (Content c : list) {
            out.add(contentJson(c, false));
        }
        return ok(pageEntity(out, p, "page", "pageNum"));
    }

    private Reply detail(boolean video, Map<String, String> p, String token) {
        Content c = contents.get(str(p, "cid", "contentId", "id"));
        refuse(c == null || c.video != video, "内容不存在");
        User u = optUser(token);
        if (u != null) {
            u.opened.put(c.id, now());
            u.reads.remove(c.id);
            u.reads.put(c.id, now());
        }
        boolean collected = u != null && u.collects.contains(c.id);
        String share = abs("/static/download/index.html?cid=" + c.id + "&code=" + (u == null ? "" : String.valueOf(u.id)));
        return ok(map("content", contentJson(c, true), "pyUrl", share + "&to=wx", "pyqUrl", share + "&to=pyq",
                "collect", collected, "isCollect", collected));
    }

    /** The other items of the same kind, those of the same column first. */
    private Reply recommend(List<Content> all, Map<String, String> p) {
        Content self = contents.get(str(p, "cid", "contentId"));
        List<Object> same = new ArrayList<>(), other = new ArrayList<>();
        for (Content c : all) {
            if (c != self) {
                (self != null && c.columnId.equals(self.columnId) ? same : other).add(contentJson(c, false));
            }
        }
        same.addAll(other);
        return ok(same.subList(0, (int) Math.min(Math.max(num(p, "limit", 5), 0), same.size())));
    }

    private Reply commentList(Map<String, String> p, User u) {
        String contentId = str(p, "contentId", "cid");
        List<Object> out = new ArrayList<>();
        for (int k = comments.size() - 1; k >= 0; k--) {
            Comment c = comments.get(k);
            if (c.contentId.equals(contentId)) {
                User author = users.get(c.userId);
                boolean liked = u != null && c.likers.contains(u.id);
                out.add(map("id", c.id, "contentId", c.contentId, "userName", author.nick, "userIcon", abs(author.avatar),
                        "content", c.text, "createDate", c.time, "praiseNum", c.likers.size(),
                        "isLike", liked ? "1" : "0", "liked", liked));
            }
        }
        return ok(pageEntity(out, p, "pageNum", "page"));
    }

    private Reply commentAdd(User u, Map<String, String> p) {
        String contentId = str(p, "contentId", "cid");
        refuse(!contents.containsKey(contentId), "内容不存在");
        String text = str(p, "content", "comment", "commentContent", "text");
        refuse(text.isEmpty(), "评论内容不能为空");
        refuse(text.length() > 500, "评论内容不能超过500字");
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.userId = u.id;
        c.contentId = contentId;
        c.text = text;
        c.time = now();
        comments.add(c);
        return new Reply("评论成功", map());
    }

    private Reply commentLike(User u, Map<String, String> p) {
        Comment found = null;
        for (Comment c : comments) {
            if (String.valueOf(c.id).equals(str(p, "commentId", "id", "cid"))) {
                found = c;
            }
        }
        refuse(found == null, "评论不存在");
        boolean liked = found.likers.add(u.id) || !found.likers.remove(u.id);
        return new Reply(liked ? "点赞成功" : "已取消点赞", map("praiseNum", found.likers.size(), "isLike", liked ? "1" : "0"));
    }

    private Reply collect(User u, Map<String, String> p) {
        String contentId = str(p, "contentId", "cid");
        refuse(!contents.containsKey(contentId), "内容不存在");
        boolean collected = u.collects.add(contentId) || !u.collects.remove(contentId);
        return new Reply(collected ? "收藏成功" : "已取消收藏", map("collect", collected));
    }

    private Reply myList(Map<String, String> p, List<String> ids) {
        Collections.reverse(ids);
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            out.add(contentJson(contents.get(id), false));
        }
        return ok(page(out, p, "page", "pageNum"));
    }

    private Reply hotWords() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("hotWords")) {
            out.add(map("term", e.getAsString()));
        }
        return ok(out);
    }

    private Reply search(Map<String, String> p) {
        String name = str(p, "name", "keyword").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        if (!name.isEmpty()) {
            for (Content c : contents.values()) {
                if (c.title.toLowerCase(Locale.ROOT).contains(name)) {
                    out.add(contentJson(c, false));
                }
            }
        }
        return ok(out);
    }

    // params, notices, agreements, share apps

    private Reply param(Map<String, String> p) {
        JsonElement v = seed.getAsJsonObject("params").get(str(p, "keyx", "key"));
        refuse(v == null, "参数不存在");
        return ok(map("paramKey", str(p, "keyx", "key"), "paramValue", abs(v.getAsString())));
    }

    private Reply notices(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            out.add(map("noticeTitle", n.get("noticeTitle").getAsString(), "noticeContent", n.get("noticeContent").getAsString(),
                    "createTime", now() - n.get("daysAgo").getAsLong() * DAY));
        }
        return ok(page(out, p, "pageNum", "page"));
    }

    private Reply notice(Map<String, String> p) {
        JsonObject a = agreement(str(p, "type", "key"));
        refuse(a == null, "协议不存在");
        return ok(map("type", a.get("type").getAsString(), "title", a.get("title").getAsString(), "content", a.get("content").getAsString()));
    }

    private Reply shareApp(Map<String, String> p) {
        for (JsonElement e : seed.getAsJsonArray("shareApps")) {
            JsonObject a = e.getAsJsonObject();
            if (str(p, "type").isEmpty() || a.get("type").getAsString().equals(str(p, "type"))) {
                return ok(map("type", a.get("type").getAsString(), "appId", a.get("appId").getAsString(),
                        "appName", a.get("appName").getAsString(), "shareUrl", abs(a.get("shareUrl").getAsString())));
            }
        }
        throw new Fail(FAIL, "没有该类型的分享信息");
    }

    // web pages

    /** The HTML of a web page on the base URL; null when there is no such page. */
    synchronized String page(String path, Map<String, String> p) {
        if (path.startsWith("/app/invited/")) {
            String token = path.substring("/app/invited/".length());
            User u = optUser(token.startsWith(".") ? token.substring(1) : token);
            if (u == null) {
                return html("邀请好友", "<p>请先登录后再邀请好友。</p>");
            }
            int n = apprentices(u).size();
            String link = "'奇观热点','" + abs("/static/download/index.html?code=" + u.id) + "'";
            return html("邀请好友", "<h3>邀请好友 一起赚钱</h3><p>我的邀请码：<b id='code'>" + u.id + "</b>，已邀请<b id='count'>" + n
                    + "</b>位好友</p><button onclick=\"android.showShare(" + link + ",'看新闻赚零花钱','')\">分享邀请</button>"
                    + "<button onclick=\"android.openweixin(" + link + ")\">微信好友</button><button onclick=\"android.openweixinquan("
                    + link + ")\">朋友圈</button><button onclick=\"android.openqq(" + link + ")\">QQ好友</button>"
                    + "<button onclick=\"android.openurl()\">面对面扫码</button>");
        }
        if (path.equals("/static/download/index.html")) {
            String code = str(p, "code");
            return html("下载奇观热点", "<h3>奇观热点</h3><p>看新闻、刷视频，轻松赚零花钱。</p>"
                    + (code.isEmpty() ? "" : "<p>邀请码：<b>" + esc(code) + "</b></p>")
                    + "<p><a href='" + abs(seed.getAsJsonObject("version").get("url").getAsString()) + "'>下载安卓版 (V" + version + ")</a></p>");
        }
        if (path.startsWith("/static/agreement/") && path.endsWith(".html")) {
            JsonObject a = agreement(path.substring("/static/agreement/".length(), path.length() - 5));
            return a == null ? null : html(a.get("title").getAsString(), "<h3>" + a.get("title").getAsString() + "</h3>" + a.get("content").getAsString());
        }
        if (path.equals("/tree/index")) {
            User u = optUser(str(p, "code"));
            if (u == null) {
                return html("种树", "<p>请先登录后再种树。</p>");
            }
            return html("种树", "<h3>" + esc(u.nick) + "的果树</h3><p>浇水<b id='w1'>0</b>次，加速<b id='w2'>0</b>次</p>"
                    + "<button onclick=\"android.alertAd('1')\">看视频浇水</button><button onclick=\"android.alertAd('2')\">看视频加速</button>"
                    + "<button onclick=\"android.rewardAd('100','200')\">收获果实</button>"
                    + "<script>function call_back(a,b){var w=document.getElementById('w'+a);w.innerHTML=+w.innerHTML+1;}</script>");
        }
        JsonElement page = seed.getAsJsonObject("pages").get(path);
        if (page == null) {
            return null;
        }
        return html(page.getAsJsonObject().get("title").getAsString(), page.getAsJsonObject().get("body").getAsString());
    }

    // helpers

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>"
                + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.nick = "用户" + phone.substring(phone.length() - 4);
        u.avatar = settings.get("avatar").getAsString();
        u.registerTime = now();
        users.put(u.id, u);
        phones.put(phone, u.id);
        return u;
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    private User optUser(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private User user(String token) {
        if (token == null || token.isEmpty()) {
            throw new Fail(NOT_LOGGED_IN, "token不能为空");
        }
        User u = optUser(token);
        if (u == null) {
            throw new Fail(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    private Map<String, Object> userJson(User u) {
        return map("id", String.valueOf(u.id), "nick_name", u.nick, "avatar", abs(u.avatar), "mobile", u.phone == null ? "" : u.phone,
                "loginPassword", u.password == null ? "" : "******", "inviteCode", String.valueOf(u.id));
    }

    private Map<String, Object> userInfo(User u, String token) {
        return map("token", token, "uid", String.valueOf(u.id), "memberInfo", userJson(u));
    }

    private static String checkPhone(String phone) {
        refuse(!phone.matches("1\\d{10}"), "手机号格式不正确");
        return phone;
    }

    private static String code(Map<String, String> p) {
        return str(p, "verify_code", "code", "verifyCode", "smsCode");
    }

    private void checkCode(String phone, String code) {
        String[] s = smsCodes.get(phone);
        refuse(code.isEmpty(), "请输入验证码");
        refuse(s == null || now() > Long.parseLong(s[1]), "验证码已失效，请重新获取");
        refuse(!s[0].equals(code), "验证码错误");
        smsCodes.remove(phone);
    }

    private static String checkPassword(Map<String, String> p) {
        String password = str(p, "password", "newPassword"), confirm = str(p, "confirPassWord", "confirmPassword");
        refuse(!password.matches("[A-Za-z0-9]{6,16}"), "密码须为6-16位字母或数字");
        refuse(!confirm.isEmpty() && !confirm.equals(password), "两次输入的密码不一致");
        return password;
    }

    private int series(User u) {
        LocalDate today = day(now());
        return today.equals(u.lastSign) || today.minusDays(1).equals(u.lastSign) ? u.series : 0;
    }

    private Income credit(User u, String kind, String typeName, long coins, String taskId, String contentId, String remark) {
        Income i = new Income();
        i.kind = kind;
        i.typeName = typeName;
        i.coins = coins;
        i.taskId = taskId;
        i.contentId = contentId;
        i.remark = remark == null ? "" : remark;
        i.time = now();
        u.incomes.add(i);
        u.coins += coins;
        if (coins > 0) {
            u.totalCoins += coins;
        }
        return i;
    }

    private Task task(String id, String kind) {
        Task t = tasks.get(id);
        refuse(t == null || !kind.equals(t.kind), "任务不存在");
        return t;
    }

    private boolean taskDone(User u, Task t) {
        LocalDate today = day(now());
        int count = 0;
        for (Income i : u.incomes) {
            if (!i.isDouble && t.id.equals(i.taskId) && ("once".equals(t.period) || day(i.time).equals(today))) {
                count++;
            }
        }
        return count >= ("content".equals(t.kind) ? Math.max(t.limit, 1) : 1);
    }

    private Map<String, Object> taskJson(Task t, User u, long pay) {
        boolean done = u != null && taskDone(u, t);
        return map("id", t.id, "title", t.title, "content", t.content, "icon", abs("/static/img/task" + t.id + ".png"),
                "integral", "+" + t.pay + ("content".equals(t.kind) ? "金币/次" : "金币"), "payIntegral", pay,
                "musttime", String.valueOf(t.musttime), "url", t.url == null ? "" : abs(t.url), "target", t.target,
                "buttontitle", done ? "已完成" : t.buttontitle);
    }

    private Map<String, Object> contentJson(Content c, boolean withText) {
        int count = 0;
        for (Comment m : comments) {
            if (m.contentId.equals(c.id)) {
                count++;
            }
        }
        List<Object> pics = new ArrayList<>();
        for (String pic : c.pics) {
            pics.add(map("contentPic", abs(pic)));
        }
        Map<String, Object> m = map("contentId", c.id, "columnId", c.columnId, "contentTitle", c.title, "contentSbTitle", c.subTitle,
                "userName", c.userName, "createTime", c.createTime, "homeToped", c.homeToped, "commentCount", String.valueOf(count),
                "thumb", abs(c.pics.isEmpty() ? "/static/img/" + (c.video ? "v" : "a") + c.id + ".png" : c.pics.get(0)),
                "picList", pics, "video", c.video, "contentType", c.video ? "2" : "1",
                "videoLink", c.video ? abs("/static/video/" + c.id + ".mp4") : "");
        if (withText) {
            m.put("contentText", c.text != null ? c.text : "<p>" + c.subTitle + "</p>");
        }
        return m;
    }

    private JsonObject agreement(String typeOrKey) {
        for (JsonElement e : seed.getAsJsonArray("agreements")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("type").getAsString().equals(typeOrKey) || a.get("key").getAsString().equals(typeOrKey)) {
                return a;
            }
        }
        return null;
    }

    private static boolean isOnce(JsonObject tier) {
        return tier.has("once") && tier.get("once").getAsBoolean();
    }

    private static boolean withdrewOnce(User u, int money) {
        for (Withdrawal w : u.withdrawals) {
            if (w.money == money) {
                return true;
            }
        }
        return false;
    }

    private long ratio() {
        return settings.get("conversionRatio").getAsLong();
    }

    private String yuan(long coins) {
        return String.format(Locale.ROOT, "%.3f", coins / (double) ratio());
    }

    private LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    /** URLs of the seed that start with '/' are pages of this server. */
    private String abs(String url) {
        return url != null && url.startsWith("/") ? base + url : url;
    }

    private <T> List<T> page(List<T> all, Map<String, String> p, String... pageKeys) {
        long page = 1;
        for (String k : pageKeys) {
            if (!str(p, k).isEmpty()) {
                page = num(p, k, 1);
                break;
            }
        }
        long size = num(p, "pageSize", settings.get("pageSize").getAsLong());
        long from = (Math.max(page, 1) - 1) * Math.max(size, 1);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + Math.max(size, 1))));
    }

    private Map<String, Object> pageEntity(List<Object> all, Map<String, String> p, String... pageKeys) {
        return map("totalRecord", all.size(), "results", page(all, p, pageKeys));
    }

    /** Refuses the request with this message when the condition holds. */
    private static void refuse(boolean when, String msg) {
        if (when) {
            throw new Fail(FAIL, msg);
        }
    }

    private static String str(Map<String, String> p, String... keys) {
        for (String k : keys) {
            String v = p.get(k);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return "";
    }

    private static long num(Map<String, String> p, String key, long def) {
        try {
            return str(p, key).isEmpty() ? def : (long) Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            throw new Fail(FAIL, "参数" + key + "不正确");
        }
    }

    private static Reply ok(Object body) {
        return new Reply("success", body);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
