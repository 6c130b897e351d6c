/*
 * Part of the stand-in server (see BeeServer): the two feeds, the invite code, a post's detail,
 * its comments and likes.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HomeApi extends Api {
    HomeApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // page, pagesize: posts of the authors the caller follows, newest first
        server.on("homepage/sub.php", call -> {
            State.User caller = call.user();
            List<State.Post> list = new ArrayList<>();
            for (State.Post p : state.posts) {
                if (!p.draft && state.follows(caller, state.user(p.user))) {
                    list.add(p);
                }
            }
            State.newestFirst(list, p -> p.created, p -> p.id);
            return map("messages", posts(caller, page(call, list)), "users", new ArrayList<>());
        });

        // page, pagesize: all posts, most liked first; on page 1 the authors with an open column, most followed first
        server.on("homepage/hot.php", call -> {
            State.User caller = call.user();
            List<State.Post> list = new ArrayList<>();
            for (State.Post p : state.posts) {
                if (!p.draft) {
                    list.add(p);
                }
            }
            State.newestFirst(list, p -> p.created, p -> p.id);
            list.sort(Comparator.comparingInt((State.Post p) -> likes(p.id)).reversed());
            List<State.User> authors = new ArrayList<>();
            if (call.intParam("page", 1) == 1) {
                for (State.User u : state.users) {
                    if ("1".equals(u.isopen) && u != caller) {
                        authors.add(u);
                    }
                }
                authors.sort(Comparator.comparingInt((State.User u) -> fans(u).size()).reversed());
            }
            return map("messages", posts(caller, page(call, list)), "users", users(caller, authors));
        });

        // code: another user's invite code; the caller joins with it and gets an own code
        server.on("homepage/code.php", call -> {
            State.User caller = call.user();
            State.User inviter = state.userByCode(call.param("code").trim());
            if (inviter == null || inviter == caller) {
                throw new BeeServer.Refused("邀请码无效");
            }
            if (caller.inviter.isEmpty()) {
                caller.inviter = inviter.code;
            }
            if (caller.code.isEmpty()) {
                caller.code = "BEE" + caller.id;
            }
            return map("code", caller.code);
        });

        // id: one post (friend/friend_index.php answers a single object under messages)
        server.on("friend/friend_index.php", call -> {
            State.User caller = call.user();
            State.Post post = state.post(call.param("id"));
            if (post == null || post.draft && !post.user.equals(caller.id)) {
                throw new BeeServer.Refused("动态不存在");
            }
            return map("messages", post(caller, post));
        });

        // id (a post or lesson), page, pagesize: the comments shown under it, newest first
        server.on("friend/replies.php", call -> {
            State.User caller = call.user();
            String target = target(call);
            List<State.Reply> list = new ArrayList<>();
            for (State.Reply r : state.replies) {
                if (r.target.equals(target) && r.shown) {
                    list.add(r);
                }
            }
            State.newestFirst(list, r -> r.created, r -> r.id);
            List<Map<String, Object>> replies = new ArrayList<>();
            for (State.Reply r : page(call, list)) {
                replies.add(map("id", r.id, "user", user(caller, state.user(r.user)), "text", r.text, "created", r.created,
                        "thumbnail_pic", url(r.pic), "origin_pic", url(r.pic)));
            }
            return map("replies", replies);
        });

        // id: who liked a post or lesson, newest first
        server.on("friend/query_like.php", call -> {
            State.User caller = call.user();
            String target = target(call);
            List<State.Like> list = new ArrayList<>();
            for (State.Like l : state.likes) {
                if (l.target.equals(target)) {
                    list.add(l);
                }
            }
            State.newestFirst(list, l -> l.created, l -> l.user);
            List<Map<String, Object>> likes = new ArrayList<>();
            for (State.Like l : list) {
                likes.add(map("user", user(caller, state.user(l.user)), "created", l.created));
            }
            return map("like", likes);
        });

        // id (user_id and type, "1" lesson or "2" post, name the same thing): the new like count
        server.on("friend/like.php", call -> {
            State.User caller = call.user();
            String target = target(call);
            if (!liked(caller, target)) {
                State.Like like = new State.Like();
                like.user = caller.id;
                like.target = target;
                like.created = State.now();
                like.seen = state.authorOf(target) == caller;
                state.likes.add(like);
            }
            return String.valueOf(likes(target));
        });

        // id: the new like count
        server.on("friend/unlike.php", call -> {
            State.User caller = call.user();
            String target = target(call);
            state.likes.removeIf(l -> l.target.equals(target) && l.user.equals(caller.id));
            return String.valueOf(likes(target));
        });

        // image: a JPEG data URI for a comment
        server.on("friend/upload_replies_img.php", call -> {
            call.user();
            return map("id", upload(call));
        });

        // text, pics (an upload id or ""), id (a post or lesson), type: the new comment's id; a
        // comment by the author or a follower shows at once, others wait for the author's approval
        server.on("friend/publish_replies.php", call -> {
            State.User caller = call.user();
            String target = target(call);
            if (call.param("text").trim().isEmpty()) {
                throw new BeeServer.Refused("请输入评论内容");
            }
            State.User author = state.authorOf(target);
            State.Reply reply = new State.Reply();
            reply.id = state.newId();
            reply.target = target;
            reply.user = caller.id;
            reply.text = call.param("text").trim();
            reply.pic = call.param("pics").isEmpty() ? "" : picture(call.param("pics"));
            reply.created = State.now();
            reply.shown = author == caller || state.follows(caller, author);
            state.replies.add(reply);
            return reply.id;
        });
    }

    /** The post or lesson named by id. */
    String target(BeeServer.Call call) {
        if (state.authorOf(call.param("id")) == null) {
            throw new BeeServer.Refused("内容不存在");
        }
        return call.param("id");
    }
}
