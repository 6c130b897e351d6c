/*
 * The stand-in server's paths (see BeeServer).
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class Api {
    static void register(BeeServer server) {
        State state = server.state;

        server.on("login/wxlogin.php", call -> {
            String openid = server.weChat.exchange(call.param("code"));
            if (openid == null) {
                throw new BeeServer.Refused("微信授权失败");
            }
            State.User user = null;
            for (State.User u : state.users) {
                if (openid.equals(u.openid)) {
                    user = u;
                }
            }
            if (user == null) {
                user = new State.User();
                user.id = state.newId();
                user.openid = openid;
                user.name = server.weChat.account.nickname;
                user.avatar = server.weChat.account.avatar;
                state.users.add(user);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            state.tokens.put(token, user.id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            data.put("isbind", true);
            data.put("isauth", String.valueOf(user.isauth));
            data.put("issub", false);
            data.put("username", user.name);
            data.put("userid", user.id);
            data.put("code", user.code);
            return data;
        });
    }
}
