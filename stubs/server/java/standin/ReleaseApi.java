/*
 * Part of the stand-in server (see BeeServer): publishing posts and the draft box, opening a paid
 * column and its settings.
 */
package standin;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;

class ReleaseApi extends Api {
    ReleaseApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // image: a JPEG data URI for a post
        server.on("friend/upload_img.php", call -> {
            call.user();
            return map("id", upload(call));
        });

        // text, pics (comma-joined upload ids), draft ("1" keeps it in the draft box): the post's id
        server.on("friend/publish.php", call -> {
            State.User caller = call.user();
            State.Post post = new State.Post();
            post.id = state.newId();
            post.user = caller.id;
            post.text = call.param("text").trim();
            for (String id : call.param("pics").split(",")) {
                if (!id.trim().isEmpty()) {
                    post.pics.add(picture(id.trim()));
                }
            }
            if (post.text.isEmpty() && post.pics.isEmpty()) {
                throw new BeeServer.Refused("内容不能为空");
            }
            post.created = State.now();
            post.draft = "1".equals(call.param("draft"));
            state.posts.add(post);
            return post.id;
        });

        // the caller's drafts, newest first
        server.on("friend/draft.php", call -> {
            State.User caller = call.user();
            return map("messages", posts(caller, postsOf(caller, true)), "users", new ArrayList<>());
        });

        // id: publishes one of the caller's drafts now
        server.on("friend/publish_draft.php", call -> {
            State.User caller = call.user();
            State.Post post = state.post(call.param("id"));
            if (post == null || !post.draft || !post.user.equals(caller.id)) {
                throw new BeeServer.Refused("草稿不存在");
            }
            post.draft = false;
            post.created = State.now();
            return post.id;
        });

        // empties the caller's draft box
        server.on("friend/clean_draft.php", call -> {
            State.User caller = call.user();
            state.posts.removeIf(p -> p.draft && p.user.equals(caller.id));
            return "ok";
        });

        // type ("1" a year from each follow, "2" a fixed year from today), fee, category (comma-joined)
        server.on("column/open.php", call -> {
            State.User caller = call.user();
            BigDecimal fee = amount(call.param("fee"));
            String type = call.param("type");
            if ("1".equals(caller.isopen)) {
                throw new BeeServer.Refused("您已开过专栏");
            }
            if (!"1".equals(type) && !"2".equals(type) || fee == null) {
                throw new BeeServer.Refused("请选择专栏类型和价格");
            }
            if (call.param("category").trim().isEmpty()) {
                throw new BeeServer.Refused("请选择专栏类型");
            }
            caller.isopen = "1";
            caller.column_type = type;
            caller.sub_fee = State.money(fee);
            caller.renew_fee = caller.sub_fee;
            caller.discount = "10";
            caller.categories = call.param("category").trim();
            caller.open_time = State.today();
            caller.end_time = "2".equals(type) ? LocalDate.now().plusYears(1).toString() : "";
            return "ok";
        });

        // type "1": price (10 to 3000 a year); type "2": discount of the renewal ("10" none);
        // rate, when given: the share rate in percent. The renewal fee is the price less the discount.
        server.on("userhome/openColumn.php", call -> {
            State.User caller = call.user();
            if (!"1".equals(caller.isopen)) {
                throw new BeeServer.Refused("您还没有开通专栏");
            }
            String type = call.param("type");
            if ("1".equals(type)) {
                BigDecimal price = amount(call.param("price"));
                if (price == null || price.compareTo(BigDecimal.TEN) < 0 || price.compareTo(new BigDecimal(3000)) > 0) {
                    throw new BeeServer.Refused("价格须在10到3000元之间");
                }
                caller.sub_fee = State.money(price);
            } else if ("2".equals(type)) {
                BigDecimal discount = amount(call.param("discount"));
                if (discount == null || discount.compareTo(BigDecimal.TEN) > 0) {
                    throw new BeeServer.Refused("折扣不正确");
                }
                caller.discount = call.param("discount").trim();
            }
            if (!call.param("rate").trim().isEmpty()) {
                BigDecimal rate = amount(call.param("rate"));
                if (rate == null || rate.compareTo(new BigDecimal(100)) >= 0) {
                    throw new BeeServer.Refused("分成比例不正确");
                }
                caller.rebate_rate = call.param("rate").trim();
            }
            caller.renew_fee = State.money(new BigDecimal(caller.sub_fee).multiply(new BigDecimal(caller.discount)).divide(BigDecimal.TEN));
            return "ok";
        });
    }
}
