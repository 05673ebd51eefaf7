/*
 * Part of the shop server stand-in (stubs/server): the SOAP gateway that the app talks to, which
 * cannot be had here. Holds the shop's state (seeded from seed.txt) and answers each operation
 * the app calls from the request and that state.
 */
package shopserver;

import static shopserver.Json.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

final class Shop {
    static final Logger LOG = Logger.getLogger("shopserver");
    static final String IMG = "https://admin.shop.example";
    static final String SITE = "https://m.shop.example/";
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

    static final class User {
        String phone, password, name, cname = "", sinaId, userKey = UUID.randomUUID().toString(), yg = "";
        BigDecimal eyuan = BigDecimal.ZERO, yfk = BigDecimal.ZERO;
        final List<Map<String, Object>> eyuanLedger = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> yfkLedger = new ArrayList<Map<String, Object>>();
        final List<String> favorites = new ArrayList<String>();
    }

    static final class Goods {
        String id, name, sub, desc, cat, kind, thirdName, image;
        BigDecimal price, bulkPrice;
        int bulkFrom, stock, type, sales, added;
        final List<String[]> packages = new ArrayList<String[]>();
        final List<String[]> weights = new ArrayList<String[]>();
        final List<String> limitAreas = new ArrayList<String>();
    }

    static final class Address {
        int id;
        String user, province, city, district, street, name, mobile, zipcode, email;
        boolean isDefault;
    }

    static final class Line {
        Goods goods;
        int qty, weight;
        String style;
        BigDecimal unitPrice;
    }

    static final class Order {
        int id;
        String sn, user, name, mobile, areaCode, street, postcode, note, invoiceTitle, taxCode, invoiceContent,
                payType, sendDate, status, time;
        boolean box;
        BigDecimal goodsAmount, discounted, fee, paidEyuan = BigDecimal.ZERO, paidYfk = BigDecimal.ZERO;
        final List<Line> lines = new ArrayList<Line>();
        final List<String[]> events = new ArrayList<String[]>();

        BigDecimal amount() {
            return discounted.add(fee);
        }

        BigDecimal due() {
            return amount().subtract(paidEyuan).subtract(paidYfk).max(BigDecimal.ZERO);
        }
    }

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Map<String, Boolean> tickets = new HashMap<String, Boolean>();
    private final Map<String, String[]> areas = new LinkedHashMap<String, String[]>();
    private final List<String[]> categories = new ArrayList<String[]>();
    private final Map<String, Goods> goods = new LinkedHashMap<String, Goods>();
    private final Map<String, Integer> searches = new LinkedHashMap<String, Integer>();
    private final List<String[]> help = new ArrayList<String[]>();
    private final List<String> invoices = new ArrayList<String>();
    private final List<Address> addresses = new ArrayList<Address>();
    private final List<Order> orders = new ArrayList<Order>();
    private final List<String[]> feedback = new ArrayList<String[]>();
    private final SecureRandom random = new SecureRandom();
    private String version, apkUrl;
    private BigDecimal discountFrom, discountRate, freeFrom, codFee;
    private final Map<String, BigDecimal> fees = new HashMap<String, BigDecimal>();
    private int nextAddressId = 1, nextOrderId = 1;

