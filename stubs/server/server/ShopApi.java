/*
 * Stand-in for the app's backend (server stand-in): shopping. Goods of the shops ("goods" records,
 * store_id), their detail (which also puts them in the viewer's footprints), goods search, favourite
 * goods and shops, the cart, the shop's goods list, comments on orders, the VIP offers (seed
 * "vipgoods") and complaints about shops, companies, posts or people.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopApi extends Api {
    private final CompanyApi company;

    public ShopApi(Db db) {
        super(db);
        company = new CompanyApi(db);
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::goodsDetail, "Store/Store/goodsDetail");
        routes.on(this::searchGoods, "City/Search/searchGoods");
        routes.on(this::shopGoods, "Store/MyStoreGoods/index");
        routes.on(this::favoriteAdd, "index.php?act=member_favorites&op=favorites_add");
        routes.on(this::favoriteDelete, "index.php?act=member_favorites&op=favorites_del");
        routes.on(this::favoriteGoods, "index.php?act=member_favorites&op=favorites_list");
        routes.on(this::favoriteShops, "index.php?act=member_favorites&op=favorites_store_list");
        routes.on(this::footprints, "index.php?act=member_footprint&op=index");
        routes.on(this::cartAdd, "index.php?act=member_cart&op=cart_add");
        routes.on(this::cart, "index.php?act=member_cart&op=index");
        routes.on(this::orderComment, "index.php?act=comment&op=comment_add");
        routes.on(this::vipOffers, "index.php?act=store&op=vip_goods");
        routes.on(this::complain, "Store/Store/complain");
        routes.on(this::bond, "Store/MyStoreBond/bond");
        routes.on(this::bondOrder, "Store/MyStoreBond/addBond");
        routes.on(this::bondOut, "Store/MyStoreBond/outbond");
        routes.on(this::services, "Store/MyStore/getStoreServiceList");
        routes.on(this::serviceDelete, "Store/MyStore/delStoreService");
        routes.on(this::ticketStatus, "index.php?act=mystore_qr&op=qr_status");
        routes.on(this::ticketCheck, "index.php?act=mystore_qr&op=qr_check");
        routes.on(this::visitorPage, "home/wuye/getTempVisitorAppSao");
        // a shop's page and its own management (goods classes, orders placed in it, customers' messages)
        routes.on(this::storeIndex, "index.php?act=store&op=index");
        routes.on(this::bookTimes, "index.php?act=store&op=order_time");
        routes.on(this::goodsClasses, "Store/MyStoreGoods/goodsClassList");
        routes.on(this::goodsClassAdd, "Store/MyStoreGoods/addGoodsClass");
        routes.on(this::goodsClassRename, "Store/MyStoreGoods/updateGoodsClass");
        routes.on(this::goodsClassRemove, "Store/MyStoreGoods/removeGoodsClass");
        routes.on(this::shopOrders, "index.php?act=mystore_order&op=order_list");
        routes.on(this::shopOrderUpdate, "index.php?act=mystore_order&op=update_order");
        routes.on(this::messageToStore, "index.php?act=message&op=to_store_message");
        routes.on(this::storeMessages, "index.php?act=message&op=store_message");
    }

    private Table goods() {
        return t("goods");
    }

    private Map<String, Object> goodsView(Map<String, Object> g) {
        List<String> pics = CompanyApi.urls(g.get("goods_pic"));
        return Db.map("goods_id", Db.str(g.get("id")), "goods_name", Db.str(g.get("goods_name")), "goods_pic", pics.isEmpty() ? "" : pics.get(0),
                "goods_price", Db.str(g.get("goods_price")), "salenum", Db.str(g.get("salenum")).isEmpty() ? "0" : Db.str(g.get("salenum")),
                "goods_num", Db.num(g.get("goods_num"), 0), "store_id", Db.str(g.get("store_id")));
    }

    /** One goods item [goods_id]; viewing it puts it in my footprints. */
    private Object goodsDetail(Req r) {
        Map<String, Object> g = need(goods().get(r.s("goods_id", "id")));
        String me = r.myId();
        t("footprint").removeWhere("member_id", me, "goods_id", g.get("id"));
        t("footprint").insert("member_id", me, "goods_id", g.get("id"), "add_time", Db.nowStr());
        Map<String, Object> v = goodsView(g);
        v.put("goods_content", Db.str(g.get("goods_content")));
        v.put("goods_salenum", v.get("salenum"));
        v.put("share_title", Db.str(g.get("goods_name")));
        v.put("share_url", db.baseUrl + "transmit_h5/goods/" + Db.str(g.get("id")) + ".html");
        v.put("favorites", t("goodsfavorite").where("member_id", me, "goods_id", g.get("id")).isEmpty() ? 0 : 1);
        return v;
    }

    private Object searchGoods(Req r) {
        List<Object> out = new ArrayList<Object>();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : newestFirst(goods().rows, "id")) {
            if (r.s("keyword").isEmpty() || Db.str(g.get("goods_name")).contains(r.s("keyword"))) {
                rows.add(g);
            }
        }
        for (Map<String, Object> g : page(rows, r)) {
            out.add(goodsView(g));
        }
        return out;
    }

    /** The goods of a shop [store_id; none = my current one]. */
    private Object shopGoods(Req r) {
        String store = r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> g : page(newestFirst(goods().where("store_id", store), "id"), r)) {
            out.add(goodsView(g));
        }
        return out;
    }

    private Object favoriteAdd(Req r) {
        Map<String, Object> g = need(goods().get(r.s("goods_id")));
        if (t("goodsfavorite").where("member_id", r.myId(), "goods_id", g.get("id")).isEmpty()) {
            t("goodsfavorite").insert("member_id", r.myId(), "goods_id", g.get("id"), "add_time", Db.nowStr());
        }
        return ok();
    }

    private Object favoriteDelete(Req r) {
        t("goodsfavorite").removeWhere("member_id", r.myId(), "goods_id", r.s("goods_id"));
        return ok();
    }

    private List<Object> goodsOf(List<Map<String, Object>> links, Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(newestFirst(links, "id"), r)) {
            Map<String, Object> g = goods().get(l.get("goods_id"));
            if (g != null) {
                out.add(goodsView(g));
            }
        }
        return out;
    }

    private Object favoriteGoods(Req r) {
        return goodsOf(t("goodsfavorite").where("member_id", r.myId()), r);
    }

    private Object footprints(Req r) {
        return goodsOf(t("footprint").where("member_id", r.myId()), r);
    }

    /** The shops and companies I collected (Member/Member/addcollect) as Shop rows. */
    private Object favoriteShops(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : page(newestFirst(t("favorite").where("member_id", r.myId()), "id"), r)) {
            Map<String, Object> c = company.companies().get(f.get("store_id"));
            if (c != null) {
                out.add(Db.map("store_id", Db.str(c.get("company_id")), "company_id", Db.str(c.get("company_id")),
                        "store_name", Db.str(c.get("store_name")), "logo", Db.str(c.get("logo")), "address", Db.str(c.get("address")),
                        "latitude", Db.str(c.get("latitude")), "longitude", Db.str(c.get("longitude")), "store_type", Db.str(c.get("store_type"))));
            }
        }
        return out;
    }

    /** Puts goods in my cart [cart: [{goods_id, goods_num}]] (or one goods_id + goods_num). */
    private Object cartAdd(Req r) {
        List<Object> items = r.list("cart");
        if (items.isEmpty() && r.has("goods_id")) {
            items.add(Db.map("goods_id", r.s("goods_id"), "goods_num", r.s("goods_num")));
        }
        if (items.isEmpty()) {
            throw ApiException.bad("请选择商品");
        }
        for (Object o : items) {
            Map<?, ?> item = o instanceof Map ? (Map<?, ?>) o : Db.map("goods_id", o);
            Map<String, Object> g = need(goods().get(item.get("goods_id")));
            int num = Math.max(1, Db.num(item.get("goods_num"), 1));
            Map<String, Object> line = t("cart").first("member_id", r.myId(), "goods_id", g.get("id"));
            if (line == null) {
                t("cart").insert("member_id", r.myId(), "goods_id", g.get("id"), "store_id", Db.str(g.get("store_id")),
                        "goods_num", String.valueOf(num), "add_time", Db.nowStr());
            } else {
                line.put("goods_num", String.valueOf(Db.num(line.get("goods_num"), 0) + num));
            }
        }
        return ok();
    }

    /** My cart [store_id: one shop's lines]: a bare array of ShoppingCar lines (goods with goods_num, cart_id, store_name). */
    private Object cart(Req r) {
        List<Object> lines = new ArrayList<Object>();
        for (Map<String, Object> l : t("cart").where("member_id", r.myId())) {
            if (r.has("store_id") && !r.s("store_id").equals(Db.str(l.get("store_id")))) {
                continue;
            }
            Map<String, Object> g = goods().get(l.get("goods_id"));
            if (g == null) {
                continue;
            }
            Map<String, Object> shop = company.companies().get(g.get("store_id"));
            Map<String, Object> v = goodsView(g);
            v.put("goods_num", Db.str(l.get("goods_num")));
            v.put("cart_id", Db.str(l.get("id")));
            v.put("store_name", shop == null ? "" : Db.str(shop.get("store_name")));
            lines.add(v);
        }
        return lines;
    }

    /** Reviews an order of mine that waits for a review [order_id, comment, flower_num]: the order is done. */
    private Object orderComment(Req r) {
        Map<String, Object> o = need(t("order").get(r.s("order_id")));
        if (!r.myId().equals(Db.str(o.get("member_id")))) {
            throw ApiException.notFound();
        }
        if (!"4".equals(Db.str(o.get("order_state")))) {
            throw ApiException.bad("该订单不能评价");
        }
        if (r.s("comment").trim().isEmpty()) {
            throw ApiException.bad("请输入评价内容");
        }
        t("ordercomment").insert("order_id", o.get("id"), "member_id", r.myId(), "comment", r.s("comment"),
                "flower_num", r.s("flower_num"), "add_time", Db.nowStr());
        o.put("order_state", "5");
        return ok();
    }

    /** The VIP offers (seed "vipgoods"): [{order_type, goods_name, price}]. */
    private Object vipOffers(Req r) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> v : t("vipgoods").rows) {
            out.add(Db.map("order_type", Db.str(v.get("order_type")), "goods_name", Db.str(v.get("goods_name")),
                    "price", Db.dbl(v.get("price"), 0)));
        }
        return out;
    }

    /** The bond of a shop [store_id]: {bond (what a shop pays in, seed setting "bond"), money (paid in)}. */
    private Object bond(Req r) {
        Map<String, Object> c = need(company.companies().get(r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id")));
        Map<String, Object> setting = t("setting").first("name", "bond");
        String paid = Db.str(c.get("bond"));
        return Db.map("bond", setting == null ? "0.00" : Db.str(setting.get("amount")), "money", paid.isEmpty() ? "0.00" : paid,
                "is_bond", Db.dbl(paid, 0) > 0 ? 1 : 0);
    }

    /**
     * The bond order of a shop [store_id]: the amount a shop pays in (seed setting "bond") as an unpaid order: {pay_id,
     * pay_amount}; paying it (MiscApi.cashPay) adds it to the shop's bond.
     */
    private Object bondOrder(Req r) {
        Map<String, Object> c = need(company.companies().get(r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id")));
        company.requireAdmin(c, r);
        Map<String, Object> setting = t("setting").first("name", "bond");
        double amount = setting == null ? 0 : Db.dbl(setting.get("amount"), 0);
        if (amount <= 0) {
            throw ApiException.bad("无需缴纳保证金");
        }
        String money = String.format(java.util.Locale.US, "%.2f", amount);
        Map<String, Object> o = t("order").insert("member_id", r.myId(), "kind", "bond", "store_id", Db.str(c.get("company_id")),
                "order_amount", money, "order_state", "1", "add_time", Db.nowStr());
        String payId = "P" + o.get("id");
        o.put("pay_id", payId);
        return Db.map("pay_id", payId, "pay_amount", money);
    }

    /** Takes the bond back [store_id, password (pay password)]: only a paid-in bond can be taken back. */
    private Object bondOut(Req r) {
        Map<String, Object> c = need(company.companies().get(r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id")));
        company.requireAdmin(c, r);
        Map<String, Object> me = r.me();
        if (Db.str(me.get("paypwd")).isEmpty() || !Db.str(me.get("paypwd")).equals(r.s("password"))) {
            throw new ApiException(102, "支付密码错误");
        }
        double paid = Db.dbl(c.get("bond"), 0);
        if (paid <= 0) {
            throw ApiException.bad("尚未缴纳保证金");
        }
        c.put("bond", "0.00");
        me.put("predeposit", String.format(java.util.Locale.US, "%.2f", Db.dbl(me.get("predeposit"), 0) + paid));
        t("walletlog").insert("member_id", r.myId(), "amount", String.format(java.util.Locale.US, "%.2f", paid), "type", "1",
                "desc", "退还保证金", "balance", Db.str(me.get("predeposit")), "add_time", Db.nowStr());
        return ok();
    }

    /** The shop's keeper (type 1, its founder) and customer service (type 2, its other staff) [store_id]. */
    private Object services(Req r) {
        Map<String, Object> c = need(company.companies().get(r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id")));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> st : company.staffOf(c.get("company_id"))) {
            if ("1".equals(Db.str(st.get("service_removed")))) {
                continue;
            }
            Map<String, Object> m = member(st.get("member_id"));
            boolean keeper = company.isCreator(c, Db.str(st.get("member_id")));
            out.add(Db.map("member_id", Db.str(st.get("member_id")), "nickname", displayName(m), "avatar", avatar(m), "type", keeper ? "1" : "2"));
        }
        return out;
    }

    /** Takes a member off the shop's customer service [store_id, member_id, type]. */
    private Object serviceDelete(Req r) {
        Map<String, Object> c = need(company.companies().get(r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id")));
        company.requireAdmin(c, r);
        if (company.isCreator(c, r.s("member_id"))) {
            throw ApiException.bad("不能移除店主");
        }
        Map<String, Object> st = need(company.staffOf(c.get("company_id"), r.s("member_id")));
        st.put("service_removed", "1");
        return ok();
    }

    /** The order a scanned ticket code [qr] names (its pay id or order id), if it belongs to a shop I work in. */
    private Map<String, Object> ticket(Req r) {
        String qr = r.s("qr");
        Map<String, Object> o = t("order").find("pay_id", qr);
        if (o == null) {
            o = t("order").get(qr);
        }
        if (o == null) {
            throw new ApiException(104, "订单不存在");
        }
        Map<String, Object> shop = company.companies().get(o.get("store_id"));
        if (shop == null || (!company.isCreator(shop, r.myId()) && company.staffOf(shop.get("company_id"), r.myId()) == null)) {
            throw ApiException.bad("不是本店的订单");
        }
        return o;
    }

    /** A ticket can be checked once it is paid and not used (order states 2 and 3). */
    private Object ticketStatus(Req r) {
        Map<String, Object> o = ticket(r);
        String state = Db.str(o.get("order_state"));
        if (!"2".equals(state) && !"3".equals(state)) {
            throw ApiException.bad("1".equals(state) ? "订单未付款" : "该票已使用");
        }
        return ok();
    }

    /** Uses the ticket: the order waits for the buyer's review (state 4). */
    private Object ticketCheck(Req r) {
        ticketStatus(r);
        ticket(r).put("order_state", "4");
        return ok();
    }

    /** The page where a visitor of a building registers: {urlapi}. */
    private Object visitorPage(Req r) {
        return Db.map("urlapi", db.baseUrl + "home/wuye/getTempVisitorIndex.html?device=" + r.s("device"));
    }

    /** A complaint [id (what), s_type (1 user, 4 company, 6 post), type, complain_type, reason, images]; kept for the operators. */
    private Object complain(Req r) {
        if (r.s("id").isEmpty() || r.s("reason").trim().isEmpty()) {
            throw ApiException.bad("请选择投诉原因");
        }
        t("complaint").insert("member_id", r.myId(), "target_id", r.s("id"), "s_type", r.s("s_type"), "type", r.s("type"), "complain_type", r.s("complain_type"),
                "reason", r.s("reason"), "images", CompanyApi.urls(r.p.get("images")), "status", "0", "add_time", Db.nowStr());
        return ok();
    }

    // ================================================================= a shop's page and management

    /** The shop [store_id] (any case of its id), 104 when there is none. */
    private Map<String, Object> shop(Req r) {
        return need(company.companies().get(r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id")));
    }

    /** The shop [store_id] when I own it or work in it; otherwise 111. */
    private Map<String, Object> myShop(Req r) {
        Map<String, Object> c = shop(r);
        if (!company.isCreator(c, r.myId()) && company.staffOf(c.get("company_id"), r.myId()) == null) {
            throw new ApiException(111, "无权管理该店铺");
        }
        return c;
    }

    private Table goodsClassTable() {
        return t("goodsclass");
    }

    private static Map<String, Object> goodsClassView(Map<String, Object> k) {
        return Db.map("gc_id", Db.str(k.get("id")), "gc_name", Db.str(k.get("gc_name")), "gc_parent_id",
                Db.str(k.get("gc_parent_id")).isEmpty() ? "0" : Db.str(k.get("gc_parent_id")), "store_id", Db.str(k.get("store_id")));
    }

    /** A shop's page [store_id]: the shop's detail and goods_class = [its top classes, their sub-classes]. */
    private Object storeIndex(Req r) {
        Map<String, Object> v = company.storeDetail(r);
        List<Object> top = new ArrayList<Object>();
        List<Object> sub = new ArrayList<Object>();
        for (Map<String, Object> k : goodsClassTable().where("store_id", v.get("store_id"))) {
            String parent = Db.str(k.get("gc_parent_id"));
            (parent.isEmpty() || "0".equals(parent) ? top : sub).add(goodsClassView(k));
        }
        v.put("goods_class", Db.list(top, sub));
        return v;
    }

    /**
     * The times a shop [store_id] can be booked: the next seven days, each hour within its business_hour ("09:00-18:00";
     * none given: 09:00-18:00), less hours already past and hours an open order of the shop has booked (service_time).
     */
    private Object bookTimes(Req r) {
        Map<String, Object> c = shop(r);
        int[] hours = businessHours(Db.str(c.get("business_hour")));
        java.util.Set<String> taken = new java.util.HashSet<String>();
        for (Map<String, Object> o : t("order").where("store_id", c.get("company_id"))) {
            long at = Db.seconds(o.get("service_time"));
            if (at > 0 && !"0".equals(Db.str(o.get("order_state")))) {
                taken.add(Db.date(at, "yyyy-MM-dd HH:mm"));
            }
        }
        List<Object> out = new ArrayList<Object>();
        long now = Db.now();
        for (int d = 0; d < 7; d++) {
            String day = Db.date(now + d * 86400L, "yyyy-MM-dd");
            List<Object> times = new ArrayList<Object>();
            for (int h = hours[0]; h < hours[1]; h++) {
                String time = String.format("%02d:00", h);
                long at = Db.seconds(day + " " + time);
                if (at > now && !taken.contains(day + " " + time)) {
                    times.add(time);
                }
            }
            out.add(Db.map("day", day, "times", times));
        }
        return out;
    }

    /** Opening and closing hour of a business_hour text such as "09:00-18:00" or "9:00~21:30". */
    private static int[] businessHours(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2})[:：](\\d{2})\\D+(\\d{1,2})[:：](\\d{2})").matcher(text);
        if (m.find()) {
            int from = Integer.parseInt(m.group(1)) + (Integer.parseInt(m.group(2)) > 0 ? 1 : 0);
            int to = Integer.parseInt(m.group(3));
            if (from < to && to <= 24) {
                return new int[]{from, to};
            }
        }
        return new int[]{9, 18};
    }

    /** The goods classes of a shop [store_id]: [{gc_id, gc_name}]. */
    private Object goodsClasses(Req r) {
        Map<String, Object> c = shop(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> k : goodsClassTable().where("store_id", c.get("company_id"))) {
            out.add(goodsClassView(k));
        }
        return page(out, r);
    }

    /** Adds a goods class [store_id, gc_name, gc_parent_id] to my shop. */
    private Object goodsClassAdd(Req r) {
        Map<String, Object> c = myShop(r);
        String name = r.s("gc_name").trim();
        if (name.isEmpty()) {
            throw ApiException.bad("请输入分类名称");
        }
        if (!goodsClassTable().where("store_id", c.get("company_id"), "gc_name", name).isEmpty()) {
            throw ApiException.bad("该分类已存在");
        }
        Map<String, Object> k = goodsClassTable().insert("store_id", Db.str(c.get("company_id")), "gc_name", name,
                "gc_parent_id", r.s("gc_parent_id").isEmpty() ? "0" : r.s("gc_parent_id"), "member_id", r.myId(), "add_time", Db.nowStr());
        return goodsClassView(k);
    }

    /** Renames a goods class [gc_id, store_id, gc_name] of my shop. */
    private Object goodsClassRename(Req r) {
        Map<String, Object> c = myShop(r);
        Map<String, Object> k = need(goodsClassTable().get(r.s("gc_id")));
        if (!Db.str(c.get("company_id")).equals(Db.str(k.get("store_id")))) {
            throw ApiException.notFound();
        }
        String name = r.s("gc_name").trim();
        if (name.isEmpty()) {
            throw ApiException.bad("请输入分类名称");
        }
        k.put("gc_name", name);
        return "修改成功";
    }

    /** Removes a goods class [gc_id, store_id] of my shop; its goods keep no class. */
    private Object goodsClassRemove(Req r) {
        Map<String, Object> c = myShop(r);
        Map<String, Object> k = need(goodsClassTable().get(r.s("gc_id")));
        if (!Db.str(c.get("company_id")).equals(Db.str(k.get("store_id")))) {
            throw ApiException.notFound();
        }
        for (Map<String, Object> g : goods().where("gc_id", k.get("id"))) {
            g.put("gc_id", "");
        }
        goodsClassTable().remove(k.get("id"));
        return ok();
    }

    /** The orders placed in my shop [store_id], newest first, as CityOrderBean rows [order_state: one state]. */
    private Object shopOrders(Req r) {
        Map<String, Object> c = myShop(r);
        String state = r.s("order_state");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> o : newestFirst(t("order").where("store_id", c.get("company_id")), "id")) {
            if (state.isEmpty() || state.equals(Db.str(o.get("order_state")))) {
                out.add(MiscApi.orderView(o));
            }
        }
        return page(out, r);
    }

    /** The shop acts on an order of its own [order_id, seller_status]: 0 cancels it while it is to pay or to ship. */
    private Object shopOrderUpdate(Req r) {
        Map<String, Object> o = need(t("order").get(r.s("order_id")));
        r.p.put("store_id", Db.str(o.get("store_id")));
        myShop(r);
        if (r.i("seller_status", -1) != 0) {
            throw ApiException.bad("不支持的操作");
        }
        String state = Db.str(o.get("order_state"));
        if (!"1".equals(state) && !"2".equals(state)) {
            throw ApiException.bad("该订单不能取消");
        }
        o.put("order_state", "0");
        o.put("cancel_time", Db.nowStr());
        return "订单已取消";
    }

    /** A customer leaves a message (a question or a booking) for a shop [store_id, content | message]. */
    private Object messageToStore(Req r) {
        Map<String, Object> c = shop(r);
        String text = r.s("content", "message").trim();
        if (text.isEmpty()) {
            throw ApiException.bad("请输入留言内容");
        }
        t("storemessage").insert("store_id", Db.str(c.get("company_id")), "member_id", r.myId(), "content", text,
                "type", "1", "add_time", Db.nowStr());
        return ok();
    }

    /** The messages customers left for a shop [store_id; member_id: that customer's], newest first: [{type, avatar, content, createtime}]. */
    private Object storeMessages(Req r) {
        Map<String, Object> c = shop(r);
        String who = r.s("member_id");
        boolean mine = company.isCreator(c, r.myId()) || company.staffOf(c.get("company_id"), r.myId()) != null;
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : newestFirst(t("storemessage").where("store_id", c.get("company_id")), "id")) {
            String from = Db.str(m.get("member_id"));
            // a customer sees their own messages, the shop all of them
            if ((!who.isEmpty() && !who.equals(from)) || (!mine && !r.myId().equals(from))) {
                continue;
            }
            Map<String, Object> author = member(from);
            out.add(Db.map("id", Db.str(m.get("id")), "member_id", from, "name", displayName(author), "type", Db.num(m.get("type"), 1),
                    "avatar", avatar(author), "content", Db.str(m.get("content")),
                    "createtime", Db.date(Db.num(m.get("add_time"), 0), "yyyy-MM-dd HH:mm")));
        }
        return page(out, r);
    }
}
