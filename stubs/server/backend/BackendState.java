// Backend replacement for the app's server (can't be had): all it knows, in memory. The seed content
// (stubs/server/seed.txt: channels, articles, config, mine items, red packet groups, reading tasks ...) and what
// the requests make: users, sessions, verify codes, favorites, history, comments, coins, balances, grabs.
package backend;

import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.DisplayType;
import com.ralreza.prototype.data.proto.AwardMessages;
import com.ralreza.prototype.data.proto.RouteProto;
import com.ralreza.prototype.data.proto.UserMessages;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BackendState {
    private final Map<String, List<String[]>> seed = new HashMap<>();
    private final Map<String, String> settings = new HashMap<>();

    final List<Channel> channels = new ArrayList<>();
    /** Newest first. */
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new HashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Packet> packets = new LinkedHashMap<>();

    final Map<Integer, User> users = new HashMap<>();
    /** Phone numbers and third-party accounts ("wechat:unionid"). */
    final Map<String, User> accounts = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    /** Tokens ended by a password change: their next request is told the login expired. */
    final Set<String> endedSessions = new HashSet<>();
    /** Phone -> the last verify code sent to it. */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Phone -> wrong verify codes given when binding it (the third asks for a captcha). */
    final Map<String, Integer> wrongCodes = new HashMap<>();
    private final Map<String, Owner> owners = new HashMap<>();

    /** The morning award of one day: who joined (with the multiple), who signed; past days' rounds, newest first. */
    LocalDate awardDay = LocalDate.now();
    final Map<Integer, Integer> awardJoined = new LinkedHashMap<>();
    final Set<Integer> awardSigned = new LinkedHashSet<>();
    final List<AwardMessages.AwardRecord> awardRecords = new ArrayList<>();
    /** Launch reports by action (1 install, 2 launch, 3 start). */
    final Map<Integer, Integer> launches = new HashMap<>();
    int adsShown;
    /** The time of each feed load (the timestamp the app sends back) -> the oldest article its list has. */
    final Map<Long, Long> feedLoads = new HashMap<>();
    private long lastLoad;

    private int serial = 1000;

    static BackendState load(Path file) throws IOException {
        BackendState state = new BackendState();
        for (String line : Files.readAllLines(file)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            for (int i = 0; i < fields.length; i++) {
                fields[i] = fields[i].trim();
            }
            state.seed.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(fields, 1, fields.length));
        }
        for (String[] r : state.rows("setting")) {
            state.settings.put(r[0], r[1]);
        }
        Set<DisplayType> typesWithAll = new HashSet<>();
        for (String[] r : state.rows("channel")) {
            DisplayType type = DisplayType.valueOf(r[3]);
            state.channels.add(new Channel(Integer.parseInt(r[0]), r[1], r[2], type, typesWithAll.add(type)));
        }
        long now = System.currentTimeMillis();
        List<Article> list = new ArrayList<>();
        for (String[] r : state.rows("article")) {
            list.add(new Article(Integer.parseInt(r[0]), state.channel(r[1]), r[2], now - Long.parseLong(r[3]) * 60_000,
                    Integer.parseInt(r[4]), Integer.parseInt(r[5]), r[6], r[7]));
        }
        list.sort(Comparator.comparingLong((Article a) -> a.published).reversed());
        for (Article a : list) {
            state.articles.put(a.id, a);
        }
        for (String[] r : state.rows("account")) {
            User user = state.newUser();
            user.phone = r[0];
            user.password = r[1];
            user.nickname = r[2];
            state.accounts.put(user.phone, user);
        }
        for (String[] r : state.rows("hbgroup")) {
            List<LocalTime> starts = new ArrayList<>();
            for (String t : r[2].split(",")) {
                starts.add(LocalTime.parse(t.trim()));
            }
            state.groups.put(Integer.parseInt(r[0]), new Group(Integer.parseInt(r[0]), r[1], starts, Integer.parseInt(r[3])));
        }
        for (String[] r : state.rows("hongbao")) {
            Packet p = new Packet(Integer.parseInt(r[0]), Integer.parseInt(r[1]), r[2], r[3], r[4],
                    Integer.parseInt(r[5]), Integer.parseInt(r[6]), now);
            state.packets.put(p.id, p);
        }
        return state;
    }

    /** The seed records of one kind, fields after the kind. */
    List<String[]> rows(String kind) {
        return seed.getOrDefault(kind, List.of());
    }

    String text(String setting) {
        return settings.getOrDefault(setting, "");
    }

    int number(String setting) {
        return Integer.parseInt(settings.getOrDefault(setting, "0"));
    }

    /** Where the server's web pages and images are (the init data's base url). */
    String baseUrl() {
        return rows("init").get(0)[0];
    }

    String page(String name) {
        return baseUrl() + "page/" + name;
    }

    Channel channel(String code) {
        for (Channel c : channels) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** A time of a feed load, later than each before. */
    long newLoad() {
        lastLoad = Math.max(lastLoad + 1, System.currentTimeMillis());
        return lastLoad;
    }

    int nextId() {
        return ++serial;
    }

    Owner owner(String key) {
        return owners.computeIfAbsent(key, k -> new Owner());
    }

    User newUser() {
        User user = new User(10001 + users.size());
        user.earn(number("newUserBalance"));
        users.put(user.uid, user);
        return user;
    }

    static String yuan(int cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    static RouteProto.Route route(String type) {
        return RouteProto.Route.newBuilder().setType(RouteProto.TabType.valueOf(type)).setKey(type).build();
    }

    static final class Channel {
        final int id;
        final String code;
        final String name;
        final DisplayType type;
        /** The first channel of a display type shows all its articles. */
        final boolean all;

        Channel(int id, String code, String name, DisplayType type, boolean all) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.type = type;
            this.all = all;
        }

        boolean shows(Article article) {
            return article.channel == this || (all && article.channel.type == type);
        }
    }

    static final class Article {
        final int id;
        final Channel channel;
        final String author;
        final long published;
        final int readReward;
        final int readSeconds;
        final String title;
        final String text;
        int reads;
        final List<Integer> commentIds = new ArrayList<>();

        Article(int id, Channel channel, String author, long published, int readReward, int readSeconds, String title, String text) {
            this.id = id;
            this.channel = channel;
            this.author = author;
            this.published = published;
            this.readReward = readReward;
            this.readSeconds = readSeconds;
            this.title = title;
            this.text = text;
        }
    }

    static final class Comment {
        final int id;
        final int articleId;
        final User author;
        final String content;
        final long time = System.currentTimeMillis();
        final Set<Integer> lauds = new HashSet<>();
        int replies;

        Comment(int id, int articleId, User author, String content) {
            this.id = id;
            this.articleId = articleId;
            this.author = author;
            this.content = content;
        }
    }

    /** A red packet group: open for some minutes after each of its daily start times. */
    static final class Group {
        final int id;
        final String name;
        final List<LocalTime> starts;
        final int openMinutes;

        Group(int id, String name, List<LocalTime> starts, int openMinutes) {
            this.id = id;
            this.name = name;
            this.starts = starts;
            this.openMinutes = openMinutes;
        }

        boolean isOpen(LocalTime now) {
            for (LocalTime start : starts) {
                long minutes = java.time.Duration.between(start, now).toMinutes();
                if (minutes >= 0 && minutes < openMinutes) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Packet {
        final int id;
        final int groupId;
        final String pusher;
        final String name;
        final String content;
        final int shares;
        final long published;
        int centsLeft;
        /** Who grabbed it, in order. */
        final List<Grab> grabs = new ArrayList<>();

        Packet(int id, int groupId, String pusher, String name, String content, int shares, int cents, long published) {
            this.id = id;
            this.groupId = groupId;
            this.pusher = pusher;
            this.name = name;
            this.content = content;
            this.shares = shares;
            this.centsLeft = cents;
            this.published = published;
        }
    }

    static final class Grab {
        final User user;
        final int cents;

        Grab(User user, int cents) {
            this.user = user;
            this.cents = cents;
        }
    }

    /** Choices kept for a user, or for a device before login. */
    static final class Owner {
        final Map<DisplayType, List<String>> cates = new HashMap<>();
        final LinkedList<String> searches = new LinkedList<>();
        List<String> tags = List.of();
        List<String> apps = List.of();
    }

    static final class User {
        final int uid;
        String phone = "";
        String password = "";
        String nickname;
        String sex = "";
        int birthday;
        String avatar = "";
        byte[] avatarImage;
        String wechatName = "";
        int coins;
        int points;
        int balance;
        int todayIncome;
        int totalIncome;
        private LocalDate day = LocalDate.now();
        private int readsToday;
        /** Newest last. */
        final LinkedHashSet<Integer> favorites = new LinkedHashSet<>();
        /** {entry id, article id}, newest last. */
        final List<int[]> history = new ArrayList<>();
        final Set<Integer> rewarded = new HashSet<>();
        final List<Integer> withdrawals = new ArrayList<>();
        boolean firstCashDone;
        boolean redPacketOpened;
        int packetsGrabbed;
        /** The invite id of the user who invited this one (0: none). */
        int chiefInviteId;
        final Map<Integer, Long> tasksStarted = new HashMap<>();
        final Set<Integer> tasksDone = new HashSet<>();

        User(int uid) {
            this.uid = uid;
            this.nickname = "螃蟹" + uid;
        }

        /** Starts a new day's counters when the date changed. */
        private void today() {
            if (!day.equals(LocalDate.now())) {
                day = LocalDate.now();
                readsToday = 0;
                todayIncome = 0;
            }
        }

        int readsToday() {
            today();
            return readsToday;
        }

        void countRead() {
            today();
            readsToday++;
        }

        void earn(int cents) {
            today();
            balance += cents;
            todayIncome += cents;
            totalIncome += cents;
        }

        UserMessages.UserInfo info() {
            today();
            return UserMessages.UserInfo.newBuilder()
                    .setUid(uid)
                    .setCoins(coins)
                    .setPoints(points)
                    .setBalance(balance)
                    .setTodayIncome(todayIncome)
                    .setTotalIncome(totalIncome)
                    .setApprentices("0")
                    .setInviteId(uid)
                    .setChiefInviteId(chiefInviteId)
                    .setPhone(phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone)
                    .setNickname(nickname)
                    .setSex(sex)
                    .setBirthday(birthday)
                    .setAvatar(avatar)
                    .setWechatName(wechatName)
                    .build();
        }
    }
}
