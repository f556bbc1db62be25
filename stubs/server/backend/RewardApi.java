// Backend replacement for the app's server (can't be had): money and rewards. The first-cash task and
// withdrawals (firstCash/*, income/*), the morning award (bigAward/*), red packet groups and grabbing
// (hongBao/*), reading tasks (reading/*).
package backend;

import com.ralreza.prototype.data.proto.AwardMessages;
import com.ralreza.prototype.data.proto.CashModel;
import com.ralreza.prototype.data.proto.FirstCash;
import com.ralreza.prototype.data.proto.HongBaoProto;
import com.ralreza.prototype.data.proto.ReadTaskProto;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendState.route;
import static backend.BackendState.yuan;

final class RewardApi {
    private static final int PAGE = 10;
    /** A group that stays open gets a new red packet when its newest is this old. */
    private static final long PUSH_EVERY_MS = 10 * 60_000;

    private final BackendState state;

    RewardApi(BackendState state) {
        this.state = state;
        for (String[] r : state.rows("awardround")) {
            state.awardRecords.add(awardRound(LocalDate.now().minusDays(Integer.parseInt(r[0])),
                    Integer.parseInt(r[1]), Integer.parseInt(r[2]), Integer.parseInt(r[3])));
        }
    }

    void addTo(Map<String, Api> routes) {
        routes.put("firstCash/getActInfo", this::actInfo);
        routes.put("firstCash/cash", this::firstCash);
        routes.put("income/cash", this::withdraw);
        routes.put("income/getCashRecords", this::cashRecords);
        routes.put("bigAward/getConfig", call -> Reply.ok(AwardMessages.AwardConfig.newBuilder().setConfig(awardConfig()).build()));
        routes.put("bigAward/getCurrent", call -> {
            newAwardDay();
            return Reply.ok(round());
        });
        routes.put("bigAward/getRecords", call -> {
            newAwardDay();
            return Reply.ok(AwardMessages.AwardRecordsResponse.newBuilder().addAllRecords(state.awardRecords).build());
        });
        routes.put("bigAward/getUserAwardInfo", this::userAwardInfo);
        routes.put("bigAward/join", this::joinAward);
        routes.put("bigAward/sign", this::signAward);
        routes.put("hongBao/getGroupList", this::groups);
        routes.put("hongBao/qiangWenHao", this::mayGrab);
        routes.put("hongBao/getHongBaoList", this::packets);
        routes.put("hongBao/qiang", this::grab);
        routes.put("hongBao/getLatest", this::latestPacket);
        routes.put("reading/getItems", this::readingItems);
        routes.put("reading/getTask", this::readingTask);
        routes.put("reading/submit", this::submitReading);
    }

    // ---- first cash and withdrawals

    /** The steps towards the first withdrawal (before login, a new user's); the version changes with the progress. */
    private Reply actInfo(Call call) throws Exception {
        BackendState.User user = call.user();
        if (user == null) {
            user = new BackendState.User(0);
        }
        int actId = call.body(FirstCash.ActInfoRequest.parser()).getActId();
        if (actId != 0 && actId != 1) {
            throw new Reply.Refusal(0, "活动不存在");
        }
        FirstCash.ActInfo.Builder info = FirstCash.ActInfo.newBuilder()
                .setActId(1)
                .setTitle("新人首提 " + yuan(state.number("firstCashAmount")) + " 元")
                .setButtonText(user.firstCashDone ? "已提现" : "立即提现")
                .setActInfo(user.firstCashDone ? "已完成首次提现" : "完成下面的任务就能提现");
        int version = user.firstCashDone ? 1 : 0;
        for (String[] act : state.rows("act")) {
            int current = Math.min(progress(user, act[0]), Integer.parseInt(act[2]));
            version = version * 31 + current;
            info.addActs(FirstCash.ActInfo.Act.newBuilder()
                    .setType(FirstCash.ActInfo.Act.Type.valueOf(act[0]))
                    .setTitle(act[1])
                    .setCurrent(current)
                    .setTarget(Integer.parseInt(act[2]))
                    .setUnit(act[3]));
        }
        return Reply.ok(info.setVersion(version).build());
    }

