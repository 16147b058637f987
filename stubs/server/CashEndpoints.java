/* Backend replacement (see BackendServer): the user's cash, cash red packets, the new-user cash and withdrawals. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CashEndpoints {

    /** Cash is kept in hundred-thousandths of a yuan, the unit a red packet is answered in. */
    static final long UNITS_PER_CENT = 1000;
    static final long FIRST_RED_PACKET = 30000;
    static final long LEAST_RED_PACKET = 1000;
    static final long NEW_USER_CASH = 100;

    static long cash(BackendServer.User user) {
        return (Long) user.values.getOrDefault("cash", 0L);
    }

    static void register(BackendServer server) {
        server.on("ciCommon/red_ci/cash/info", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("money", cash(server.user(req.uid)) / 100000.0);
            return data;
        });

        // The withdrawable cash in hundredths of a yuan; the new-user cash once it has been received.
        server.on("common/lucky_turntable/info", req -> {
            BackendServer.User user = server.user(req.uid);
            long cents = cash(user) / UNITS_PER_CENT;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("new_user_cash", user.values.getOrDefault("new_user_cash", 0L));
            data.put("lucky_turntable_cash", cents);
            data.put("can_withdraw_lucky_turntable_cash", cents > 0 ? 1 : 0);
            return data;
        });

        server.on("common/lucky_turntable/newUserCash", req -> {
            BackendServer.User user = server.user(req.uid);
            synchronized (user) {
                if (user.values.containsKey("new_user_cash")) throw new BackendServer.Refused("新人红包已领取");
                user.values.put("new_user_cash", NEW_USER_CASH);
                user.values.put("cash", cash(user) + NEW_USER_CASH * UNITS_PER_CENT);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("new_user_cash", NEW_USER_CASH);
            return data;
        });

        // Each packet is half the one before, down to the least.
        server.on("video/cashRedPacket/receiveReward", req -> {
            BackendServer.User user = server.user(req.uid);
            long packet;
            synchronized (user) {
                long received = (Long) user.values.getOrDefault("red_packets", 0L);
                packet = Math.max(LEAST_RED_PACKET, FIRST_RED_PACKET >> Math.min(received, 62));
                user.values.put("red_packets", received + 1);
                user.values.put("cash", cash(user) + packet);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("red_packet", packet);
            return data;
        });

        // amount in hundredths of a yuan; type 1 WeChat, 2 Alipay.
        server.on("ciCommon/red_ci/withdraw/apply", req -> {
            String value = req.param("amount");
            long amount = value.isEmpty() ? 0 : Math.round(Double.parseDouble(value));
            if (amount <= 0) throw new BackendServer.Refused("提现金额需大于0元");
            BackendServer.User user = server.user(req.uid);
            synchronized (user) {
                if (amount * UNITS_PER_CENT > cash(user)) throw new BackendServer.Refused("余额不足");
                user.values.put("cash", cash(user) - amount * UNITS_PER_CENT);
                @SuppressWarnings("unchecked")
                List<Object> withdrawals = (List<Object>) user.values.computeIfAbsent("withdrawals", k -> new ArrayList<>());
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type", req.intParam("type"));
                entry.put("amount", amount);
                withdrawals.add(entry);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("amount", amount);
            data.put("money", cash(user) / 100000.0);
            return data;
        });
    }
}
