/*
 * Part of the stand-in server (see BeeServer): WeChat login and logout.
 */
package standin;

class LoginApi extends Api {
    LoginApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // code: a one-time WeChat auth code; the first login creates the WeChat account's user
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
            return map("token", state.login(user.id), "isbind", true, "isauth", String.valueOf(!user.realname.isEmpty()),
                    "issub", user(user, user).get("issub"), "username", user.name, "userid", user.id, "code", user.code);
        });

        // ends the caller's token
        server.on("login/logout.php", call -> {
            call.user();
            state.tokens.remove(call.param("token"));
            return "ok";
        });
    }
}