    private int progress(BackendState.User user, String act) {
        switch (act) {
            case "article":
                return user.rewarded.size();
            case "hongBao":
                return user.packetsGrabbed;
            case "sign":
                return state.awardSigned.contains(user.uid) ? 1 : 0;
            default:
                return 0;
        }
    }

    private Reply firstCash(Call call) throws Reply.Refusal {
        BackendState.User user = call.login();
        if (user.firstCashDone) {
            throw new Reply.Refusal(0, "已经提现过了");
        }
        for (String[] act : state.rows("act")) {
            if (progress(user, act[0]) < Integer.parseInt(act[2])) {
                throw new Reply.Refusal(0, "还差任务没完成：" + act[1]);
            }
        }
        pay(user, state.number("firstCashAmount"));
        user.firstCashDone = true;
        return Reply.done("提现成功");
    }

    private Reply withdraw(Call call) throws Exception {
        BackendState.User user = call.login();
        CashModel.CashRequest request = call.body(CashModel.CashRequest.parser());
        if (request.getAmount() < state.number("minCash")) {
            throw new Reply.Refusal(0, "最低提现 " + yuan(state.number("minCash")) + " 元");
        }
        if (request.getAliLoginId().isEmpty() || request.getAliName().isEmpty()) {
            throw new Reply.Refusal(0, "请填写支付宝账号和姓名");
        }
        pay(user, request.getAmount());
        return Reply.ok(CashModel.CashResponse.newBuilder().setBalance(user.balance).build());
    }

    /** Takes a withdrawal from the balance; refused when the balance is too little. */
    private static void pay(BackendState.User user, int cents) throws Reply.Refusal {
        if (cents > user.balance) {
            throw new Reply.Refusal(0, "余额不足，当前余额 " + yuan(user.balance) + " 元");
        }
        user.balance -= cents;
        user.withdrawals.add(cents);
    }

    /** Newest first, paged by cursor (-1 at the end); a record carries no fields in the schema. */
    private Reply cashRecords(Call call) throws Exception {
        BackendState.User user = call.login();
        int from = (int) Math.max(0, call.body(CashModel.CashRecordsRequest.parser()).getCursor());
        int to = Math.min(from + PAGE, user.withdrawals.size());
        CashModel.CashRecordsResponse.CashRecordsPage.Builder page = CashModel.CashRecordsResponse.CashRecordsPage.newBuilder()
                .setCursor(to < user.withdrawals.size() ? to : -1);
        for (int i = from; i < to; i++) {
            page.addRecords(CashModel.CashRecordsResponse.getDefaultInstance());
        }
        return Reply.ok(page.build());
    }

    // ---- morning award: join (pays the fee from the balance), then sign the same day for the fee and a tenth more

    /** The rule the page shows. */
    private String awardConfig() {
        return state.text("awardTitle") + "：每天报名，每倍 " + yuan(state.number("awardFee"))
                + " 元，从余额扣除，报名费进奖池；当天打卡，拿回报名费并多得一成。";
    }

    /** The round of state.awardDay: its pool is the fees joined. */
    private AwardMessages.AwardRecord round() {
        int multiples = 0;
        for (int multiple : state.awardJoined.values()) {
            multiples += multiple;
        }
        return awardRound(state.awardDay, multiples * state.number("awardFee"), state.awardJoined.size(), state.awardSigned.size());
    }

    private AwardMessages.AwardRecord awardRound(LocalDate day, int pool, int joined, int signed) {
        return AwardMessages.AwardRecord.newBuilder()
                .setId((int) day.toEpochDay())
                .setTitle(state.text("awardTitle") + " " + day + "（" + signed + " 人打卡）")
                .setAmount(yuan(pool) + " 元")
                .setCount(joined)
                .build();
    }

    /** A new day starts a new round; the one before goes to the records. */
    private void newAwardDay() {
        if (!state.awardDay.equals(LocalDate.now())) {
            if (!state.awardJoined.isEmpty()) {
                state.awardRecords.add(0, round());
            }
            state.awardDay = LocalDate.now();
            state.awardJoined.clear();
            state.awardSigned.clear();
        }
    }

