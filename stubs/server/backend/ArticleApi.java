// Backend replacement for the app's server (can't be had): articles (article/*). Channels and the ones a user
// keeps, the feed by channel and time, detail, read rewards, favorites and history, search and keywords,
// comments and likes, interest tags.
package backend;

import com.ralreza.prototype.data.proto.ArticleModel;
import com.ralreza.prototype.data.proto.ArticleModel.Article.ArticleListResponse;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleEnums.DisplayType;
import com.ralreza.prototype.data.proto.ArticleModel.ArticleListRequest;
import com.ralreza.prototype.data.proto.ArticleModel.ReadActionResponse;
import com.ralreza.prototype.data.proto.CommentModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ArticleApi {
    private static final int PAGE = 4;

    private final BackendState state;

    ArticleApi(BackendState state) {
        this.state = state;
    }

    void addTo(Map<String, Api> routes) {
        routes.put("article/getCates", this::cates);
        routes.put("article/saveCates", this::saveCates);
        routes.put("article/getArticles", this::feed);
        routes.put("article/getMyArticles", this::myArticles);
        routes.put("article/getDetail", call -> Reply.ok(proto(article(
                call.body(ArticleModel.ArticleDetailRequest.parser()).getArticleId()))));
        routes.put("article/read", this::read);
        routes.put("article/postRead", this::postRead);
        routes.put("article/operate", this::operate);
        routes.put("article/getSearchKeywords", this::keywords);
        routes.put("article/search", this::search);
        routes.put("article/comment", this::comment);
        routes.put("article/laudComment", this::laud);
        routes.put("article/getInterestTags", this::interestTags);
        routes.put("article/submitInterestTags", this::submitInterestTags);
    }

    /** The channels of a display type; the ones the caller saved come first, the others hidden. */
    private Reply cates(Call call) throws Exception {
        DisplayType type = call.body(ArticleModel.GetCatesRequest.parser()).getDisplayType();
        List<String> saved = call.owner().cates.get(type);
        List<BackendState.Channel> ordered = new ArrayList<>();
        for (BackendState.Channel c : state.channels) {
            if (c.type == type && (saved == null || !saved.contains(c.code))) {
                ordered.add(c);
            }
        }
        if (saved != null) {
            for (int i = saved.size() - 1; i >= 0; i--) {
                ordered.add(0, state.channel(saved.get(i)));
            }
        }
        ArticleModel.ArticleEnums.CatesResponse.Builder response = ArticleModel.ArticleEnums.CatesResponse.newBuilder();
        for (BackendState.Channel c : ordered) {
            response.addCates(ArticleModel.ArticleEnums.newBuilder()
                    .setId(c.id)
                    .setCode(c.code)
                    .setKey(c.code)
                    .setName(c.name)
                    .setCateId(String.valueOf(c.id))
                    .setHidden(saved != null && !saved.contains(c.code)));
        }
        return Reply.ok(response.build());
    }

    private Reply saveCates(Call call) throws Exception {
        ArticleModel.SaveCatesRequest request = call.body(ArticleModel.SaveCatesRequest.parser());
        for (String code : request.getCateIdsList()) {
            BackendState.Channel c = state.channel(code);
            if (c == null || c.type != request.getDisplayType()) {
                throw new Reply.Refusal(0, "没有这个频道: " + code);
            }
        }
        call.owner().cates.put(request.getDisplayType(), new ArrayList<>(new LinkedHashSet<>(request.getCateIdsList())));
        return Reply.done("");
    }

    /**
     * Newest first. The app keeps one timestamp a list, the one of its last answer, for both its refresh and its
     * load more: here that is the time of the load, and what the list reaches back to is kept by it. A refresh
     * gives the articles newer than that time; has_more tells the app to drop its list for the newest page (an
     * unknown time, or more new ones than a page). A load more gives the older ones; its last page says -1.
     */
    private Reply feed(Call call) throws Exception {
        ArticleListRequest request = call.body(ArticleListRequest.parser());
        BackendState.Channel channel = null;
        for (BackendState.Channel c : state.channels) {
            if (c.id == request.getCateId() || c.code.equals(request.getCateCode())) {
                channel = c;
            }
        }
        if (channel == null) {
            throw new Reply.Refusal(0, "没有这个频道");
        }
        ArticleModel.ArticleLoad.LoadType type = request.getCategory();
        boolean older = type == ArticleModel.ArticleLoad.LoadType.normal;
        Long reach = state.feedLoads.get(request.getTimestamp());
        List<BackendState.Article> list = new ArrayList<>();
        for (BackendState.Article a : state.articles.values()) {
            if (channel.shows(a) && (older ? reach != null && a.published < reach
                    : type != ArticleModel.ArticleLoad.LoadType.refresh || reach == null || a.published > request.getTimestamp())) {
                list.add(a);
            }
        }
        List<BackendState.Article> page = list.subList(0, Math.min(PAGE, list.size()));
        boolean whole = !older && (type != ArticleModel.ArticleLoad.LoadType.refresh || reach == null || list.size() > PAGE);
        if (whole || older && !page.isEmpty()) {
            reach = page.isEmpty() ? 0L : page.get(page.size() - 1).published;
        }
        long timestamp = older ? (list.size() > PAGE ? request.getTimestamp() : -1) : state.newLoad();
        if (timestamp != -1) {
            state.feedLoads.put(timestamp, reach);
        }
        ArticleListResponse.Builder response = ArticleListResponse.newBuilder()
                .setHasMore(whole && type == ArticleModel.ArticleLoad.LoadType.refresh)
                .setTimestamp(timestamp);
        for (BackendState.Article a : page) {
            response.addArticles(proto(a));
        }
        // the newest page of an "all" channel carries the ads after its first article
        for (String[] ad : channel.all && whole && !page.isEmpty() ? state.rows("feedad") : new ArrayList<String[]>()) {
            response.addArticles(1, ArticleModel.Article.newBuilder()
                    .setId(Integer.parseInt(ad[0]))
                    .setKind(ArticleModel.Article.ArticleKind.ad)
                    .setPlaceholderKind(ArticleModel.Article.PlaceholderKind.rightImage)
                    .setTitle(ad[1])
                    .setAdUrl(ad[2])
                    .addImages(state.baseUrl() + "img/ad" + ad[0] + ".png"));
        }
        return Reply.ok(response.build());
    }

    /** Favorites (paged by offset), browse history (paged by entry id) or just the favorites' ids; -1 ends. */
    private Reply myArticles(Call call) throws Exception {
        BackendState.User user = call.login();
        ArticleListRequest request = call.body(ArticleListRequest.parser());
        ArticleListResponse.Builder response = ArticleListResponse.newBuilder();
        List<Integer> favorites = new ArrayList<>(user.favorites);
        Collections.reverse(favorites);
        switch (request.getFilter()) {
            case collect: {
                int from = (int) Math.max(0, request.getOffset());
                int to = Math.min(from + PAGE, favorites.size());
                for (int id : favorites.subList(Math.min(from, to), to)) {
                    response.addArticles(proto(state.articles.get(id)));
                }
                return Reply.ok(response.setOffset(from).setNextOffset(to < favorites.size() ? to : -1)
                        .setHasMore(to < favorites.size()).build());
            }
            case browse: {
                List<int[]> entries = new ArrayList<>();
                for (int i = user.history.size() - 1; i >= 0; i--) {
                    int[] entry = user.history.get(i);
                    if (request.getLastId() == 0 || entry[0] < request.getLastId()) {
                        entries.add(entry);
                    }
                }
                List<int[]> page = entries.subList(0, Math.min(PAGE, entries.size()));
                for (int[] entry : page) {
                    response.addArticles(proto(state.articles.get(entry[1])));
                }
                long lastId = entries.size() > page.size() ? page.get(page.size() - 1)[0] : -1;
                return Reply.ok(response.setLastId(lastId).setHasMore(lastId != -1).build());
            }
            case onlyCollectId:
                for (int id : favorites) {
                    response.addArticles(ArticleModel.Article.newBuilder().setId(id));
                }
                return Reply.ok(response.build());
            default:
                throw new Reply.Refusal(0, "请选择列表");
        }
    }

    /** A reading step: counts the read and pays the read reward once an article. */
    private Reply read(Call call) throws Exception {
        BackendState.Article article = article(call.body(ArticleModel.ReadAction.parser()).getArticleId());
        article.reads++;
        return Reply.ok(reward(call.user(), article));
    }

    /** The read record after leaving the page: rewarded when it lasted the article's read time. */
    private Reply postRead(Call call) throws Exception {
        ArticleModel.ReadRecord record = call.body(ArticleModel.ReadRecord.parser());
        BackendState.Article article = article(record.getArticleId());
        BackendState.User user = call.user();
        int seconds = record.getEndTime() - record.getStartTime();
        if (seconds < article.readSeconds) {
            return Reply.of(0, "阅读时间不足", ReadActionResponse.newBuilder()
                    .setReadCount(user == null ? 0 : user.readsToday())
                    .setTip("再读 " + (article.readSeconds - seconds) + " 秒就有奖励").build());
        }
        article.reads++;
        return Reply.ok(reward(user, article));
    }

    private ReadActionResponse reward(BackendState.User user, BackendState.Article article) {
        ReadActionResponse.Builder response = ReadActionResponse.newBuilder().setAwardType(ReadActionResponse.AwardType.GOLD);
        if (user == null) {
            return response.setTip("登录后阅读可领金币").build();
        }
        response.setReadCount(user.readsToday());
        if (user.rewarded.contains(article.id)) {
            return response.setGold(user.coins).setTip("这篇文章的奖励已经领过了").build();
        }
        if (user.readsToday() >= state.number("readLimit")) {
            return response.setGold(user.coins).setTip("今天的阅读奖励已经领完了").build();
        }
        user.rewarded.add(article.id);
        user.countRead();
        user.coins += article.readReward;
        return response.setCoinReward(article.readReward)
                .setReadCount(user.readsToday())
                .setGold(user.coins)
                .setTip("阅读奖励 +" + article.readReward + " 金币")
                .build();
    }

    private Reply operate(Call call) throws Exception {
        BackendState.User user = call.login();
        ArticleModel.ArticleOperateRequest request = call.body(ArticleModel.ArticleOperateRequest.parser());
        switch (request.getType()) {
            case collect:
                user.favorites.remove(article(request.getArticleId()).id);
                user.favorites.add(request.getArticleId());
                return Reply.done("收藏成功");
            case cancelCollect:
                if (!user.favorites.remove(request.getArticleId())) {
                    throw new Reply.Refusal(0, "没有收藏这篇文章");
                }
                return Reply.done("已取消收藏");
            case browse:
                int id = article(request.getArticleId()).id;
                user.history.removeIf(entry -> entry[1] == id);
                user.history.add(new int[]{state.nextId(), id});
                return Reply.done("");
            case deleteAllBrowse:
                user.history.clear();
                return Reply.done("已清空");
            default:
                throw new Reply.Refusal(0, "不支持的操作");
        }
    }

    /** The caller's search history, or hot words and titles that hold the typed word. */
    private Reply keywords(Call call) throws Exception {
        ArticleModel.SearchKeywordRequest request = call.body(ArticleModel.SearchKeywordRequest.parser());
        Set<String> words = new LinkedHashSet<>();
        if (request.getHistory()) {
            words.addAll(call.owner().searches);
        } else {
            for (String[] hot : state.rows("keyword")) {
                if (hot[0].contains(request.getKeyword())) {
                    words.add(hot[0]);
                }
            }
            for (BackendState.Article a : state.articles.values()) {
                if (!request.getKeyword().isEmpty() && a.title.contains(request.getKeyword())) {
                    words.add(a.title);
                }
            }
        }
        ArticleModel.SearchKeyword.SearchKeywordResponse.Builder response = ArticleModel.SearchKeyword.SearchKeywordResponse.newBuilder();
        for (String word : words) {
            response.addKeywords(ArticleModel.SearchKeyword.newBuilder().setKeyword(word));
        }
        return Reply.ok(response.build());
    }

    /** Articles whose title, text or author hold the keyword, paged by offset (-1 at the end). */
    private Reply search(Call call) throws Exception {
        ArticleModel.ArticleSearchRequest request = call.body(ArticleModel.ArticleSearchRequest.parser());
        String keyword = request.getKeyword().trim();
        if (keyword.isEmpty()) {
            throw new Reply.Refusal(0, "请输入关键词");
        }
        if (request.getOffset() == 0) {
            List<String> searches = call.owner().searches;
            searches.remove(keyword);
            searches.add(0, keyword);
            if (searches.size() > 10) {
                searches.remove(10);
            }
        }
        List<BackendState.Article> found = new ArrayList<>();
        for (BackendState.Article a : state.articles.values()) {
            if (a.title.contains(keyword) || a.text.contains(keyword) || a.author.contains(keyword)) {
                found.add(a);
            }
        }
        int from = (int) Math.min(Math.max(0, request.getOffset()), found.size());
        int to = Math.min(from + PAGE, found.size());
        ArticleListResponse.Builder response = ArticleListResponse.newBuilder()
                .setOffset(to < found.size() ? to : -1)
                .setHasMore(to < found.size());
        for (BackendState.Article a : found.subList(from, to)) {
            response.addArticles(proto(a));
        }
        return Reply.ok(response.build());
    }

    /** A comment on an article (aid) or a reply to a comment (cid). */
    private Reply comment(Call call) throws Exception {
        BackendState.User user = call.login();
        CommentModel.CommentRequest request = call.body(CommentModel.CommentRequest.parser());
        String content = request.getContent().trim();
        if (content.isEmpty()) {
            throw new Reply.Refusal(0, "评论内容不能为空");
        }
        int articleId = request.getAid();
        if (request.getCid() != 0) {
            BackendState.Comment parent = comment(request.getCid());
            parent.replies++;
            articleId = parent.articleId;
        }
        BackendState.Article article = article(articleId);
        BackendState.Comment comment = new BackendState.Comment(state.nextId(), article.id, user, content);
        state.comments.put(comment.id, comment);
        article.commentIds.add(comment.id);
        return Reply.ok(CommentModel.CommentResponse.newBuilder()
                .setId(comment.id)
                .setContent(content)
                .setPublishTime((int) (comment.time / 1000))
                .build());
    }

    private Reply laud(Call call) throws Exception {
        BackendState.User user = call.login();
        CommentModel.LaudCommentRequest request = call.body(CommentModel.LaudCommentRequest.parser());
        BackendState.Comment comment = comment(request.getCid());
        if (request.getLaud()) {
            if (!comment.lauds.add(user.uid)) {
                throw new Reply.Refusal(0, "已经赞过了");
            }
            return Reply.done("点赞成功");
        }
        if (!comment.lauds.remove(user.uid)) {
            throw new Reply.Refusal(0, "还没有赞过");
        }
        return Reply.done("已取消点赞");
    }

    private Reply interestTags(Call call) {
        ArticleModel.InterestTag.InterestTagsResponse.Builder response = ArticleModel.InterestTag.InterestTagsResponse.newBuilder();
        for (String[] tag : state.rows("tag")) {
            response.addTags(ArticleModel.InterestTag.newBuilder().setName(tag[0]));
        }
        return Reply.ok(response.build());
    }

    private Reply submitInterestTags(Call call) throws Exception {
        List<String> tags = call.body(ArticleModel.InterestTagsRequest.parser()).getTagsList();
        List<String> known = new ArrayList<>();
        for (String[] tag : state.rows("tag")) {
            known.add(tag[0]);
        }
        for (String tag : tags) {
            if (!known.contains(tag)) {
                throw new Reply.Refusal(0, "没有这个标签: " + tag);
            }
        }
        call.owner().tags = new ArrayList<>(tags);
        return Reply.done("");
    }

    private BackendState.Article article(int id) throws Reply.Refusal {
        BackendState.Article article = state.articles.get(id);
        if (article == null) {
            throw new Reply.Refusal(0, "文章不存在");
        }
        return article;
    }

    private BackendState.Comment comment(int id) throws Reply.Refusal {
        BackendState.Comment comment = state.comments.get(id);
        if (comment == null) {
            throw new Reply.Refusal(0, "评论不存在");
        }
        return comment;
    }

    /** An article as the list and the detail page show it; its page and image are served by WebPages. */
    private ArticleModel.Article proto(BackendState.Article a) {
        int comments = a.commentIds.size();
        long minutes = (System.currentTimeMillis() - a.published) / 60_000;
        String image = state.baseUrl() + "img/article" + a.id + ".png";
        return ArticleModel.Article.newBuilder()
                .setId(a.id)
                .setKind(a.channel.type == DisplayType.video ? ArticleModel.Article.ArticleKind.video : ArticleModel.Article.ArticleKind.normal)
                .setPlaceholderKind(ArticleModel.Article.PlaceholderKind.rightImage)
                .setTitle(a.title)
                .addImages(image)
                .setCover(image)
                .setCommentCount(comments)
                .setCommentLabel(comments + "评")
                .setAuthor(a.author)
                .setTimeLabel(minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前")
                .setReadCount(a.reads)
                .setShareable(true)
                .setPublishTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.published)))
                .setJobType(1)
                .setUrl(state.page("article/" + a.id))
                .setCateIdentify(a.channel.code)
                .setReadTime(a.readSeconds)
                .setReadReward(a.readReward)
                .build();
    }
}
