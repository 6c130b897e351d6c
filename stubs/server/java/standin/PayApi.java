/*
 * Part of the stand-in server (see BeeServer): following a paid author through a WeChat Pay
 * order, the order's status, and unfollowing. Billing is a stand-in too: an order stays unpaid
 * unless test code marks it paid (State.markPaid).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class PayApi extends Api {
    PayApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // user_id (the author), pay_type, type: an unpaid order for the author's fee (the renewal
        // fee when the caller follows already); refused (-1, data {code: -1}) for a user who joined
        // with no invite code
        server.on("pay/subscribe.php", call -> {
            State.User caller = call.user();
            State.User author = user(call.param("user_id"));
            if (caller.inviter.isEmpty()) {
                throw new BeeServer.Refused(-1, "您还没有邀请码，请先填写邀请码", map("code", -1));
            }
            if (!"1".equals(author.isopen) || author == caller) {
                throw new BeeServer.Refused("不能关注该用户");
            }
            State.Order order = new State.Order();
            order.id = state.newId();
            order.user = caller.id;
            order.author = author.id;
            order.amount = state.follows(caller, author) ? author.renew_fee : author.sub_fee;
            order.created = State.now();
            state.orders.add(order);
            return payment(order);
        });

        // pay_id: pays an unpaid order of the caller's again
        server.on("pay/pay.php", call -> {
            State.Order order = order(call);
            if (order.status == 1) {
                throw new BeeServer.Refused("订单已支付");
            }
            return payment(order);
        });

        // pay_id: {status}, 1 paid
        server.on("pay/query.php", call -> map("status", order(call).status));

        // user_id: ends the caller's follow of that author today
        server.on("pay/unsubscribe.php", call -> {
            State.User caller = call.user();
            State.Follow follow = state.follow(caller.id, call.param("user_id"));
            if (follow == null) {
                throw new BeeServer.Refused("您没有关注该用户");
            }
            follow.end = State.today();
            return "ok";
        });
    }

    State.Order order(BeeServer.Call call) {
        State.User caller = call.user();
        State.Order order = state.order(call.param("pay_id"));
        if (order == null || !order.user.equals(caller.id)) {
            throw new BeeServer.Refused("订单不存在");
        }
        return order;
    }

    /** The order's WeChat Pay (APP) parameters, signed with the merchant key. */
    Map<String, Object> payment(State.Order order) {
        Map<String, String> params = new TreeMap<>();
        params.put("appid", state.merchant.appid);
        params.put("partnerid", state.merchant.partnerid);
        params.put("prepayid", "wx" + System.currentTimeMillis() + order.id);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        params.forEach((key, value) -> signed.append(key).append('=').append(value).append('&'));
        signed.append("key=").append(state.merchant.key);
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02X", b));
            }
            params.put("sign", sign.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return map("pay_id", order.id, "pay_params", params);
    }
}
