/*
 * Backend replacement (see BackendServer): the walk tab's steps, coin bubbles, tasks, hot
 * activities, floating red packet, almanac and king dialogs. The lists an operator would set up
 * (hot_activities, float_red_packets, calendar_icons, king_dialogs) are read from the user's
 * stored values, empty until set.
 */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class WalkEndpoints {

    static final int NEWCOMER_TASK = 16;
    static final int BUBBLES = 5;
    /** The bubble whose amount stays hidden until it is taken. */
    static final int RANDOM_BUBBLE = 2;

    /** The twelve day officers from 建 to 闭, each with what the day suits and what it avoids. */
    static final String[][] ALMANAC = {
            {"出行 上任 会友", "动土 开仓 嫁娶"}, {"祭祀 沐浴 扫舍", "嫁娶 远行"},
            {"祈福 开市 交易", "栽种 安葬"}, {"修饰 涂泥", "祈福 出行"},
            {"祭祀 嫁娶 纳财", "诉讼 出行"}, {"捕捉 纳采", "开市 搬家"},
            {"破屋 治病", "嫁娶 开市"}, {"祭祀 安床", "登高 行船"},
            {"开市 嫁娶 入学", "诉讼"}, {"纳财 收割", "安葬 出行"},
            {"开市 入学 求职", "安葬 动土"}, {"筑堤 安葬", "开市 出行"}};
    /** The day of each Gregorian month on which its solar month (丑 in January ... 子 in December) begins. */
    static final int[] SOLAR_MONTH_START = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};

    private static final Random random = new Random();

    static String today() {
        return LocalDate.now().toString();
    }

    static int coins(BackendServer.User user) {
        return (Integer) user.values.getOrDefault("coins", 0);
    }

    static void addCoins(BackendServer.User user, int coin) {
        user.values.merge("coins", coin, (a, b) -> (Integer) a + (Integer) b);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(BackendServer.User user, String key) {
        return (List<Map<String, Object>>) user.values.getOrDefault(key, new ArrayList<>());
    }

    /** Today's value of a per-day entry, made anew on the first read of a day. */
    @SuppressWarnings("unchecked")
    static <T> T daily(BackendServer.User user, String key, java.util.function.Supplier<T> fresh) {
        String day = today();
        if (!day.equals(user.values.get(key + "_day"))) {
            user.values.put(key, fresh.get());
            user.values.put(key + "_day", day);
        }
        return (T) user.values.get(key);
    }

    static List<Map<String, Object>> bubbles(BackendServer.User user) {
        return daily(user, "bubbles", () -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < BUBBLES; i++) {
                Map<String, Object> bubble = new LinkedHashMap<>();
                bubble.put("position", i);
                bubble.put("coin", 10 + random.nextInt(41));
                bubble.put("is_random", i == RANDOM_BUBBLE ? 1 : 0);
                bubble.put("is_get", 0);
                list.add(bubble);
            }
            return list;
        });
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** The day officer (0 建 ... 11 闭): the day's earthly branch counted from the solar month's. */
    static int dayOfficer(LocalDate date) {
        long julianDay = date.toEpochDay() + 2440588;
        int dayBranch = (int) ((julianDay + 49) % 12);
        int month = date.getMonthValue();
        int monthBranch = date.getDayOfMonth() >= SOLAR_MONTH_START[month - 1] ? month % 12 : (month + 11) % 12;
        return (dayBranch - monthBranch + 12) % 12;
    }

    static void register(BackendServer server) {
        // Daily tasks (the newcomer reward is task 16) and the kind of this visit: 1 a new user's
        // first, 2 a returning user's first of the day, else 0.
        server.on("common/task/newcomerView", req -> {
            BackendServer.User user = server.user(req.uid);
            int us;
            synchronized (user) {
                Object last = user.values.put("visit_day", today());
                us = last == null ? 1 : last.equals(today()) ? 0 : 2;
            }
            int received = (Integer) user.values.getOrDefault("newcomer_received", 0);
            return map("list", List.of(map("task_id", NEWCOMER_TASK, "title", "新人奖励", "coin", 1000, "receive_coin_status", received)), "us", us);
        });

        server.on("common/coin/bubbleList", req -> {
            BackendServer.User user = server.user(req.uid);
            synchronized (user) {
                return map("list", bubbles(user));
            }
        });

        // Takes today's bubble at a position for its stored coins; double 1 takes a taken bubble's
        // coins once more (after its video).
        server.on("common/coin/bubbleReceive", req -> {
            BackendServer.User user = server.user(req.uid);
            int position = req.intParam("position");
            boolean twice = req.intParam("double") == 1;
            synchronized (user) {
                List<Map<String, Object>> bubbles = bubbles(user);
                if (position < 0 || position >= bubbles.size()) throw new BackendServer.Refused("没有这个气泡");
                Map<String, Object> bubble = bubbles.get(position);
                if (twice ? bubble.get("is_get").equals(0) || bubble.containsKey("doubled") : bubble.get("is_get").equals(1)) {
                    throw new BackendServer.Refused(twice ? "不能再翻倍了" : "今天已经领过了");
                }
                bubble.put(twice ? "doubled" : "is_get", 1);
                int coin = (Integer) bubble.get("coin");
                addCoins(user, coin);
                return map("position", position, "coin", coin, "isDouble", twice ? 1 : 0, "total", coins(user));
            }
        });

        server.on("common/coin/exchangeInfo", req -> {
            BackendServer.User user = server.user(req.uid);
            synchronized (user) {
                return map("received", daily(user, "exchange_received", () -> 0), "steps", daily(user, "steps", () -> 0L));
            }
        });

        // Today's step total; a smaller total sent later in the day keeps the larger one.
        server.on("common/step/upload", req -> {
            BackendServer.User user = server.user(req.uid);
            String value = req.param("steps");
            long steps = value.isEmpty() ? 0 : Long.parseLong(value);
            if (steps < 0) throw new BackendServer.Refused("步数有误");
            synchronized (user) {
                long stored = daily(user, "steps", () -> 0L);
                user.values.put("steps", Math.max(stored, steps));
                return map("received", daily(user, "exchange_received", () -> 0), "steps", user.values.get("steps"));
            }
        });

        server.on("common/activity/hotList", req -> map("normal_activity", list(server.user(req.uid), "hot_activities")));

        server.on("common/redPacket/floatList", req -> {
            List<Map<String, Object>> packets = list(server.user(req.uid), "float_red_packets");
            return map("status", packets.isEmpty() ? 0 : 1, "list", packets);
        });

        server.on("common/calendar/info", req -> {
            LocalDate date = LocalDate.now();
            String[] day = ALMANAC[dayOfficer(date)];
            return map("yellow_calendar", map("should", day[0], "avoid", day[1]),
                    "icon_conf", list(server.user(req.uid), "calendar_icons"));
        });

        // Each king dialog is handed out once a day.
        server.on("common/kingDialog/config", req -> {
            BackendServer.User user = server.user(req.uid);
            synchronized (user) {
                Set<Object> shown = daily(user, "king_shown", HashSet::new);
                List<Map<String, Object>> fresh = new ArrayList<>();
                for (Map<String, Object> dialog : list(user, "king_dialogs")) {
                    if (shown.add(dialog.get("id"))) fresh.add(dialog);
                }
                return map("list", fresh);
            }
        });

        // Pays a king dialog's stored coins, once.
        server.on("common/kingDialog/addCoin", req -> {
            BackendServer.User user = server.user(req.uid);
            String id = req.param("id");
            synchronized (user) {
                Map<String, Object> dialog = null;
                for (Map<String, Object> d : list(user, "king_dialogs")) {
                    if (String.valueOf(d.get("id")).equals(id)) dialog = d;
                }
                if (dialog == null) throw new BackendServer.Refused("活动已结束");
                @SuppressWarnings("unchecked")
                Set<String> paid = (Set<String>) user.values.computeIfAbsent("king_paid", k -> new HashSet<String>());
                if (!paid.add(id)) throw new BackendServer.Refused("已经领过了");
                int coin = ((Number) dialog.get("coin")).intValue();
                addCoins(user, coin);
                return map("coin", coin, "total", coins(user));
            }
        });
    }
}
