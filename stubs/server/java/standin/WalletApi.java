/*
 * Part of the stand-in server (see BeeServer): the wallet, from the caller's records: income
 * (column and share), expenses (orders), withdrawals, and the real-name details withdrawing needs.
 */
package standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class WalletApi extends Api {
    WalletApi(BeeServer server) {
        super(server);
    }

    @Override
    void routes() {
        // amount (all income), sub_income (column), share_income, valid_amt (withdrawable:
        // income less the platform's part and less withdrawals), share_fee (paid out of the
        // caller's column to sharers)
        server.on("userhome/amount.php", call -> {
            State.User caller = call.user();
            BigDecimal column = BigDecimal.ZERO;
            BigDecimal share = BigDecimal.ZERO;
            BigDecimal shareFee = BigDecimal.ZERO;
            for (State.Income i : state.incomes) {
                if (i.user.equals(caller.id)) {
                    if ("1".equals(i.kind)) {
                        column = column.add(new BigDecimal(i.amount));
                    } else {
                        share = share.add(new BigDecimal(i.amount));
                    }
                }
                if ("2".equals(i.kind) && i.author.equals(caller.id)) {
                    shareFee = shareFee.add(new BigDecimal(i.amount));
                }
            }
            return map("amount", State.money(column.add(share)), "valid_amt", State.money(withdrawable(caller)),
                    "sub_income", State.money(column), "share_income", State.money(share), "share_fee", State.money(shareFee));
        });

        // type ("1" column income, "2" share income), page, pagesize: total_fee and the page's
        // records grouped by month, newest first
        server.on("userhome/incomeList.php", call -> {
            State.User caller = call.user();
            String kind = "2".equals(call.param("type")) ? "2" : "1";
            List<State.Income> list = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (State.Income i : state.incomes) {
                if (i.user.equals(caller.id) && i.kind.equals(kind)) {
                    list.add(i);
                    total = total.add(new BigDecimal(i.amount));
                }
            }
            list.sort(Comparator.comparing((State.Income i) -> i.created).reversed());
            Map<String, Object> incomes = map();
            State.byMonth(page(call, list), i -> i.created).forEach((month, records) -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (State.Income i : records) {
                    rows.add(map("desc", i.desc, "amount", i.amount, "valid_amount", i.valid_amount, "created", i.created));
                }
                incomes.put(month, rows);
            });
            return map("total_fee", State.money(total), "incomes", incomes);
        });

        // page, pagesize: the caller's orders (status 1 paid, 0 failed or unpaid) by month, total_fee paid
        server.on("userhome/expendList.php", call -> {
            State.User caller = call.user();
            List<State.Order> list = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (State.Order o : state.orders) {
                if (o.user.equals(caller.id)) {
                    list.add(o);
                    total = o.status == 1 ? total.add(new BigDecimal(o.amount)) : total;
                }
            }
            State.newestFirst(list, o -> o.created, o -> o.id);
            Map<String, Object> pays = map();
            State.byMonth(page(call, list), o -> o.created).forEach((month, records) -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (State.Order o : records) {
                    rows.add(map("id", o.id, "desc", "关注" + state.user(o.author).name + "的专栏", "amount", o.amount,
                            "created", o.created, "status", o.status));
                }
                pays.put(month, rows);
            });
            return map("total_fee", State.money(total), "pays", pays);
        });

        // page, pagesize: the caller's withdrawals by month, total_fee withdrawn
        server.on("userhome/withdrawalsList.php", call -> {
            State.User caller = call.user();
            List<State.Withdrawal> list = withdrawals(caller);
            BigDecimal total = BigDecimal.ZERO;
            for (State.Withdrawal w : list) {
                total = total.add(new BigDecimal(w.amount));
            }
            Map<String, Object> pays = map();
            State.byMonth(page(call, list), w -> w.created).forEach((month, records) -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (State.Withdrawal w : records) {
                    rows.add(map("id", w.id, "desc", "提现到微信零钱", "amount", w.amount, "created", w.created));
                }
                pays.put(month, rows);
            });
            return map("total_fee", State.money(total), "pays", pays);
        });

        // id: one of the caller's withdrawals
        server.on("userhome/transaction.php", call -> {
            State.User caller = call.user();
            for (State.Withdrawal w : withdrawals(caller)) {
                if (w.id.equals(call.param("id"))) {
                    return map("detail", map("id", w.id, "desc", "提现到微信零钱", "amount", w.amount, "created", w.created, "status", w.status));
                }
            }
            throw new BeeServer.Refused("记录不存在");
        });

        // money: a withdrawal to the caller's WeChat wallet, at most the withdrawable amount
        server.on("userhome/withdrawals.php", call -> {
            State.User caller = call.user();
            BigDecimal money = amount(call.param("money"));
            if (caller.realname.isEmpty()) {
                throw new BeeServer.Refused("请先填写实名资料");
            }
            if (money == null || money.compareTo(withdrawable(caller)) > 0) {
                throw new BeeServer.Refused("提现金额不正确");
            }
            State.Withdrawal w = new State.Withdrawal();
            w.id = state.newId();
            w.user = caller.id;
            w.amount = State.money(money);
            w.created = State.now();
            w.status = "处理中";
            state.withdrawals.add(w);
            return w.id;
        });

        // {isauth}: whether the caller has given real-name details
        server.on("login/query_realname.php", call -> map("isauth", !call.user().realname.isEmpty()));

        // name, type ("1" ID card, "2" passport), no: the caller's real-name details
        server.on("userhome/auth.php", call -> {
            State.User caller = call.user();
            String name = call.param("name").trim();
            String no = call.param("no").trim();
            String type = call.param("type");
            if (name.isEmpty() || no.isEmpty() || !"1".equals(type) && !"2".equals(type)) {
                throw new BeeServer.Refused("请填写姓名、证件类型和证件号");
            }
            caller.realname = name;
            caller.id_type = type;
            caller.id_no = no;
            return "ok";
        });
    }

    List<State.Withdrawal> withdrawals(State.User caller) {
        List<State.Withdrawal> list = new ArrayList<>();
        for (State.Withdrawal w : state.withdrawals) {
            if (w.user.equals(caller.id)) {
                list.add(w);
            }
        }
        State.newestFirst(list, w -> w.created, w -> w.id);
        return list;
    }

    /** Income the caller may take out: the valid part of every income, less the withdrawals. */
    BigDecimal withdrawable(State.User caller) {
        BigDecimal valid = BigDecimal.ZERO;
        for (State.Income i : state.incomes) {
            if (i.user.equals(caller.id)) {
                valid = valid.add(new BigDecimal(i.valid_amount));
            }
        }
        for (State.Withdrawal w : state.withdrawals) {
            if (w.user.equals(caller.id)) {
                valid = valid.subtract(new BigDecimal(w.amount));
            }
        }
        return valid;
    }
}
