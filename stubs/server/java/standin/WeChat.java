/*
 * Stand-in for WeChat's side of the login (the WeChat app and its OAuth service, which can't be
 * had): the account signed in on this device authorises the app with a one-time code, which the
 * stand-in server exchanges for that account.
 */
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WeChat {
    public final State.WeChatAccount account;
    private final Map<String, String> codes = new HashMap<>();

    WeChat(State.WeChatAccount account) {
        this.account = account;
    }

    /** A fresh auth code for the signed-in account. */
    public synchronized String authorize() {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, account.openid);
        return code;
    }

    /** The account a code was issued for; each code works once. */
    public synchronized String exchange(String code) {
        return codes.remove(code);
    }
}
