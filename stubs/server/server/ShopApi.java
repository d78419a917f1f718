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
