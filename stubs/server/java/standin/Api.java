/*
 * Part of the stand-in server (see BeeServer): registers the paths of each area (LoginApi,
 * HomeApi, AuthorApi, SearchApi, ReleaseApi, MeApi, PayApi, WalletApi) and builds the JSON shapes
 * they share (users, posts, pictures, pages, uploads), computed for the caller.
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Api {
    final BeeServer server;
    final State state;

    Api(BeeServer server) {
        this.server = server;
        this.state = server.state;
    }

    static void register(BeeServer server) {
        for (Api area : new Api[]{new LoginApi(server), new HomeApi(server), new AuthorApi(server), new SearchApi(server),
                new ReleaseApi(server), new MeApi(server), new PayApi(server), new WalletApi(server)}) {
            area.routes();
        }
    }

    /** Registers this area's paths with server.on. */
    abstract void routes();

    /** A file's address, "" for none. */
    String url(String name) {
        return name == null || name.isEmpty() ? "" : server.fileUrl(name);
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The page the call asks for (page from 1, pagesize 10 unless given). */
    static <T> List<T> page(BeeServer.Call call, List<T> all) {
        int size = Math.max(1, call.intParam("pagesize", 10));
        int from = Math.max(0, (call.intParam("page", 1) - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    State.User user(String id) {
        State.User user = state.user(id);
        if (user == null) {
            throw new BeeServer.Refused("用户不存在");
        }
        return user;
    }

    /** A user as the caller sees them (bean.UserBean). */
    Map<String, Object> user(State.User caller, State.User u) {
        boolean self = caller == u;
        State.Follow follow = state.follow(caller.id, u.id);
        int comment = 0;
        int like = 0;
        if (self) {
            for (State.Reply reply : state.replies) {
                if (!reply.shown && state.authorOf(reply.target) == u) {
                    comment++;
                }
            }
            for (State.Like l : state.likes) {
                if (!l.seen && !l.user.equals(u.id) && state.authorOf(l.target) == u) {
                    like++;
                }
            }
        }
        int posts = 0;
        for (State.Post post : state.posts) {
            if (post.user.equals(u.id) && !post.draft) {
                posts++;
            }
        }
        int lessons = 0;
        for (State.Lesson lesson : state.lessons) {
            if (lesson.user.equals(u.id)) {
                lessons++;
            }
        }
        boolean subscriber = false;
        for (State.Follow f : state.follows) {
            subscriber |= f.user.equals(u.id) && state.follow(f.user, f.author) != null;
        }
        return map("id", u.id, "name", u.name, "desc", u.desc, "avatar", url(u.avatar), "sex", u.sex,
                "status_count", String.valueOf(posts), "fans_count", String.valueOf(fans(u).size()),
                "class_count", String.valueOf(lessons), "isopen", u.isopen, "column_type", u.column_type,
                "sub_fee", u.sub_fee, "renew_fee", u.renew_fee, "rebate_rate", u.rebate_rate,
                "open_time", u.open_time, "end_time", follow != null ? follow.end : u.end_time,
                "isauth", !u.realname.isEmpty(), "oneself", self,
                "issub", self ? subscriber : follow != null,
                "mutualsub", follow != null && state.follows(u, caller),
                "isread", String.valueOf(comment + like), "comment", comment, "like", like);
    }

    /** The users following the author now, newest follow first. */
    List<State.User> fans(State.User author) {
        List<State.Follow> follows = new ArrayList<>();
        for (State.Follow f : state.follows) {
            if (f.author.equals(author.id) && state.follow(f.user, f.author) == f) {
                follows.add(f);
            }
        }
        State.newestFirst(follows, f -> f.start, f -> f.user);
        List<State.User> fans = new ArrayList<>();
        for (State.Follow f : follows) {
            fans.add(state.user(f.user));
        }
        return fans;
    }

    /** Pictures as ImageBean. */
    List<Map<String, Object>> pics(List<String> names) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String name : names) {
            pics.add(map("thumbnail_pic", url(name), "orign_pic", url(name)));
        }
        return pics;
    }

    int likes(String target) {
        int n = 0;
        for (State.Like like : state.likes) {
            if (like.target.equals(target)) {
                n++;
            }
        }
        return n;
    }

    boolean liked(State.User caller, String target) {
        for (State.Like like : state.likes) {
            if (like.target.equals(target) && like.user.equals(caller.id)) {
                return true;
            }
        }
        return false;
    }

    /** Replies shown under a post or lesson. */
    int replies(String target) {
        int n = 0;
        for (State.Reply reply : state.replies) {
            if (reply.target.equals(target) && reply.shown) {
                n++;
            }
        }
        return n;
    }

    /** A post as the caller sees it (SubBean). */
    Map<String, Object> post(State.User caller, State.Post p) {
        return map("id", p.id, "type", 0, "text", p.text, "created", p.created, "pics", pics(p.pics),
                "reply_count", String.valueOf(replies(p.id)), "favorite_count", String.valueOf(likes(p.id)),
                "like", liked(caller, p.id), "user", user(caller, state.user(p.user)));
    }

    List<Map<String, Object>> posts(State.User caller, List<State.Post> list) {
        List<Map<String, Object>> posts = new ArrayList<>();
        for (State.Post p : list) {
            posts.add(post(caller, p));
        }
        return posts;
    }

    List<Map<String, Object>> users(State.User caller, List<State.User> list) {
        List<Map<String, Object>> users = new ArrayList<>();
        for (State.User u : list) {
            users.add(user(caller, u));
        }
        return users;
    }

    /** The author's published posts (or drafts), newest first. */
    List<State.Post> postsOf(State.User author, boolean drafts) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : state.posts) {
            if (p.user.equals(author.id) && p.draft == drafts) {
                list.add(p);
            }
        }
        State.newestFirst(list, p -> p.created, p -> p.id);
        return list;
    }

    /** Keeps the uploaded JPEG (form field image, a data URI) and gives its id. */
    String upload(BeeServer.Call call) {
        String image = call.param("image");
        String prefix = "data:image/jpeg;base64,";
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image.substring(image.startsWith(prefix) ? prefix.length() : image.length()));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length < 3 || (bytes[0] & 0xff) != 0xff || (bytes[1] & 0xff) != 0xd8) {
            throw new BeeServer.Refused("图片格式不正确");
        }
        String id = state.newId();
        state.uploads.put(id + ".jpg", bytes);
        return id;
    }

    /** The file name of an uploaded picture by its id. */
    String picture(String id) {
        if (!state.uploads.containsKey(id + ".jpg")) {
            throw new BeeServer.Refused("图片不存在");
        }
        return id + ".jpg";
    }

    /** A positive amount of money from a form field, or null. */
    static BigDecimal amount(String value) {
        try {
            BigDecimal amount = new BigDecimal(value.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