    private Reply userAwardInfo(Call call) throws Exception {
        int uid = call.body(AwardMessages.UserIdRequest.parser()).getUserId();
        if (!state.users.containsKey(uid)) {
            throw new Reply.Refusal(0, "用户不存在");
        }
        newAwardDay();
        String status = state.awardSigned.contains(uid) ? "已打卡" : state.awardJoined.containsKey(uid) ? "已报名" : "未报名";
        return Reply.of(1, status, awardDetail(state.awardJoined.containsKey(uid), state.awardJoined.getOrDefault(uid, 1)));
    }

    private Reply joinAward(Call call) throws Exception {
        BackendState.User user = call.login();
        AwardMessages.JoinAwardRequest request = call.body(AwardMessages.JoinAwardRequest.parser());
        if (request.getUserId() != user.uid) {
            throw new Reply.Refusal(0, "只能为自己报名");
        }
        newAwardDay();
        // the multiple chosen comes as the award id
        int multiple = Math.max(1, request.getAwardId());
        int fee = state.number("awardFee") * multiple;
        if (state.awardJoined.containsKey(user.uid)) {
            throw new Reply.Refusal(0, "今天已经报名了");
        }
        if (user.balance < fee) {
            throw new Reply.Refusal(0, "余额不足，报名需要 " + yuan(fee) + " 元");
        }
        user.balance -= fee;
        state.awardJoined.put(user.uid, multiple);
        return Reply.of(1, "报名成功", awardDetail(true, multiple));
    }

    private Reply signAward(Call call) throws Exception {
        BackendState.User user = call.login();
        if (call.body(AwardMessages.UserIdRequest.parser()).getUserId() != user.uid) {
            throw new Reply.Refusal(0, "只能为自己打卡");
        }
        newAwardDay();
        if (!state.awardJoined.containsKey(user.uid)) {
            throw new Reply.Refusal(0, "还没有报名");
        }
        if (!state.awardSigned.add(user.uid)) {
            throw new Reply.Refusal(0, "今天已经打卡了");
        }
        int reward = state.number("awardFee") * state.awardJoined.get(user.uid) * 11 / 10;
        user.earn(reward);
        String message = "打卡成功，获得 " + yuan(reward) + " 元";
        return Reply.of(1, message, AwardMessages.AwardResult.newBuilder().setMessage(message).build());
    }

    private static AwardMessages.AwardDetail awardDetail(boolean joined, int multiple) {
        return AwardMessages.AwardDetail.newBuilder().setJoined(joined).setMultiple(multiple).setMaxMultiple(5).build();
    }

    // ---- red packets

    private Reply groups(Call call) {
        LocalDateTime now = LocalDateTime.now();
        HongBaoProto.HongBaoGroup.HongBaoGroupList.Builder list = HongBaoProto.HongBaoGroup.HongBaoGroupList.newBuilder();
        for (BackendState.Group g : state.groups.values()) {
            HongBaoProto.HongBaoGroup.Builder group = HongBaoProto.HongBaoGroup.newBuilder()
                    .setId(g.id)
                    .setName(g.name)
                    .setServerTime(seconds(now))
                    .setTimeOffset(0)
                    .setDelay(0)
                    .setExpireTime(seconds(g.isOpen(now.toLocalTime()) ? openUntil(g, now) : nextStart(g, now)));
            for (LocalTime start : g.starts) {
                group.addStartTimes(seconds(now.toLocalDate().atTime(start)));
            }
            list.addGroups(group);
        }
        return Reply.ok(list.build());
    }

    /** Code 1: the group is open; code 0 with the answer saying when it opens. */
    private Reply mayGrab(Call call) throws Exception {
        BackendState.Group group = group(call.body(HongBaoProto.QiangWenHaoRequest.parser()).getGroupId());
        LocalDateTime now = LocalDateTime.now();
        if (group.isOpen(now.toLocalTime())) {
            return Reply.done("");
        }
        String opens = nextStart(group, now).toLocalTime().toString();
        return Reply.of(0, "红包群 " + opens + " 开放", closed("红包群 " + opens + " 开放"));
    }

    /** The group's red packets, newest first, paged by the id to go below (-1 at the end). */
    private Reply packets(Call call) throws Exception {
        HongBaoProto.GetHongBaoListRequest request = call.body(HongBaoProto.GetHongBaoListRequest.parser());
        List<BackendState.Packet> found = newestFirst(group(request.getGroupId()), request.getPageFlag(), 0);
        List<BackendState.Packet> page = found.subList(0, Math.min(PAGE, found.size()));
        HongBaoProto.HongBao.List.Builder list = HongBaoProto.HongBao.List.newBuilder()
                .setPageFlag(found.size() > page.size() ? page.get(page.size() - 1).id : -1);
        for (BackendState.Packet p : page) {
            list.addHongBao(proto(p));
        }
        return Reply.ok(list.build());
    }

