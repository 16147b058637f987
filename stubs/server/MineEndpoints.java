/*
 * Backend replacement (see BackendServer): the signed-in user, their coins, Alipay binding,
 * WeChat login and binding, a tourist sign-in and the coins page.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class MineEndpoints {

    private static final String[] STORED = {"user_name", "head_img", "bingPhone", "bingWx", "member", "aliPayUserId", "need_bind_phone"};

    /** The user as the app reads it: what was stored for them over the defaults. */
    static Map<String, Object> user(BackendServer.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("user_name", "用户" + user.id);
        data.put("inviteCode", Integer.toString(user.id, 36).toUpperCase());
        data.put("member", 0);
        for (String key : STORED) if (user.values.containsKey(key)) data.put(key, user.values.get(key));
        return data;
    }

    static void register(BackendServer server) {
        AtomicInteger lastId = new AtomicInteger(10000);
        Set<String> usedCodes = ConcurrentHashMap.newKeySet();

        server.on("common/user/info", req -> user(server.user(req.uid)));

        server.on("common/coin/info", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("coin", server.user(req.uid).values.getOrDefault("coins", 0));
            return data;
        });

        // An auth code grants one binding; the Alipay user id is derived from it.
        server.on("common/user/alipayAuth", req -> {
            String code = req.param("auth_code");
            if (code.isEmpty()) throw new BackendServer.Refused("授权码为空");
            if (!usedCodes.add(code)) throw new BackendServer.Refused("授权码已使用");
            BackendServer.User user = server.user(req.uid);
            user.values.put("aliPayUserId", String.format("2088%012d", Math.abs((long) code.hashCode())));
            return user(user);
        });

        // WeChat's auth code is taken once; the text before its first '.' names the WeChat account.
        Map<String, Integer> wechats = new ConcurrentHashMap<>();
        server.on("common/user/wxLogin", req -> {
            if (!usedCodes.add(req.param("code"))) throw new BackendServer.Refused("授权码已使用");
            BackendServer.User user = server.user(req.uid);
            user.values.put("member", 1);
            return user(user);
        });
        server.on("common/user/wxBind", req -> {
            String code = req.param("code");
            if (!usedCodes.add(code)) throw new BackendServer.Refused("授权码已使用");
            String account = "wx_" + code.split("\\.")[0];
            Integer owner = wechats.putIfAbsent(account, req.uid);
            if (owner != null && owner != req.uid) {
                throw new BackendServer.Refused("该微信已绑定其他账号");
            }
            BackendServer.User user = server.user(req.uid);
            user.values.put("bingWx", account);
            return user(user);
        });

        // A new user, a tourist (member 0) until they sign in.
        server.on("common/user/tourist", req -> user(server.user(lastId.incrementAndGet())));

        server.on("h5/extract", req -> new BackendServer.Page("<html><head><meta charset=\"utf-8\"><title>我的金币</title></head>"
                + "<body><h2>我的金币</h2><p>走路、签到和看视频得到的金币可兑换成现金；现金余额在「我的」页提现到微信或支付宝。</p></body></html>"));
    }
}