    Shop(InputStream seed) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8));
        String section = "";
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[")) {
                section = line.substring(1, line.length() - 1);
                continue;
            }
            String[] f = line.split("\\|", -1);
            switch (section) {
                case "version": version = f[0]; apkUrl = f[1]; break;
                case "rule":
                    if (f[0].equals("discount")) {
                        discountFrom = new BigDecimal(f[1]);
                        discountRate = new BigDecimal(f[2]);
                    } else if (f[0].equals("fee")) {
                        fees.put(f[1], new BigDecimal(f[2]));
                    } else if (f[0].equals("free")) {
                        freeFrom = new BigDecimal(f[1]);
                    } else {
                        codFee = new BigDecimal(f[1]);
                    }
                    break;
                case "area": areas.put(f[0], f); break;
                case "category": categories.add(f); break;
                case "goods": {
                    Goods g = new Goods();
                    g.id = f[0]; g.name = f[1]; g.sub = f[2]; g.desc = f[3]; g.cat = f[4]; g.kind = f[5];
                    g.price = new BigDecimal(f[6]); g.bulkFrom = Integer.parseInt(f[7]); g.bulkPrice = new BigDecimal(f[8]);
                    g.stock = Integer.parseInt(f[9]); g.type = Integer.parseInt(f[10]); g.sales = Integer.parseInt(f[11]);
                    g.thirdName = f[12]; g.image = f[13]; g.added = goods.size();
                    goods.put(g.id, g);
                    break;
                }
                case "package": goods.get(f[0]).packages.add(new String[]{f[1], f[2]}); break;
                case "weight": goods.get(f[0]).weights.add(new String[]{f[1], f[2], f[3], f[4]}); break;
                case "limitsale": goods.get(f[0]).limitAreas.add(f[1]); break;
                case "hot": searches.put(f[0], 0); break;
                case "help": help.add(f); break;
                case "invoice": invoices.add(f[0]); break;
                case "user": {
                    User u = new User();
                    u.phone = f[0]; u.password = md5(f[1]); u.name = f[2];
                    u.eyuan = new BigDecimal(f[3]); u.yfk = new BigDecimal(f[4]); u.yg = f[5];
                    users.put(u.phone, u);
                    break;
                }
                case "favorite": users.get(f[0]).favorites.add(0, f[1]); break;
                case "ticket": tickets.put(f[0], false); break;
                default: throw new IOException("unknown section " + section);
            }
        }
    }

    /** The JSON text of the operation's result, or null for an operation this gateway has not. */
    synchronized String call(String method, Map<String, String> p) {
        Map<String, Object> r;
        switch (method) {
            case "Login": r = login(p); break;
            case "CheckNoRegistOrder": r = checkCode(p.get("userid"), p.get("verifycode")) ? ok("验证成功") : fail("验证码错误"); break;
            case "Register": r = register(p); break;
            case "GetVerificationCodeByCellPhone": r = sendCode(p.get("phone")); break;
            case "FindPassword": r = findPassword(p); break;
            case "FeedBack": r = feedBack(p); break;
            case "CheckVersionNew": r = checkVersion(p); break;
            case "HelpCenter": r = helpCenter(); break;
            case "Favorites": r = favorites(p); break;
            case "GoodsFavorite": r = favorite(p, true); break;
            case "FavoriteDel": r = favorite(p, false); break;
            case "BindSinaWeiBo": r = bindSinaWeiBo(p); break;
            case "GetPassportPwd": r = passportPwd(p.get("passport")); break;
            case "TeaGiftBoxesList": r = teaGiftBoxes(p); break;
            case "GetFirstPageHtmlNew": r = ok("", "data", Pages.encode(Pages.home(categories, goods.values()))); break;
            case "GetSearchAllPageHtml": r = ok("", "data", Pages.encode(Pages.all(categories, goods.values()))); break;
            case "ClassList": r = classList(); break;
            case "GoodsList": r = goodsList(p); break;
            case "GoodsDetial": r = goodsDetail(p); break;
            case "GoodsPicInfo": r = goodsPicInfo(p.get("goodsID")); break;
            case "HotSearch": r = hotSearch(); break;
            case "SearchList": r = searchList(p); break;
            case "AddressList": r = addressList(p.get("userID")); break;
            case "AddressAdd": r = saveAddress(p, null); break;
            case "GetDefault": r = getDefault(p.get("userID")); break;
            case "AddressModify": r = modifyAddress(p); break;
            case "AddressDel": r = deleteAddress(p); break;
            case "SetDefault": r = setDefault(p); break;
            case "AddressDetail": r = addressDetail(p); break;
            case "AreaList": r = areaList(p.get("parentAreaCode")); break;
            case "AreaByCode": r = areaByCode(p.get("areaCode")); break;
            case "GetInvoiceList": r = invoiceList(); break;
            case "GetDeliveryFee": r = deliveryFee(p); break;
            case "GetDiscountsNew": r = discounts(p); break;
            case "OrderAdd": r = orderAdd(p); break;
            case "OrdersList": r = ordersList(p, false); break;
            case "HistoryOrdersList": r = ordersList(p, true); break;
            case "OrderDetail": r = orderDetail(p, false); break;
            case "HistoryOrderDetail": r = orderDetail(p, true); break;
            case "OrderTrack": r = orderTrack(p); break;
            case "EyuanList": r = ledger(p.get("userID"), false); break;
            case "YFKList": r = ledger(p.get("userID"), true); break;
            case "Account_Balance": r = balance(p.get("userID")); break;
            case "EyYfkPay": r = eyYfkPay(p); break;
            case "Rebuy": r = rebuy(p); break;
            case "CreateYGOrder": r = createYGOrder(p); break;
            case "UpdatePayType": r = updatePayType(p); break;
            case "GetUnionPayTN":
            case "GetWXPrePayID": r = fail("支付服务不可用，订单未支付"); break;
            default: return null;
        }
        return Json.write(r);
    }

    /** The latest verification code sent to the phone, as the tester reads it from the log. */
    synchronized String lastCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[0];
    }

    // ---- personalCenter.asmx

    private Map<String, Object> login(Map<String, String> p) {
        User u = users.get(p.get("userid"));
        String pwd = p.get("password");
        if (u == null || pwd == null || !(u.password.equals(pwd) || u.password.equals(md5(pwd)))) {
            return fail("用户名或密码错误");
        }
        return ok("登录成功", "data", obj("userid", u.phone, "username", u.name));
    }

    private Map<String, Object> sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        LOG.info("SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    private boolean checkCode(String phone, String code) {
        String[] sent = phone == null ? null : codes.get(phone);
        return sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) < CODE_LIFETIME_MS;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("username"), pwd = p.get("password"), ticket = p.get("giftTicket");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (users.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        if (pwd == null) {
            return fail("请输入密码");
        }
        if (!checkCode(phone, p.get("verifycode"))) {
            return fail("验证码错误");
        }
        if (ticket != null && !Boolean.FALSE.equals(tickets.get(ticket))) {
            return fail("礼券无效");
        }
        codes.remove(phone);
        User u = new User();
        u.phone = phone;
        u.password = md5(pwd);
        u.name = phone;
        u.cname = p.get("CName") == null ? "" : p.get("CName");
        users.put(phone, u);
        if (ticket != null) {
            tickets.put(ticket, true);
            credit(u, false, new BigDecimal("10"), "注册礼券赠送");
        }
        return ok("注册成功");
    }

    private Map<String, Object> findPassword(Map<String, String> p) {
        User u = users.get(p.get("userid"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (p.get("password") == null) {
            return fail("请输入新密码");
        }
        if (!checkCode(u.phone, p.get("verifycode"))) {
            return fail("验证码错误");
        }
        codes.remove(u.phone);
        u.password = md5(p.get("password"));
        return ok("修改成功");
    }

    private Map<String, Object> feedBack(Map<String, String> p) {
        String text = p.get("message");
        if (text == null || text.trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        feedback.add(new String[]{p.get("userid"), p.get("mobile"), text, now()});
        LOG.info("feedback from " + p.get("userid") + " (" + p.get("mobile") + "): " + text);
        return ok("提交成功，感谢您的反馈");
    }

    private Map<String, Object> checkVersion(Map<String, String> p) {
        User u = users.get(p.get("userID"));
        String key = u == null ? "" : u.userKey;
        if (compareVersions(p.get("versions"), version) >= 0) {
            return obj("status", 2, "msg", "当前已是最新版本", "userKey", key);
        }
        return obj("status", 1, "msg", "发现新版本", "userKey", key, "url", apkUrl, "version", version);
    }

    private Map<String, Object> helpCenter() {
        List<Object> data = new ArrayList<Object>();
        for (String[] h : help) {
            data.add(obj("question", h[0], "answer", h[1]));
        }
        return ok("", "data", data);
    }

    private Map<String, Object> favorites(Map<String, String> p) {
        User u = users.get(p.get("userid"));
        List<Goods> list = new ArrayList<Goods>();
        if (u != null) {
            for (String id : u.favorites) {
                list.add(goods.get(id));
            }
        }
        List<Goods> page = page(list, p.get("page"), p.get("pagenum"));
        if (page.isEmpty()) {
            return fail(list.isEmpty() ? "暂无收藏" : "没有更多数据了");
        }
        List<Object> info = new ArrayList<Object>();
        for (Goods g : page) {
            info.add(obj("goods_id", g.id, "goods_name", g.name, "goods_thumb", IMG + g.image, "goods_price", money(g.price)));
        }
        return ok("", "data", obj("count", String.valueOf(list.size()), "info", info));
    }

    private Map<String, Object> favorite(Map<String, String> p, boolean add) {
        User u = users.get(p.get("userID"));
        String id = p.get("goodsID");
        if (u == null) {
            return fail("用户不存在");
        }
        if (!goods.containsKey(id)) {
            return fail("商品不存在");
        }
        boolean had = u.favorites.remove(id);
        if (add) {
            u.favorites.add(0, id);
            return ok("收藏成功");
        }
        return had ? ok("取消收藏成功") : fail("该商品不在收藏夹中");
    }

    private Map<String, Object> bindSinaWeiBo(Map<String, String> p) {
        User u = users.get(p.get("uid"));
        String sinaId = p.get("sina_id");
        if (u == null) {
            return fail("用户不存在");
        }
        if (sinaId == null) {
            return fail("微博账号无效");
        }
        for (User other : users.values()) {
            if (other != u && sinaId.equals(other.sinaId)) {
                return fail("该微博账号已绑定");
            }
        }
        u.sinaId = sinaId;
        return ok("绑定成功", "data", obj("userid", u.phone, "username", u.name));
    }

    /** No SMS here: a new login password is set and written to the log, as the SMS would carry it. */
    private Map<String, Object> passportPwd(String phone) {
        User u = phone == null ? null : users.get(phone);
        if (u == null) {
            return fail("用户不存在");
        }
        String pwd = String.format(Locale.US, "%06d", random.nextInt(1000000));
        u.password = md5(pwd);
        LOG.info("SMS to " + phone + ": 新登录密码 " + pwd);
        return ok("新密码已发送到您的手机");
    }

    // ---- catalogue

    private Map<String, Object> teaGiftBoxes(Map<String, String> p) {
        String kind = p.get("type") == null ? "1" : p.get("type");
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : goods.values()) {
            if (g.kind.equals(kind)) {
                list.add(g);
            }
        }
        sort(list, p.get("orderby"));
        List<Goods> page = page(list, p.get("page"), p.get("pageSize"));
        if (page.isEmpty()) {
            return fail("没有更多数据了");
        }
        return ok("", "data", obj("count", String.valueOf(list.size()), "info", rows(page)));
    }

    private Map<String, Object> classList() {
        List<Object> data = new ArrayList<Object>();
        for (String[] c : categories) {
            data.add(obj("cat_id", c[0], "cat_name", c[1], "cat_desc", c[2], "img_url", IMG + c[3]));
        }
        return ok("", "data", data);
    }

    private Map<String, Object> goodsList(Map<String, String> p) {
        String cat = p.get("cat_id");
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : goods.values()) {
            if (g.cat.equals(cat)) {
                list.add(g);
            }
        }
        return listPage(list, p);
    }

    private Map<String, Object> searchList(Map<String, String> p) {
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        List<Goods> list = new ArrayList<Goods>();
        for (Goods g : goods.values()) {
            String text = g.name + " " + g.desc + " " + categoryName(g.cat);
            boolean all = true;
            for (String word : keyword.split("\\s+")) {
                all &= text.contains(word);
            }
            if (all) {
                list.add(g);
            }
        }
        if (!keyword.isEmpty() && "1".equals(p.get("page"))) {
            searches.merge(keyword, 1, Integer::sum);
        }
        return listPage(list, p);
    }

    private Map<String, Object> listPage(List<Goods> list, Map<String, String> p) {
        sort(list, p.get("orderby"));
        return ok("", "data", obj("count", String.valueOf(list.size()), "info", rows(page(list, p.get("page"), p.get("pageSize")))));
    }

    private Map<String, Object> hotSearch() {
        List<Map.Entry<String, Integer>> words = new ArrayList<Map.Entry<String, Integer>>(searches.entrySet());
        words.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> data = new ArrayList<Object>();
        for (int i = 0; i < words.size() && i < 8; i++) {
            data.add(words.get(i).getKey());
        }
        return ok("", "data", data);
    }

    private Map<String, Object> goodsDetail(Map<String, String> p) {
        Goods g = goods.get(p.get("pId"));
        if (g == null) {
            return fail("商品不存在");
        }
        User u = p.get("userID") == null ? null : users.get(p.get("userID"));
        List<Object> packages = new ArrayList<Object>(), weights = new ArrayList<Object>(), love = new ArrayList<Object>(),
                limited = new ArrayList<Object>(), areasOfGoods = new ArrayList<Object>();
        for (String[] pk : g.packages) {
            packages.add(obj("goods_id", pk[0], "title", pk[1]));
        }
        for (String[] w : g.weights) {
            weights.add(obj("weight", w[0], "price", w[1], "styleName", w[2], "styleImgUrl", IMG + w[3],
                    "discountTip", "", "goodsSubTitle", w[2]));
        }
        for (Goods other : goods.values()) {
            if (other != g && other.cat.equals(g.cat) && love.size() < 4) {
                love.add(obj("goods_id", other.id, "title", other.name, "coverpath", IMG + other.image,
                        "shop_price", money(other.price), "preferential", String.valueOf(other.bulkFrom)));
            }
            if (!other.limitAreas.isEmpty()) {
                limited.add(obj("goods_id", other.id));
            }
        }
        for (String area : g.limitAreas) {
            areasOfGoods.add(obj("areaName", area));
        }
        Map<String, Object> data = obj("goods_id", g.id, "goods_name", g.name, "subTitle", g.sub, "sort_desc", g.desc,
                "goods_thumb", IMG + g.image, "shop_price", money(g.price), "preferential", String.valueOf(g.bulkFrom),
                "comment_percent", money(g.bulkPrice), "goods_number", String.valueOf(g.stock), "productNO", "P-" + g.id,
                "cat_id", g.cat, "is_collection", u != null && u.favorites.contains(g.id) ? "1" : "0",
                "GoodsType", String.valueOf(g.type), "isThirdPartyMerchants", g.thirdName.isEmpty() ? 0 : 1,
                "ThirdPartyMerchantsName", g.thirdName, "content_url", Pages.detail(g),
                "noticeContent", "", "promotionInfo", "", "promotionGoodsSN", "", "promotionTitle", "",
                "discountTip", g.bulkFrom < 100 ? "满" + g.bulkFrom + "件单价" + money(g.bulkPrice) + "元" : "",
                "LimitSalesNotice", g.limitAreas.isEmpty() ? "" : "仅限" + String.join("、", g.limitAreas) + "销售",
                "isDiscountFlag", 0, "img_url", List.of(obj("url", IMG + g.image)), "goods_package", packages,
                "weightPrice", weights, "customer_love", love, "LimitSalesGoodsList", limited,
                "LimitSalesAreaName", areasOfGoods);
        return ok("", "data", data);
    }

    private Map<String, Object> goodsPicInfo(String id) {
        Goods g = id == null ? null : goods.get(id);
        return g == null ? fail("商品不存在") : ok("", "data", obj("content_url", Pages.detail(g)));
    }

    // ---- address.asmx

    private Map<String, Object> addressRow(Address a) {
        return obj("address_id", String.valueOf(a.id), "username", a.name, "mobile", a.mobile, "address", a.street,
                "areacode", a.district, "postcode", a.zipcode, "isdefault", a.isDefault ? "1" : "0");
    }

    private List<Address> addressesOf(String user) {
        List<Address> list = new ArrayList<Address>();
        for (Address a : addresses) {
            if (a.user.equals(user)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparing((Address a) -> !a.isDefault));
        return list;
    }

    private Address address(String user, String id) {
        for (Address a : addresses) {
            if (a.user.equals(user) && String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> addressList(String user) {
        List<Object> data = new ArrayList<Object>();
        for (Address a : addressesOf(user == null ? "" : user)) {
            data.add(addressRow(a));
        }
        return data.isEmpty() ? ok("") : ok("", "data", data);
    }

    /** Adds an address, or changes the given one, after checking the area codes and fields. */
    private Map<String, Object> saveAddress(Map<String, String> p, Address a) {
        String user = p.get("userID"), prov = p.get("provincesID"), city = p.get("cityID"), dist = p.get("areaID");
        if (user == null || !users.containsKey(user)) {
            return fail("用户不存在");
        }
        if (dist == null || !areas.containsKey(dist) || !areas.get(dist)[2].equals(city)
                || city == null || !areas.containsKey(city) || !areas.get(city)[2].equals(prov)) {
            return fail("请选择所在地区");
        }
        if (p.get("userName") == null) {
            return fail("请填写收货人");
        }
        if (p.get("mobile") == null) {
            return fail("请填写手机号");
        }
        if (p.get("address") == null) {
            return fail("请填写详细地址");
        }
        boolean added = a == null;
        if (added) {
            a = new Address();
            a.id = nextAddressId++;
            a.user = user;
            a.isDefault = addressesOf(user).isEmpty();
            addresses.add(a);
        }
        a.province = prov;
        a.city = city;
        a.district = dist;
        a.street = p.get("address");
        a.name = p.get("userName");
        a.mobile = p.get("mobile");
        a.zipcode = p.get("zipcode") == null ? "" : p.get("zipcode");
        a.email = p.get("email") == null ? "" : p.get("email");
        return ok(added ? "添加成功" : "修改成功");
    }

    private Map<String, Object> modifyAddress(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("userID")), p.get("address_id"));
        return a == null ? fail("地址不存在") : saveAddress(p, a);
    }

    private Map<String, Object> getDefault(String user) {
        List<Address> list = addressesOf(user == null ? "" : user);
        return list.isEmpty() ? fail("没有数据") : ok("", "data", List.of(addressRow(list.get(0))));
    }

    private Map<String, Object> deleteAddress(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("userID")), p.get("addressID"));
        if (a == null) {
            return fail("地址不存在");
        }
        addresses.remove(a);
        List<Address> rest = addressesOf(a.user);
        if (a.isDefault && !rest.isEmpty()) {
            rest.get(0).isDefault = true;
        }
        return ok("删除成功");
    }

    private Map<String, Object> setDefault(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("userID")), p.get("addressID"));
        if (a == null) {
            return fail("地址不存在");
        }
        for (Address other : addressesOf(a.user)) {
            other.isDefault = other == a;
        }
        return ok("设置成功");
    }

    private Map<String, Object> addressDetail(Map<String, String> p) {
        Address a = address(String.valueOf(p.get("userID")), p.get("addressID"));
        if (a == null) {
            return fail("地址不存在");
        }
        return ok("", "data", List.of(obj("address_id", String.valueOf(a.id), "username", a.name, "mobile", a.mobile,
                "address", a.street, "province", a.province, "city", a.city, "district", a.district,
                "zipcode", a.zipcode, "email", a.email)));
    }

    private Map<String, Object> areaList(String parent) {
        List<Object> data = new ArrayList<Object>();
        for (String[] a : areas.values()) {
            if (a[2].equals(parent)) {
                data.add(obj("AREACODE", a[0], "AREANAME", a[1]));
            }
        }
        return data.isEmpty() ? fail("地区不存在") : ok("", "data", data);
    }

    private Map<String, Object> areaByCode(String code) {
        if (code == null || !areas.containsKey(code)) {
            return fail("地区不存在");
        }
        String name = "";
        for (String[] a = areas.get(code); a != null; a = areas.get(a[2])) {
            name = a[1] + name;
        }
        return ok("", "data", List.of(obj("wholeName", name)));
    }

    // ---- order.asmx

    private Map<String, Object> invoiceList() {
        List<Object> data = new ArrayList<Object>();
        for (String invoice : invoices) {
            data.add(obj("invoice", invoice));
        }
        return ok("", "data", data);
    }

    /** The province's fee (or the default), none from the free threshold, plus the COD surcharge. */
    private BigDecimal deliveryFee(BigDecimal goodsTotal, boolean cod, String areaCode) {
        BigDecimal fee = fees.get(areaCode.substring(0, 2) + "0000");
        BigDecimal result = goodsTotal.compareTo(freeFrom) >= 0 ? BigDecimal.ZERO : fee == null ? fees.get("*") : fee;
        return cod ? result.add(codFee) : result;
    }

    private Map<String, Object> deliveryFee(Map<String, String> p) {
        if (p.get("AreaCode") == null || !areas.containsKey(p.get("AreaCode"))) {
            return fail("地区不存在");
        }
        BigDecimal total = decimal(p.get("totalMoney"));
        return ok("", "data", obj("deliveryFee", money(deliveryFee(total, "1".equals(p.get("payType")), p.get("AreaCode")))));
    }

    /** Goods outside the discount rule: the ids the cart marks as "no discount". */
    private static boolean excluded(String goodsId) {
        return goodsId.startsWith("e") || goodsId.startsWith("fe") || goodsId.startsWith("ND");
    }

    /** The discounted goods total: the rule's rate on the covered goods once they reach its threshold. */
    private BigDecimal discounted(BigDecimal total, BigDecimal excludedTotal) {
        BigDecimal covered = total.subtract(excludedTotal);
        if (covered.compareTo(discountFrom) < 0) {
            return total;
        }
        return covered.multiply(discountRate).add(excludedTotal).setScale(2, RoundingMode.HALF_UP);
    }

    private Map<String, Object> discounts(Map<String, String> p) {
        BigDecimal total = decimal(p.get("orderMoney"));
        List<Line> lines = lines(p.get("goodsIDList"), p.get("goodsNumList"), null, null);
        if (lines == null || lines.isEmpty() || total.signum() <= 0) {
            return ok("", "data", obj("discountsInfo", "", "limitOrderMoney", money(discountFrom),
                    "discountedOrderMoney", "0.00", "discountsRate", "1"));
        }
        BigDecimal excludedTotal = BigDecimal.ZERO;
        for (Line l : lines) {
            if (excluded(l.goods.id)) {
                excludedTotal = excludedTotal.add(l.unitPrice.multiply(BigDecimal.valueOf(l.qty)));
            }
        }
        excludedTotal = excludedTotal.min(total);
        BigDecimal covered = total.subtract(excludedTotal);
        String rate = discountRate.multiply(BigDecimal.TEN).stripTrailingZeros().toPlainString();
        boolean reached = covered.compareTo(discountFrom) >= 0;
        String info = reached ? "已满" + money(discountFrom) + "元，享" + rate + "折"
                : "还差" + money(discountFrom.subtract(covered)) + "元可享" + rate + "折";
        return ok("", "data", obj("discountsInfo", info, "limitOrderMoney", money(discountFrom),
                "discountedOrderMoney", money(discounted(total, excludedTotal)),
                "discountsRate", reached ? discountRate.toPlainString() : "1"));
    }

    /**
     * The cart lines of a recID list (plain goods ids, or box tokens like 罐装1{g1|2,g2|1}) with
     * their quantities, weights and styles; null when a goods id is unknown.
     */
    private List<Line> lines(String recId, String numbers, String weights, String styles) {
        List<Line> lines = new ArrayList<Line>();
        if (recId == null) {
            return lines;
        }
        List<String> tokens = topLevel(recId);
        String[] qty = numbers == null ? new String[0] : numbers.split(",");
        String[] weight = weights == null ? new String[0] : weights.split(",");
        String[] style = styles == null ? new String[0] : styles.split(",");
        for (int i = 0; i < tokens.size(); i++) {
            String token = tokens.get(i);
            int rowQty = i < qty.length ? toInt(qty[i]) : 1;
            if (token.contains("{")) {
                for (String member : token.substring(token.indexOf('{') + 1, token.lastIndexOf('}')).split(",")) {
                    String[] m = member.split("\\|");
                    Line l = line(m[0], rowQty * (m.length > 1 ? toInt(m[1]) : 1), 0, null);
                    if (l == null) {
                        return null;
                    }
                    lines.add(l);
                }
            } else {
                Line l = line(token, rowQty, i < weight.length ? toInt(weight[i]) : 0,
                        i < style.length && !"null".equals(style[i]) ? style[i] : "");
                if (l == null) {
                    return null;
                }
                lines.add(l);
            }
        }
        return lines;
    }

    private Line line(String goodsId, int qty, int weight, String style) {
        Goods g = goods.get(goodsId);
        if (g == null || qty <= 0) {
            return null;
        }
        Line l = new Line();
        l.goods = g;
        l.qty = qty;
        l.weight = weight;
        l.style = style == null ? "" : style;
        l.unitPrice = qty >= g.bulkFrom ? g.bulkPrice : g.price;
        for (String[] w : g.weights) {
            if (w[0].equals(String.valueOf(weight)) && (l.style.isEmpty() || l.style.equals(w[2]))) {
                l.unitPrice = new BigDecimal(w[1]);
                l.style = w[2];
            }
        }
        return l;
    }

    private static List<String> topLevel(String list) {
        List<String> tokens = new ArrayList<String>();
        int depth = 0, start = 0;
        for (int i = 0; i <= list.length(); i++) {
            char c = i == list.length() ? ',' : list.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                if (i > start) {
                    tokens.add(list.substring(start, i));
                }
                start = i + 1;
            }
        }
        return tokens;
    }

    private Map<String, Object> orderAdd(Map<String, String> p) {
        User u = users.get(p.get("userID"));
        if (u == null) {
            return fail("请先登录");
        }
        if (p.get("addressID") == null || !areas.containsKey(p.get("addressID")) || p.get("AddressDetail") == null
                || p.get("ReceiveName") == null) {
            return fail("请填写收货地址");
        }
        List<Line> lines = lines(p.get("recID"), p.get("goodsNumber"), p.get("goodsWeight"), p.get("styleName"));
        if (lines == null || lines.isEmpty()) {
            return fail("商品不存在");
        }
        Map<Goods, Integer> wanted = new HashMap<Goods, Integer>();
        for (Line l : lines) {
            wanted.merge(l.goods, l.qty, Integer::sum);
        }
        for (Map.Entry<Goods, Integer> w : wanted.entrySet()) {
            if (w.getKey().stock < w.getValue()) {
                return fail("商品库存不足：" + w.getKey().name);
            }
        }
        Order o = new Order();
        o.id = nextOrderId++;
        o.sn = "A" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + String.format(Locale.US, "%05d", o.id);
        o.user = u.phone;
        o.name = p.get("ReceiveName");
        o.mobile = p.get("ReceiveCellPhone");
        o.areaCode = p.get("addressID");
        o.street = p.get("AddressDetail");
        o.postcode = nonNull(p.get("ReceivePostCode"));
        o.note = nonNull(p.get("postscript"));
        o.invoiceTitle = nonNull(p.get("invoice_title"));
        o.taxCode = nonNull(p.get("taxCode"));
        o.invoiceContent = nonNull(p.get("invoice_cotent"));
        o.payType = "2".equals(p.get("PayType")) ? "货到付款" : "在线支付";
        o.box = "1".equals(p.get("IfPackGoodsList"));
        o.sendDate = nonNull(p.get("sendDate"));
        o.time = now();
        BigDecimal total = BigDecimal.ZERO, excludedTotal = BigDecimal.ZERO;
        for (Line l : lines) {
            BigDecimal sum = l.unitPrice.multiply(BigDecimal.valueOf(l.qty));
            total = total.add(sum);
            if (excluded(l.goods.id)) {
                excludedTotal = excludedTotal.add(sum);
            }
            l.goods.stock -= l.qty;
            l.goods.sales += l.qty;
            o.lines.add(l);
        }
        o.goodsAmount = total;
        o.discounted = discounted(total, excludedTotal);
        o.fee = deliveryFee(total, o.payType.equals("货到付款"), o.areaCode);
        o.status = o.payType.equals("货到付款") ? "配货" : "未付款";
        o.events.add(new String[]{o.time, "订单已提交，" + o.payType});
        if (o.status.equals("配货")) {
            o.events.add(new String[]{o.time, "仓库正在配货"});
        }
        orders.add(0, o);
        return ok("订单提交成功", "data", obj("order_sn", o.sn, "order_amount", money(o.amount()), "order_id", String.valueOf(o.id)));
    }

    private Order order(String user, String sn) {
        for (Order o : orders) {
            if (o.sn.equals(sn) && o.user.equals(user)) {
                return o;
            }
        }
        return null;
    }

    private static boolean archived(Order o) {
        return o.status.equals("已完成") || o.status.equals("已取消");
    }

    private Map<String, Object> ordersList(Map<String, String> p, boolean history) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders) {
            if (o.user.equals(p.get("userID")) && archived(o) == history) {
                list.add(o);
            }
        }
        List<Object> info = new ArrayList<Object>();
        for (Order o : page(list, p.get("page"), p.get("pageSize"))) {
            List<String> thumbs = new ArrayList<String>();
            for (Line l : o.lines) {
                thumbs.add(IMG + l.goods.image);
            }
            info.add(obj("order_id", String.valueOf(o.id), "order_sn", o.sn, "oreder_amount", money(o.amount()),
                    "add_time", o.time, "order_status", o.status, "goods_thumb", String.join(",", thumbs), "userid", o.user));
        }
        return ok("", "data", obj("count", String.valueOf(list.size()), "info", info));
    }

    private Map<String, Object> orderDetail(Map<String, String> p, boolean history) {
        Order o = order(String.valueOf(p.get("userID")), p.get("orderID"));
        if (o == null || archived(o) != history) {
            return fail("订单不存在");
        }
        List<Object> goodsInfo = new ArrayList<Object>();
        boolean eyGoods = false;
        for (Line l : o.lines) {
            goodsInfo.add(obj("goods_thumb", IMG + l.goods.image, "goods_id", l.goods.id, "goods_name", l.goods.name,
                    "goods_number", String.valueOf(l.qty), "goods_price", money(l.unitPrice), "goodsWeight", String.valueOf(l.weight),
                    "isThirdPartyMerchants", l.goods.thirdName.isEmpty() ? "0" : "1", "ThirdPartyMerchantsName", l.goods.thirdName,
                    "styleName", l.style));
            eyGoods |= l.goods.id.startsWith("e") || l.goods.id.startsWith("fe");
        }
        return ok("", "data", List.of(obj("goods_info", goodsInfo, "PayName", o.payType, "onlinePayMoney", money(o.due()),
                "address", o.street, "name", o.name, "mobile", o.mobile, "order_sn", o.sn, "user_id", o.user,
                "order_status", o.status, "postscript", o.note, "order_amount", money(o.amount()),
                "ReceiveableMoney", money(o.due()), "shipping_fee", money(o.fee), "invoice_title", o.invoiceTitle,
                "taxCode", o.taxCode, "invoice_content", o.invoiceContent, "pay_time", "",
                "ifHaveEYgoodsByOrder", eyGoods ? 1 : 0)));
    }

    private Map<String, Object> orderTrack(Map<String, String> p) {
        Order o = order(String.valueOf(p.get("userID")), p.get("orderID"));
        return o == null ? fail("订单不存在") : ok("", "data", obj("scan_infos", Pages.track(o)));
    }

    private Map<String, Object> ledger(String user, boolean yfk) {
        User u = user == null ? null : users.get(user);
        if (u == null) {
            return yfk ? obj("status", 1, "msg", "", "data", List.of(), "eProductAmount", "") : fail("用户不存在");
        }
        List<Object> data = new ArrayList<Object>(yfk ? u.yfkLedger : u.eyuanLedger);
        if (!yfk) {
            return ok("", "data", data);
        }
        Map<String, Object> r = obj("status", 1, "msg", "", "data", data, "eProductAmount", u.yg);
        if (!u.yg.isEmpty()) {
            r.put("eProductSN", "g2001");
            r.put("eProductCaption", u.yg.equals("0") ? "您已开通一条龙服务" : "一条龙服务：" + u.yg + "元，可用预付款一键购买");
        }
        return r;
    }

    private Map<String, Object> balance(String user) {
        User u = user == null ? null : users.get(user);
        return u == null ? fail("用户不存在") : ok("", "data", List.of(obj("eyuan", money(u.eyuan), "yfk", money(u.yfk))));
    }

    private void credit(User u, boolean yfk, BigDecimal amount, String memo) {
        if (yfk) {
            u.yfk = u.yfk.add(amount);
        } else {
            u.eyuan = u.eyuan.add(amount);
        }
        (yfk ? u.yfkLedger : u.eyuanLedger).add(0, obj("type", amount.signum() < 0 ? "支出" : "收入",
                "money", money(amount.abs()), "createDate", now(), "memo", memo));
    }

    private Map<String, Object> eyYfkPay(Map<String, String> p) {
        Order o = null;
        for (Order each : orders) {
            if (each.sn.equals(p.get("orderSN"))) {
                o = each;
            }
        }
        if (o == null) {
            return fail("订单不存在");
        }
        User u = users.get(o.user);
        BigDecimal ey = decimal(p.get("eyuan")), yfk = decimal(p.get("yfk"));
        if (ey.signum() < 0 || yfk.signum() < 0 || ey.add(yfk).compareTo(o.due()) > 0) {
            return fail("支付金额有误");
        }
        if (ey.signum() > 0) {
            for (Line l : o.lines) {
                if (l.goods.id.startsWith("e") || l.goods.id.startsWith("fe")) {
                    return fail("订单中有不能使用E元支付的商品");
                }
            }
        }
        if (ey.compareTo(u.eyuan) > 0) {
            return fail("E元余额不足");
        }
        if (yfk.compareTo(u.yfk) > 0) {
            return fail("预付款余额不足");
        }
        if (ey.signum() > 0) {
            credit(u, false, ey.negate(), "订单" + o.sn + "支付");
            o.paidEyuan = o.paidEyuan.add(ey);
        }
        if (yfk.signum() > 0) {
            credit(u, true, yfk.negate(), "订单" + o.sn + "支付");
            o.paidYfk = o.paidYfk.add(yfk);
        }
        if (o.due().signum() == 0 && o.status.equals("未付款")) {
            o.status = "配货";
            o.events.add(new String[]{now(), "订单已付款，仓库正在配货"});
        }
        return ok("支付成功");
    }

    private Map<String, Object> rebuy(Map<String, String> p) {
        Order o = null;
        for (Order each : orders) {
            if (each.sn.equals(p.get("ordersn"))) {
                o = each;
            }
        }
        if (o == null) {
            return fail("订单不存在");
        }
        List<Object> data = new ArrayList<Object>();
        for (Line l : o.lines) {
            Goods g = l.goods;
            if (g.stock <= 0) {
                continue;
            }
            boolean byWeight = l.weight > 0;
            data.add(obj("goods_id", g.id, "goods_name", g.name, "img_url", IMG + g.image, "goods_amount", String.valueOf(l.qty),
                    "goods_price", money(byWeight ? l.unitPrice : g.price), "goods_limitNum", byWeight ? "9999" : String.valueOf(g.bulkFrom),
                    "goods_limitPrice", money(byWeight ? l.unitPrice : g.bulkPrice), "goodsWeight", String.valueOf(l.weight),
                    "styleName", l.style, "isThirdPartyMerchants", g.thirdName.isEmpty() ? "0" : "1",
                    "ThirdPartyMerchantsName", g.thirdName, "stockNum", String.valueOf(g.stock)));
        }
        return ok("", "data", data);
    }

    private Map<String, Object> createYGOrder(Map<String, String> p) {
        User u = p.get("userID") == null ? null : users.get(p.get("userID"));
        if (u == null) {
            return fail("用户不存在");
        }
        if (u.yg.isEmpty() || u.yg.equals("0")) {
            return fail("没有可购买的服务");
        }
        BigDecimal price = new BigDecimal(u.yg);
        if (price.compareTo(u.yfk) > 0) {
            return fail("预付款余额不足");
        }
        credit(u, true, price.negate(), "一键购买一条龙服务(" + p.get("OrderType") + ")");
        u.yg = "0";
        return ok("下单成功");
    }

    /** Records the pay type and the balances to use; payment itself is a billing service not rebuilt here. */
    private Map<String, Object> updatePayType(Map<String, String> p) {
        for (Order o : orders) {
            if (o.sn.equals(p.get("ordersn"))) {
                if (!o.status.equals("未付款")) {
                    return fail("订单无需支付");
                }
                o.payType = "在线支付";
                return ok("支付方式已更新");
            }
        }
        return fail("订单不存在");
    }

    // ---- helpers

    private static Map<String, Object> ok(String msg, Object... more) {
        Map<String, Object> r = obj("status", 1, "msg", msg);
        r.putAll(obj(more));
        return r;
    }

    private static Map<String, Object> fail(String msg) {
        return obj("status", 0, "msg", msg);
    }

    private List<Object> rows(List<Goods> list) {
        List<Object> rows = new ArrayList<Object>();
        for (Goods g : list) {
            rows.add(obj("goods_id", g.id, "goods_name", g.name, "sort_desc", g.desc, "goods_thumb", IMG + g.image,
                    "shop_price", money(g.price), "preferential", String.valueOf(g.bulkFrom)));
        }
        return rows;
    }

    /** newproduct_down, price_up, price_down or popularity_down; anything else sorts newest first. */
    private static void sort(List<Goods> list, String orderBy) {
        Comparator<Goods> newest = (a, b) -> b.added - a.added;
        switch (orderBy == null ? "" : orderBy) {
            case "price_up": list.sort(Comparator.comparing((Goods g) -> g.price).thenComparing(newest)); break;
            case "price_down": list.sort(Comparator.comparing((Goods g) -> g.price).reversed().thenComparing(newest)); break;
            case "popularity_down": list.sort(Comparator.comparingInt((Goods g) -> -g.sales).thenComparing(newest)); break;
            default: list.sort(newest);
        }
    }

    private static <T> List<T> page(List<T> list, String page, String size) {
        int n = Math.max(1, toInt(page)), s = toInt(size) > 0 ? toInt(size) : 10;
        int from = Math.min(list.size(), (n - 1) * s);
        return list.subList(from, Math.min(list.size(), from + s));
    }

    private String categoryName(String id) {
        for (String[] c : categories) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return "";
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? toInt(x[i]) : 0) - (i < y.length ? toInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The password form the app's Login sends: MD5, lower-case hex. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
