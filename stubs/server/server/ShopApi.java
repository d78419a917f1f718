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
        routes.on(this::bondOut, "Store/MyStoreBond/outbond");
        routes.on(this::services, "Store/MyStore/getStoreServiceList");
        routes.on(this::serviceDelete, "Store/MyStore/delStoreService");
        routes.on(this::ticketStatus, "index.php?act=mystore_qr&op=qr_status");
        routes.on(this::ticketCheck, "index.php?act=mystore_qr&op=qr_check");
        routes.on(this::visitorPage, "home/wuye/getTempVisitorAppSao");
    }

    private Table goods() {
        return t("goods");
    }

    private Map<String, Object> goodsView(Map<String, Object> g) {
        List<String> pics = CompanyApi.urls(g.get("goods_pic"));
        return Db.map("goods_id", Db.str(g.get("id")), "goods_name", Db.str(g.get("goods_name")), "goods_pic", pics.isEmpty() ? "" : pics.get(0),
                "goods_price", Db.str(g.get("goods_price")), "salenum", Db.str(g.get("salenum")).isEmpty() ? "0" : Db.str(g.get("salenum")),
                "goods_num", Db.str(g.get("goods_num")), "store_id", Db.str(g.get("store_id")));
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

    /** My cart [store_id: one shop's lines]: {cart_list: [goods with goods_num], sum}. */
    private Object cart(Req r) {
        List<Object> lines = new ArrayList<Object>();
        double sum = 0;
        for (Map<String, Object> l : t("cart").where("member_id", r.myId())) {
            if (r.has("store_id") && !r.s("store_id").equals(Db.str(l.get("store_id")))) {
                continue;
            }
            Map<String, Object> g = goods().get(l.get("goods_id"));
            if (g == null) {
                continue;
            }
            Map<String, Object> v = goodsView(g);
            v.put("goods_num", Db.str(l.get("goods_num")));
            v.put("cart_id", Db.str(l.get("id")));
            sum += Db.dbl(g.get("goods_price"), 0) * Db.num(l.get("goods_num"), 1);
            lines.add(v);
        }
        return Db.map("cart_list", lines, "sum", String.format(java.util.Locale.US, "%.2f", sum));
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

    /** The bond of a shop [store_id]: {bond (paid in), money (what a shop pays in, seed setting "bond")}. */
    private Object bond(Req r) {
        Map<String, Object> c = need(company.companies().get(r.s("store_id").isEmpty() ? r.companyId() : r.s("store_id")));
        Map<String, Object> setting = t("setting").first("name", "bond");
        String paid = Db.str(c.get("bond"));
        return Db.map("bond", paid.isEmpty() ? "0.00" : paid, "money", setting == null ? "0.00" : Db.str(setting.get("amount")),
                "is_bond", Db.dbl(paid, 0) > 0 ? 1 : 0);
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

    /** A complaint [id (what), type, complain_type, reason, images]; kept for the operators. */
    private Object complain(Req r) {
        if (r.s("id").isEmpty() || r.s("reason").trim().isEmpty()) {
            throw ApiException.bad("请选择投诉原因");
        }
        t("complaint").insert("member_id", r.myId(), "target_id", r.s("id"), "type", r.s("type"), "complain_type", r.s("complain_type"),
                "reason", r.s("reason"), "images", CompanyApi.urls(r.p.get("images")), "status", "0", "add_time", Db.nowStr());
        return ok();
    }
}