    /** Newest red packet above leastId, or empty data when there is none. */
    private Reply latestPacket(Call call) throws Exception {
        HongBaoProto.GetLeastHongBaoRequest request = call.body(HongBaoProto.GetLeastHongBaoRequest.parser());
        List<BackendState.Packet> found = newestFirst(group(request.getGroupId()), 0, request.getLeastId());
        return found.isEmpty() ? Reply.done("") : Reply.ok(proto(found.get(0)));
    }

    /** Code 1 with the money; 0 with why not; -101 with the route to bind a phone first. */
    private Reply grab(Call call) throws Exception {
        BackendState.User user = call.login();
        BackendState.Packet packet = state.packets.get(call.body(HongBaoProto.QiangHongBaoRequest.parser()).getHongbaoId());
        if (packet == null) {
            throw new Reply.Refusal(-1, "红包不存在");
        }
        if (user.phone.isEmpty()) {
            return Reply.of(-101, "绑定手机号后才能抢红包", closed("绑定手机号后才能抢红包").toBuilder().setRoute(route("bindPhone")).build());
        }
        String refused = !state.groups.get(packet.groupId).isOpen(LocalTime.now()) ? "红包群还没开放"
                : packet.grabs.stream().anyMatch(g -> g.user == user) ? "你已经抢过这个红包了"
                : packet.grabs.size() >= packet.shares ? "手慢了，红包已经抢完了" : null;
        if (refused != null) {
            return Reply.of(0, refused, closed(refused));
        }
        int cents = packet.centsLeft / (packet.shares - packet.grabs.size());
        packet.centsLeft -= cents;
        packet.grabs.add(new BackendState.Grab(user, cents));
        user.earn(cents);
        user.packetsGrabbed++;
        String message = "抢到 " + yuan(cents) + " 元";
        return Reply.of(1, message, HongBaoProto.QiangHongBaoResponse.newBuilder()
                .setCode(1)
                .setMessage(message)
                .setRewardType(HongBaoProto.QiangHongBaoResponse.RewardType.MONEY)
                .setMoney(cents)
                .build());
    }

    private static HongBaoProto.QiangHongBaoResponse closed(String message) {
        return HongBaoProto.QiangHongBaoResponse.newBuilder()
                .setCode(0)
                .setMessage(message)
                .setRewardType(HongBaoProto.QiangHongBaoResponse.RewardType.MESSAGE)
                .build();
    }

    private BackendState.Group group(int id) throws Reply.Refusal {
        BackendState.Group group = state.groups.get(id);
        if (group == null) {
            throw new Reply.Refusal(-1, "红包群不存在");
        }
        return group;
    }

    /** The group's packets with ids below {@code below} (0: no limit; -1, the end, leaves none) and above {@code above}; an open group gets a new one now and then. */
    private List<BackendState.Packet> newestFirst(BackendState.Group group, long below, int above) {
        long now = System.currentTimeMillis();
        List<BackendState.Packet> found = new ArrayList<>();
        for (BackendState.Packet p : state.packets.values()) {
            if (p.groupId == group.id) {
                found.add(0, p);
            }
        }
        if (group.isOpen(LocalTime.now()) && (found.isEmpty() || now - found.get(0).published > PUSH_EVERY_MS)) {
            BackendState.Packet pushed = new BackendState.Packet(state.nextId(), group.id, "螃蟹君", "整点红包", "准时开抢", 10, 200, now);
            state.packets.put(pushed.id, pushed);
            found.add(0, pushed);
        }
        found.removeIf(p -> (below != 0 && p.id >= below) || p.id <= above);
        return found;
    }

