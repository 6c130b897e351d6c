/*
 * The stand-in server's state (see BeeServer): plain records loaded from standin/seed.json and
 * changed by the requests. Seeded dates are moved so that the seed's "seeded" day is today.
 * Follows and income records are not seeded: they come from the paid orders, as billing's
 * confirmation makes them (markPaid).
 */
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    /** The platform keeps this part of every income; the rest can be withdrawn. */
    static final BigDecimal PLATFORM_FEE = new BigDecimal("0.10");

    public static class User {
        public String id;
        public String name;
        public String desc = "";
        /** A file name under /bee/files/. */
        public String avatar = "";
        public String sex = "";
        public String birthday = "";
        public String area = "";
        /** The WeChat account this user logs in with. */
        public String openid;
        /** The user's own invite code, "" until the user has joined with one. */
        public String code = "";
        /** The invite code the user joined with. */
        public String inviter = "";
        /** The paid column: "1" open. */
        public String isopen = "0";
        /** "1" a year from each follow, "2" the fixed period open_time to end_time. */
        public String column_type = "";
        public String sub_fee = "";
        public String renew_fee = "";
        /** Renewal discount, "10" none, "9.0" = 90%. */
        public String discount = "10";
        /** Percent of a follow's fee paid to the follower's inviter. */
        public String rebate_rate = "";
        public String categories = "";
        public String open_time = "";
        public String end_time = "";
        /** Real-name details, "" until given. */
        public String realname = "";
        public String id_type = "";
        public String id_no = "";
    }

    /** A reader following an author's column from start to end (yyyy-MM-dd). */
    public static class Follow {
        public String user;
        public String author;
        public String start;
        public String end;
    }

    public static class Post {
        public String id;
        public String user;
        public String text = "";
        /** File names. */
        public List<String> pics = new ArrayList<>();
        public String created;
        public boolean draft;
    }

    public static class Lesson {
        public String id;
        public String user;
        public String title;
        public String content = "";
        /** Length in seconds. */
        public String time = "0";
        /** "3" has no video. */
        public String type = "1";
        public String cover = "";
        public String video = "";
        /** "1" can be opened. */
        public String visible = "1";
        public String created;
        /** Users who played it. */
        public List<String> learners = new ArrayList<>();
    }

    /** A comment on a post or lesson (target); shown once the author approves it. */
    public static class Reply {
        public String id;
        public String target;
        public String user;
        public String text;
        public String pic = "";
        public String created;
        public boolean shown;
    }

    public static class Like {
        public String user;
        public String target;
        public String created;
        /** The author has seen it. */
        public boolean seen;
    }

    /** A payment for following an author; status 1 paid, 0 not (yet). */
    public static class Order {
        public String id;
        public String user;
        public String author;
        public String amount;
        public int status;
        public String created;
    }

    /** Money earned: kind "1" column income, "2" share income; author is the column paid. */
    public static class Income {
        public String user;
        public String kind;
        public String author;
        public String desc;
        public String amount;
        public String valid_amount;
        public String created;
    }

    public static class Withdrawal {
        public String id;
        public String user;
        public String amount;
        public String created;
        public String status;
    }

    public static class Feedback {
        public String user;
        public String content;
        public String urls;
        public String created;
    }

    /** The WeChat account signed in on this device. */
    public static class WeChatAccount {
        public String openid;
        public String nickname;
        public String avatar;
    }

    /** The WeChat Pay merchant account the orders are made out to. */
    public static class Merchant {
        public String appid;
        public String partnerid;
        public String key;
    }

    public static class Version {
        public String no;
        public String file;
    }

    /** The day the seed's dates were written for. */
    public String seeded;
    public List<User> users = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Lesson> lessons = new ArrayList<>();
    public List<Reply> replies = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Income> incomes = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    /** word -> times searched */
    public Map<String, Integer> searchCounts = new HashMap<>();
    /** user id -> words searched, newest first */
    public Map<String, List<String>> history = new HashMap<>();
    public WeChatAccount wechat;
    public Merchant merchant;
    public Version version;
    /** token -> user id */
    public Map<String, String> tokens = new HashMap<>();
    /** uploaded files by name */
    public Map<String, byte[]> uploads = new HashMap<>();
    public int nextId = 60000000;

    static State seed() {
        State state;
        try (InputStream in = State.class.getResourceAsStream("/standin/seed.json")) {
            state = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        long days = ChronoUnit.DAYS.between(LocalDate.parse(state.seeded), LocalDate.now());
        for (User u : state.users) {
            u.open_time = shift(u.open_time, days);
            u.end_time = shift(u.end_time, days);
        }
        state.posts.forEach(p -> p.created = shift(p.created, days));
        state.lessons.forEach(l -> l.created = shift(l.created, days));
        state.replies.forEach(r -> r.created = shift(r.created, days));
        state.likes.forEach(l -> l.created = shift(l.created, days));
        state.withdrawals.forEach(w -> w.created = shift(w.created, days));
        state.orders.forEach(o -> o.created = shift(o.created, days));
        state.orders.sort(Comparator.comparing(o -> o.created));
        for (Order order : state.orders) {
            if (order.status == 1) {
                state.settle(order);
            }
        }
        return state;
    }

    private static String shift(String date, long days) {
        return date.isEmpty() ? date : LocalDate.parse(date.substring(0, 10)).plusDays(days) + date.substring(10);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Test hook: a fresh token for the user, as a login gives. */
    public synchronized String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** Test hook: billing confirms the order's payment (nothing else does). */
    public synchronized void markPaid(String payId) {
        Order order = order(payId);
        order.status = 1;
        settle(order);
    }

    /**
     * What a paid order brings: the follow starts or runs a year longer (to the column's end for
     * a fixed-period column), the payer's inviter earns the author's rebate and the author the rest.
     */
    void settle(Order order) {
        User payer = user(order.user);
        User author = user(order.author);
        String day = order.created.substring(0, 10);
        Follow follow = follow(payer.id, author.id);
        if (follow == null) {
            follow = new Follow();
            follow.user = payer.id;
            follow.author = author.id;
            follow.start = day;
            follow.end = day;
            follows.add(follow);
        }
        follow.end = "2".equals(author.column_type) ? author.end_time : LocalDate.parse(follow.end).plusYears(1).toString();
        BigDecimal amount = new BigDecimal(order.amount);
        BigDecimal share = BigDecimal.ZERO;
        User inviter = userByCode(payer.inviter);
        if (inviter != null && inviter != author && !author.rebate_rate.isEmpty()) {
            share = amount.multiply(new BigDecimal(author.rebate_rate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            income(inviter, "2", author, "分享收益：" + payer.name + "关注了" + author.name, share, order.created);
        }
        income(author, "1", author, "专栏收入：" + payer.name + "关注了您的专栏", amount.subtract(share), order.created);
    }

    private void income(User user, String kind, User author, String desc, BigDecimal amount, String created) {
        Income income = new Income();
        income.user = user.id;
        income.kind = kind;
        income.author = author.id;
        income.desc = desc;
        income.amount = money(amount);
        income.valid_amount = money(amount.subtract(amount.multiply(PLATFORM_FEE)));
        income.created = created;
        incomes.add(income);
    }

    public User user(String id) {
        for (User user : users) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : user(id);
    }

    public User userByCode(String code) {
        for (User user : users) {
            if (!code.isEmpty() && code.equals(user.code)) {
                return user;
            }
        }
        return null;
    }

    /** The follow of author by user that has not ended, or null. */
    public Follow follow(String user, String author) {
        for (Follow follow : follows) {
            if (follow.user.equals(user) && follow.author.equals(author) && follow.end.compareTo(today()) > 0) {
                return follow;
            }
        }
        return null;
    }

    public boolean follows(User user, User author) {
        return follow(user.id, author.id) != null;
    }

    public Post post(String id) {
        for (Post post : posts) {
            if (post.id.equals(id)) {
                return post;
            }
        }
        return null;
    }

    public Lesson lesson(String id) {
        for (Lesson lesson : lessons) {
            if (lesson.id.equals(id)) {
                return lesson;
            }
        }
        return null;
    }

    /** The author of a post or lesson, or null when the id names neither. */
    public User authorOf(String target) {
        Post post = post(target);
        Lesson lesson = lesson(target);
        return post != null && !post.draft ? user(post.user) : lesson != null ? user(lesson.user) : null;
    }

    public Order order(String id) {
        for (Order order : orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Newest first, by created then id. */
    static <T> void newestFirst(List<T> list, java.util.function.Function<T, String> created, java.util.function.Function<T, String> id) {
        list.sort(Comparator.comparing(created).thenComparing(id).reversed());
    }

    byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try (InputStream in = State.class.getResourceAsStream("/standin/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Groups records by their month (yyyy-MM), in the list's order. */
    static <T> Map<String, List<T>> byMonth(List<T> list, java.util.function.Function<T, String> created) {
        Map<String, List<T>> groups = new LinkedHashMap<>();
        for (T item : list) {
            groups.computeIfAbsent(created.apply(item).substring(0, 7), k -> new ArrayList<>()).add(item);
        }
        return groups;
    }
}
