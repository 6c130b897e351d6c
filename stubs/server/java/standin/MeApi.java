/*
 * Part of the stand-in server (see BeeServer): the caller's profile and its editing, messages
 * (comments to approve, likes received), subscriptions, feedback and the version check.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MeApi extends Api {
    MeApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // the caller, with the unread counts: comment (waiting for approval) and like (not seen)
        server.on("userhome/userInfo.php", call -> {
            State.User caller = call.user();
            return user(caller, caller);
        });

        // page, pagesize: comments by others on the caller's posts and lessons, newest first;
        // isshow "1" waits for approval, "0" is shown
        server.on("userhome/comment.php", call -> {
            State.User caller = call.user();
            List<State.Reply> list = new ArrayList<>();
            for (State.Reply r : state.replies) {
                if (state.authorOf(r.target) == caller && !r.user.equals(caller.id)) {
                    list.add(r);
                }
            }
            State.newestFirst(list, r -> r.created, r -> r.id);
            List<Map<String, Object>> comments = new ArrayList<>();
            for (State.Reply r : page(call, list)) {
                Map<String, Object> comment = map("id", r.id, "user", user(caller, state.user(r.user)), "text", r.text,
                        "created", r.created, "isshow", r.shown ? "0" : "1", "messages", map("text", text(r.target)));
                if (!r.pic.isEmpty()) {
                    comment.put("thumbnail_pic", url(r.pic));
                    comment.put("origin_pic", url(r.pic));
                }
                comments.add(comment);
            }
            return comments;
        });

        // id: approves a comment on the caller's post or lesson
        server.on("userhome/check.php", call -> {
            State.User caller = call.user();
            for (State.Reply r : state.replies) {
                if (r.id.equals(call.param("id")) && state.authorOf(r.target) == caller) {
                    r.shown = true;
                    return "ok";
                }
            }
            throw new BeeServer.Refused("评论不存在");
        });

        // approves every comment on the caller's posts and lessons
        server.on("userhome/checkAll.php", call -> {
            State.User caller = call.user();
            for (State.Reply r : state.replies) {
                if (state.authorOf(r.target) == caller) {
                    r.shown = true;
                }
            }
            return "ok";
        });

        // page, pagesize: likes by others of the caller's posts and lessons, newest first; the
        // page read counts as seen
        server.on("userhome/like.php", call -> {
            State.User caller = call.user();
            List<State.Like> list = new ArrayList<>();
            for (State.Like l : state.likes) {
                if (state.authorOf(l.target) == caller && !l.user.equals(caller.id)) {
                    list.add(l);
                }
            }
            State.newestFirst(list, l -> l.created, l -> l.user);
            List<Map<String, Object>> likes = new ArrayList<>();
            for (State.Like l : page(call, list)) {
                l.seen = true;
                Map<String, Object> message = map("text", text(l.target));
                State.Post post = state.post(l.target);
                String pic = post != null && !post.pics.isEmpty() ? post.pics.get(0) : post == null ? state.lesson(l.target).cover : "";
                if (!pic.isEmpty()) {
                    message.put("thumbnail_pic", url(pic));
                    message.put("origin_pic", url(pic));
                }
                likes.add(map("user", user(caller, state.user(l.user)), "created", l.created, "message", message));
            }
            return likes;
        });

        // the caller's profile form
        server.on("userhome/queryInfo.php", call -> {
            State.User caller = call.user();
            return map("avatar", url(caller.avatar), "sex", caller.sex, "username", caller.name,
                    "birthday", caller.birthday, "area", caller.area, "desc", caller.desc);
        });

        // image: a JPEG data URI for the avatar
        server.on("userhome/uploadPic.php", call -> {
            call.user();
            return map("id", upload(call));
        });

        // name, desc, avatar (an upload id or ""), birthday, sex ("0" male, "1" female, else unchanged), area
        server.on("userhome/amend.php", call -> {
            State.User caller = call.user();
            if (call.param("name").trim().isEmpty()) {
                throw new BeeServer.Refused("昵称不能为空");
            }
            if (!call.param("avatar").isEmpty()) {
                caller.avatar = picture(call.param("avatar"));
            }
            caller.name = call.param("name").trim();
            caller.desc = call.param("desc").trim();
            caller.birthday = call.param("birthday");
            caller.area = call.param("area");
            if ("0".equals(call.param("sex")) || "1".equals(call.param("sex"))) {
                caller.sex = call.param("sex");
            }
            return map("id", caller.id);
        });

        // page, pagesize: the authors the caller follows, newest follow first
        server.on("userhome/subscribes.php", call -> {
            State.User caller = call.user();
            List<State.Follow> list = new ArrayList<>();
            for (State.Follow f : state.follows) {
                if (f.user.equals(caller.id) && state.follow(f.user, f.author) == f) {
                    list.add(f);
                }
            }
            State.newestFirst(list, f -> f.start, f -> f.author);
            List<State.User> authors = new ArrayList<>();
            for (State.Follow f : page(call, list)) {
                authors.add(state.user(f.author));
            }
            return map("total", String.valueOf(list.size()), "subscribes", users(caller, authors));
        });

        // image: a JPEG data URI for feedback
        server.on("userhome/feedbackPic.php", call -> {
            call.user();
            return map("url", url(upload(call) + ".jpg"));
        });

        // content, url (comma-joined picture addresses)
        server.on("userhome/feedback.php", call -> {
            State.Feedback feedback = new State.Feedback();
            feedback.user = call.user().id;
            feedback.content = call.param("content").trim();
            feedback.urls = call.param("url");
            feedback.created = State.now();
            if (feedback.content.isEmpty()) {
                throw new BeeServer.Refused("请输入内容");
            }
            state.feedback.add(feedback);
            return "ok";
        });

        // the newest version's name and its file
        server.on("update/version.php", call -> map("no", state.version.no, "url", url(state.version.file)));
    }

    /** What a comment or like is on: the post's text or the lesson's title. */
    String text(String target) {
        State.Post post = state.post(target);
        return post != null ? post.text : state.lesson(target).title;
    }
}
