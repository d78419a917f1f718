/*
 * Stand-in for the app's backend (server stand-in): the discover tab's H5 page
 * (Home/Paper/explore_h5.html). It shows one entry per function that ExploreFragment's
 * JavaScript bridge ("webAndroid") offers, and tells the page's width to the bridge when loaded.
 */
package server;

final class ExplorePage {
    /** bridge function -> label on the page */
    private static final String[][] ENTRIES = {
            {"tianyan", "雪亮工程"}, {"shehuizuzhi", "社会组织"}, {"zixunpeixun", "咨询培训"},
            {"jiudianlianmeng", "酒店联盟"}, {"hupakejidasha", "商会大厦"}, {"zhengfu", "政府"},
            {"yiliao", "医疗"}, {"gongjiao", "公交"}, {"xinwentai", "新闻台"}, {"gouwuzhongxin", "购物中心"},
            {"renminguangchang", "人民广场"}, {"jiaotong", "交通"}, {"shequzhuzhai", "社区住宅"}};

    private ExplorePage() {
    }

    static boolean serves(String lowerPath) {
        return lowerPath.equals("home/paper/explore_h5.html");
    }

    static String html() {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>发现</title></head>"
                + "<body onload=\"webAndroid.getContentWidth(String(document.body.scrollWidth))\">");
        for (String[] e : ENTRIES) {
            b.append("<p><a href=\"javascript:void(0)\" onclick=\"webAndroid.").append(e[0]).append("()\">")
                    .append(e[1]).append("</a></p>");
        }
        return b.append("</body></html>").toString();
    }
}
