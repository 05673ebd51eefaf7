/*
 * Part of the shop server stand-in (stubs/server): the SOAP gateway that the app talks to, which
 * cannot be had here. Builds the HTML pages the gateway hands out from the catalogue and orders.
 */
package shopserver;

import java.util.Collection;
import java.util.List;

final class Pages {
    private Pages() {
    }

    /** The form the app decodes: every " as ！ and every line break as |. */
    static String encode(String html) {
        return html.replace("\"", "！").replace("\n", "|");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n"
                + body + "</body></html>\n";
    }

    private static String tile(Shop.Goods g) {
        return "<a href=\"" + Shop.SITE + "shop/Goods/GoodsDetail.aspx?sn=" + g.id + "\"><img src=\"" + Shop.IMG + g.image
                + "\" width=\"120\"><br>" + g.name + " ￥" + Shop.money(g.price) + "</a>\n";
    }

    static String home(List<String[]> categories, Collection<Shop.Goods> goods) {
        StringBuilder body = new StringBuilder("<h1>示例商城</h1>\n<p>\n")
                .append("<a href=\"").append(Shop.SITE).append("searchNavigation.htm\">搜索商品</a>\n")
                .append("<a href=\"").append(Shop.SITE).append("zt_lh.html\">礼盒专区</a>\n")
                .append("<a href=\"").append(Shop.SITE).append("jrtj.html\">今日特价</a>\n")
                .append("<a href=\"").append(Shop.SITE).append("shop/MobileUI/mine/couponfilleyuan.htm\">券充E元</a>\n")
                .append("<a href=\"https://wh.shop.example/\">微商城</a>\n</p>\n");
        for (String[] c : categories) {
            body.append("<h2>").append(c[1]).append("</h2>\n");
            for (Shop.Goods g : goods) {
                if (g.cat.equals(c[0])) {
                    body.append(tile(g));
                }
            }
        }
        body.append("<script>function ShowNoticeAppFirst(){alert(\"欢迎使用示例商城\");}</script>\n");
        return page("首页", body.toString());
    }

    static String all(List<String[]> categories, Collection<Shop.Goods> goods) {
        StringBuilder body = new StringBuilder("<script>var isAndroid = false;</script>\n<h1>所有商品</h1>\n");
        for (String[] c : categories) {
            body.append("<h2><a href=\"").append(Shop.SITE).append("category_").append(c[0]).append(".htm\">")
                    .append(c[1]).append("</a></h2>\n");
            for (Shop.Goods g : goods) {
                if (g.cat.equals(c[0])) {
                    body.append(tile(g));
                }
            }
        }
        return page("所有商品", body.toString());
    }

    static String detail(Shop.Goods g) {
        return page(g.name, "<h1>" + g.name + "</h1>\n<p>" + g.sub + "</p>\n<p>" + g.desc + "</p>\n<img src=\"" + Shop.IMG
                + g.image + "\" width=\"100%\">\n");
    }

    static String track(Shop.Order o) {
        StringBuilder body = new StringBuilder("<h1>订单 " + o.sn + "</h1>\n<p>" + o.status + "</p>\n<ul>\n");
        for (int i = o.events.size() - 1; i >= 0; i--) {
            body.append("<li>").append(o.events.get(i)[0]).append(' ').append(o.events.get(i)[1]).append("</li>\n");
        }
        return page("订单跟踪", body.append("</ul>\n").toString());
    }
}
