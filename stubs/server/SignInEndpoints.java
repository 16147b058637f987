/* Backend replacement (see BackendServer): the daily sign-in week and each user's streak. */
package server;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SignInEndpoints {

    /** The coins of the seven days of a sign-in week. */
    static final List<Integer> COINS = List.of(100, 150, 200, 250, 300, 350, 800);

    /**
     * Stored per user: "signInDate" (the last signed day), "signInDays" (the streak it ended) and
     * "coins". A streak goes on only from yesterday; after a full week the next one starts at day 1.
     */
    static void register(BackendServer server) {
        server.on("common/signIn/signInList", req -> {
            BackendServer.User user = server.user(req.uid);
            boolean signedToday = signedOn(user, LocalDate.now());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("continuity_days", signedToday ? streak(user) : ongoingDays(user));
            data.put("is_today_sign", signedToday);
            data.put("coin_list", COINS);
            return data;
        });
        server.on("common/signIn/saveSignIn", req -> {
            BackendServer.User user = server.user(req.uid);
            if (signedOn(user, LocalDate.now())) throw new BackendServer.Refused("今天已经签到过了，明天再来吧");
            int days = ongoingDays(user) + 1;
            int coin = COINS.get(days - 1);
            user.values.put("signInDate", LocalDate.now().toString());
            user.values.put("signInDays", days);
            user.values.merge("coins", coin, (a, b) -> (Integer) a + (Integer) b);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("get_icon", coin);
            data.put("continuity_days", days);
            return data;
        });
    }

    private static boolean signedOn(BackendServer.User user, LocalDate day) {
        return day.toString().equals(user.values.get("signInDate"));
    }

    private static int streak(BackendServer.User user) {
        return (Integer) user.values.getOrDefault("signInDays", 0);
    }

    /** The days of the week already signed when signing today. */
    private static int ongoingDays(BackendServer.User user) {
        return signedOn(user, LocalDate.now().minusDays(1)) ? streak(user) % COINS.size() : 0;
    }
}
