/*
 * The stand-in server's state (see BeeServer): users and their tokens, loaded from
 * standin/seed.json and changed by the requests.
 */
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    public static class User {
        public String id;
        public String name;
        public String desc = "";
        public String avatar = "";
        /** The WeChat account this user logs in with. */
        public String openid;
        /** The user's own invite code, "" until the user has joined with one. */
        public String code = "";
        /** The invite code the user joined with. */
        public String inviter = "";
        public boolean isauth;
    }

    /** The WeChat account signed in on this device. */
    public static class WeChatAccount {
        public String openid;
        public String nickname;
        public String avatar;
    }

    public List<User> users = new ArrayList<>();
    public WeChatAccount wechat;
    /** token -> user id */
    public Map<String, String> tokens = new HashMap<>();
    /** uploaded files by name */
    public Map<String, byte[]> uploads = new HashMap<>();
    public int nextId = 60000000;

    static State seed() {
        try (InputStream in = State.class.getResourceAsStream("/standin/seed.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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

    public String newId() {
        return String.valueOf(nextId++);
    }

    byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try (InputStream in = State.class.getResourceAsStream("/standin/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