    private static HongBaoProto.HongBao proto(BackendState.Packet p) {
        HongBaoProto.HongBao.Builder packet = HongBaoProto.HongBao.newBuilder()
                .setId(p.id)
                .setPusher(HongBaoProto.HongBaoUser.newBuilder().setName(p.pusher))
                .setName(p.name)
                .setContent(p.content)
                .setPublishTime((int) (p.published / 1000));
        int highest = 0;
        for (BackendState.Grab g : p.grabs) {
            highest = Math.max(highest, g.cents);
        }
        for (int i = 0; i < p.grabs.size(); i++) {
            BackendState.Grab g = p.grabs.get(i);
            packet.addResults(HongBaoProto.HongBaoResult.newBuilder()
                    .setUser(HongBaoProto.HongBaoUser.newBuilder().setName(g.user.nickname))
                    .setOrderType(HongBaoProto.HongBaoResult.OrderType.MONEY)
                    .setMoney(g.cents)
                    .setOrderSort(i == 0 ? HongBaoProto.HongBaoResult.OrderSort.fastest
                            : g.cents == highest ? HongBaoProto.HongBaoResult.OrderSort.highest
                            : HongBaoProto.HongBaoResult.OrderSort.luckiest));
        }
        return packet.build();
    }

    private static LocalDateTime openUntil(BackendState.Group g, LocalDateTime now) {
        LocalDateTime until = now;
        for (LocalTime start : g.starts) {
            LocalDateTime end = now.toLocalDate().atTime(start).plusMinutes(g.openMinutes);
            if (!now.isBefore(now.toLocalDate().atTime(start)) && end.isAfter(until)) {
                until = end;
            }
        }
        return until;
    }

    private static LocalDateTime nextStart(BackendState.Group g, LocalDateTime now) {
        LocalDateTime next = now.toLocalDate().plusDays(1).atTime(g.starts.get(0));
        for (LocalTime start : g.starts) {
            LocalDateTime at = now.toLocalDate().atTime(start);
            if (at.isAfter(now) && at.isBefore(next)) {
                next = at;
            }
        }
        return next;
    }

    private static int seconds(LocalDateTime time) {
        return (int) time.atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    // ---- reading tasks: open one (reading/getTask), then submit it for its gold

    private Reply readingItems(Call call) {
        ReadTaskProto.ReadingItem.ReadingItemList.Builder list = ReadTaskProto.ReadingItem.ReadingItemList.newBuilder();
        for (String[] task : state.rows("reading")) {
            list.addItems(ReadTaskProto.ReadingItem.newBuilder()
                    .setItemId(Integer.parseInt(task[0]))
                    .setTitle(task[1])
                    .setBasicUrl(task[2]));
        }
        return Reply.ok(list.build());
    }

    private Reply readingTask(Call call) throws Exception {
        String[] task = task(call.body(ReadTaskProto.GetTaskRequest.parser()).getId());
        BackendState.User user = call.user();
        int id = Integer.parseInt(task[0]);
        if (user != null) {
            user.tasksStarted.putIfAbsent(id, System.currentTimeMillis());
        }
        return Reply.ok(ReadTaskProto.ReadingTask.newBuilder()
                .setStatus(user != null && user.tasksDone.contains(id) ? ReadTaskProto.ReadingTask.Status.finish
                        : ReadTaskProto.ReadingTask.Status.unfinished)
                .setDuration(Integer.parseInt(task[3]))
                .build());
    }

    private Reply submitReading(Call call) throws Exception {
        BackendState.User user = call.login();
        int id = Integer.parseInt(task(call.body(ReadTaskProto.SubmitTaskRequest.parser()).getId())[0]);
        if (user.tasksDone.contains(id)) {
            throw new Reply.Refusal(0, "这个任务已经完成了");
        }
        if (!user.tasksStarted.containsKey(id)) {
            throw new Reply.Refusal(0, "请先打开任务开始阅读");
        }
        int gold = Integer.parseInt(task(id)[4]);
        user.tasksDone.add(id);
        user.coins += gold;
        return Reply.ok(ReadTaskProto.SubmitTaskResponse.newBuilder()
                .setRewardType(ReadTaskProto.SubmitTaskResponse.RewardType.GOLD)
                .setGold(gold)
                .build());
    }

    private String[] task(int id) throws Reply.Refusal {
        for (String[] task : state.rows("reading")) {
            if (Integer.parseInt(task[0]) == id) {
                return task;
            }
        }
        throw new Reply.Refusal(0, "任务不存在");
    }
}
