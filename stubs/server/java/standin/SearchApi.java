/*
 * Part of the stand-in server (see BeeServer): search, with each user's recent words and the
 * most searched words.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class SearchApi extends Api {
    /** How many recent and hot words are kept and shown. */
    static final int WORDS = 10;

    SearchApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // the caller's recent words (none without a token) and the most searched words
        server.on("search/hotSearch.php", call -> {
            State.User caller = state.userByToken(call.param("token"));
            List<String> hots = new ArrayList<>(state.searchCounts.keySet());
            hots.sort(Comparator.comparing((String w) -> state.searchCounts.get(w)).reversed().thenComparing(Comparator.naturalOrder()));
            List<String> recent = caller == null ? new ArrayList<>() : state.history.getOrDefault(caller.id, new ArrayList<>());
            return map("keyword", nouns(recent), "hots", nouns(hots.subList(0, Math.min(WORDS, hots.size()))));
        });

        // word, page, pagesize, type ("0" authors and posts, "1" authors, "2" posts): authors whose
        // name or description and posts whose text hold the word; page 1 of type "0" counts as a search
        server.on("search/search.php", call -> {
            State.User caller = call.user();
            String word = call.param("word").trim();
            String type = call.param("type");
            if (word.isEmpty()) {
                throw new BeeServer.Refused("请输入关键字");
            }
            if ("0".equals(type) && call.intParam("page", 1) == 1) {
                state.searchCounts.merge(word, 1, Integer::sum);
                List<String> recent = state.history.computeIfAbsent(caller.id, k -> new ArrayList<>());
                recent.remove(word);
                recent.add(0, word);
                if (recent.size() > WORDS) {
                    recent.remove(WORDS);
                }
            }
            List<State.User> authors = new ArrayList<>();
            if (!"2".equals(type)) {
                for (State.User u : state.users) {
                    if ("1".equals(u.isopen) && (u.name.contains(word) || u.desc.contains(word))) {
                        authors.add(u);
                    }
                }
            }
            List<State.Post> list = new ArrayList<>();
            if (!"1".equals(type)) {
                for (State.Post p : state.posts) {
                    if (!p.draft && p.text.contains(word)) {
                        list.add(p);
                    }
                }
                State.newestFirst(list, p -> p.created, p -> p.id);
            }
            return map("messages", posts(caller, page(call, list)), "users", users(caller, page(call, authors)));
        });
    }

    static List<Map<String, Object>> nouns(List<String> words) {
        List<Map<String, Object>> nouns = new ArrayList<>();
        for (String word : words) {
            nouns.add(map("noun", word));
        }
        return nouns;
    }
}
