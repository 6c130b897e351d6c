/*
 * Part of the stand-in server (see BeeServer): an author's page, lessons, posts and fans.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AuthorApi extends Api {
    AuthorApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // id: the user as the caller sees them
        server.on("userhome/user.php", call -> user(call.user(), user(call.param("id"))));

        // user_id, page, pagesize: the author's lessons, newest first; only visible ("1") ones open
        server.on("vhome/coursesList.php", call -> {
            call.user();
            State.User author = user(call.param("user_id"));
            List<State.Lesson> list = new ArrayList<>();
            for (State.Lesson l : state.lessons) {
                if (l.user.equals(author.id)) {
                    list.add(l);
                }
            }
            State.newestFirst(list, l -> l.created, l -> l.id);
            List<Map<String, Object>> lessons = new ArrayList<>();
            for (State.Lesson l : page(call, list)) {
                lessons.add(map("id", l.id, "title", l.title, "time", l.time, "learn_count", String.valueOf(l.learners.size()),
                        "created", l.created.substring(0, 10), "visible", l.visible));
            }
            return map("lessons", lessons);
        });

        // user_id, page, pagesize: the author's posts, newest first
        server.on("vhome/friend.php", call -> {
            State.User caller = call.user();
            return map("messages", posts(caller, page(call, postsOf(user(call.param("user_id")), false))), "users", new ArrayList<>());
        });

        // user_id, page, pagesize: the users following the author
        server.on("vhome/fans.php", call -> {
            State.User caller = call.user();
            return map("fans", users(caller, page(call, fans(user(call.param("user_id"))))));
        });

        // id: a lesson's content
        server.on("vhome/getContent.php", call -> lesson(call.user(), call.param("id")));

        // id: a lesson to play; the caller counts as having learned it
        server.on("vhome/coursesdata.php", call -> {
            State.User caller = call.user();
            Map<String, Object> lesson = lesson(caller, call.param("id"));
            List<String> learners = state.lesson(call.param("id")).learners;
            if (!learners.contains(caller.id)) {
                learners.add(caller.id);
            }
            return lesson;
        });
    }

    /** A lesson as LessonPlayBean; a hidden one only for its author. */
    Map<String, Object> lesson(State.User caller, String id) {
        State.Lesson l = state.lesson(id);
        if (l == null || !"1".equals(l.visible) && !l.user.equals(caller.id)) {
            throw new BeeServer.Refused("课程不存在或未上架");
        }
        return map("id", l.id, "title", l.title, "content", l.content, "time", l.time, "type", l.type,
                "video_img", url(l.cover), "video_url", "3".equals(l.type) ? "" : url(l.video),
                "reply_count", String.valueOf(replies(l.id)), "favorite_count", String.valueOf(likes(l.id)),
                "like", liked(caller, l.id), "user", user(caller, state.user(l.user)));
    }
}
