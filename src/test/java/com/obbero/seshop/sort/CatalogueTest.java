/*
 * Robolectric tests that drive the catalogue screens: the category grid, a category's goods list
 * with its sort buttons and paging, keyword and full-text search lists, the gift-box list, and the
 * all-goods web page whose links open native screens. Each test builds its screen through
 * TestShop.open with an intent from TestShop.to, then checks the intents it starts, its toasts and
 * the goods ids its list shows. Checks on rows or toasts that a reply fills in go through
 * TestShop.await rather than asserting at once. The hot and recent search fragments have no
 * activity of their own, so host puts them into a HomeActivity first.
 */
package com.obbero.seshop.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.obbero.seshop.R;
import com.obbero.seshop.TestShop;
import static com.obbero.seshop.TestShop.open;
import static com.obbero.seshop.TestShop.to;
import com.obbero.seshop.dao.SearchHistory;
import com.obbero.seshop.home.AllShopActivity;
import com.obbero.seshop.home.GoodsListActivity;
import com.obbero.seshop.home.HomeActivity;
import com.obbero.seshop.home.SearchListActivity;
import com.obbero.seshop.home.TeaGiftBoxesListActivity;
import com.obbero.seshop.home.goodsDetailActivity;
import com.obbero.seshop.mine.MyCollectionActivity;
import com.obbero.seshop.search.HotSearchFragment;
import com.obbero.seshop.search.RecentlySearchFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void start() throws Exception {
        // Runs before every test; tests that read SearchHistory still delete its rows themselves
        // before they start.
        TestShop.fresh();
    }

    /** The goods ids a goods list shows, in order (the list's first row is the pull header). */
    private static List<String> rows(Activity screen, int list) {
        // The stub list carries a header row, so the adapter counts one more than the goods: with
        // 4 goods getCount is 5, the loop runs i = 0..3 and reads positions 1..4. Each item is a
        // HashMap, and a row without a goods_id throws NullPointerException.
        ListView view = ((PullToRefreshListView) screen.findViewById(list)).getRefreshableView();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < view.getAdapter().getCount() - 1; i++) {
            ids.add(((java.util.HashMap<?, ?>) view.getAdapter().getItem(i + 1)).get("goods_id").toString());
        }
        return ids;
    }

    /**
     * Waits for an exact count, so a list that grows past it never satisfies the wait.
     */
    private static void awaitRows(Activity screen, int list, int count) {
        TestShop.await(() -> rows(screen, list).size() == count);
    }

    @Test
    public void allCategoriesOpenTheirGoods() {
        AllShopActivity all = open(AllShopActivity.class, to(AllShopActivity.class));
        GridView grid = all.findViewById(R.id.classif_gridview);
        // The grid is filled by a reply, so the test waits for its three cells before clicking.
        TestShop.await(() -> grid.getAdapter().getCount() == 3);
        // Cell 2 is the third category, which must carry keyword 食材 and catId 3 to the goods
        // screen.
        shadowOf(grid).performItemClick(2);
        Intent goods = shadowOf(all).getNextStartedActivity();
        assertEquals("食材", goods.getStringExtra("keyWord"));
        assertEquals("3", goods.getStringExtra("catId"));
    }

    @Test
    public void categoryGoodsSortPageAndOpen() {
        ClassIficationActivity goods = open(ClassIficationActivity.class,
                to(ClassIficationActivity.class).putExtra("keyWord", "茶叶").putExtra("catId", "1"));
        // Category 1's first page holds four goods, newest id first.
        awaitRows(goods, R.id.classif_details, 4);
        assertEquals(List.of("e1004", "g1003", "g1002", "g1001"), rows(goods, R.id.classif_details));

        // The refresh view passed is null, so this works only while the activity's handler ignores
        // its argument; an empty next page shows the 暂无数据 toast.
        goods.onPullUpToRefresh(null);
        TestShop.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        goods.findViewById(R.id.classif_img2).performClick();
        // The first click of classif_img2 gives one order and the second gives its exact reverse,
        // so the button toggles direction.
        TestShop.await(() -> rows(goods, R.id.classif_details).equals(List.of("g1001", "g1003", "g1002", "e1004")));
        goods.findViewById(R.id.classif_img2).performClick();
        TestShop.await(() -> rows(goods, R.id.classif_details).equals(List.of("e1004", "g1002", "g1003", "g1001")));

        // classif_img3 gives the same order as the first classif_img2 click, leaving g1001 at the
        // top.
        goods.findViewById(R.id.classif_img3).performClick();
        TestShop.await(() -> rows(goods, R.id.classif_details).equals(List.of("g1001", "g1003", "g1002", "e1004")));

        ListView list = ((PullToRefreshListView) goods.findViewById(R.id.classif_details)).getRefreshableView();
        // Position 1 is the first goods row, because position 0 is the header; after the
        // classif_img3 sort that row is g1001.
        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(goodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g1001", detail.getStringExtra("goodsSN"));
    }

    @Test
    public void keywordSearchFromHistoryIsRemembered() {
        // Emptied so that get(0) below can only be the row this search saves.
        DataSupport.deleteAll(SearchHistory.class);
        ClassIficationActivity goods = open(ClassIficationActivity.class,
                to(ClassIficationActivity.class).putExtra("keyWord", "大米").putExtra("action", "history"));
        awaitRows(goods, R.id.classif_details, 1);
        assertEquals("g3001", rows(goods, R.id.classif_details).get(0));
        assertEquals("大米", DataSupport.findAll(SearchHistory.class).get(0).getText());
    }

    @Test
    public void allGoodsPageLinksOpenOneScreen() {
        // With no keyword extras the screen shows the web page instead, and its sort bar stays
        // hidden.
        ClassIficationActivity all = open(ClassIficationActivity.class, to(ClassIficationActivity.class));
        WebView web = all.findViewById(R.id.MyWebView);
        // The page is loaded with loadDataWithBaseURL, so the test waits until the shadow records
        // a call before reading the data.
        TestShop.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("isAndroid = true"));
        assertEquals(View.GONE, all.findViewById(R.id.layout_sort).getVisibility());

        // The client is called directly, without a page load; a GoodsDetail link with an sn must
        // start exactly one goodsDetailActivity, which the null check on the next queued intent
        // confirms.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/shop/Goods/GoodsDetail.aspx?sn=g2001");
        assertEquals(goodsDetailActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(all).getNextStartedActivity());
        // A category_N.htm link opens the native goods list instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/category_2.htm");
        assertEquals(GoodsListActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListPages() {
        SearchListActivity search = open(SearchListActivity.class, to(SearchListActivity.class).putExtra("keyWord", "龙井"));
        awaitRows(search, R.id.lv_shop_list, 4);
        // The second page is empty, so pulling up shows the no-data toast and the four rows stay.
        search.onPullUpToRefresh(null);
        TestShop.await(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        search.onPullDownToRefresh(null);
        // a layout pass before the reply arrives
        ((PullToRefreshListView) search.findViewById(R.id.lv_shop_list)).getRefreshableView().layout(0, 0, 100, 100);
        awaitRows(search, R.id.lv_shop_list, 4);
        // With the header at 0, position 4 is the fourth and last goods row, g1001.
        shadowOf(((PullToRefreshListView) search.findViewById(R.id.lv_shop_list)).getRefreshableView()).performItemClick(4);
        assertEquals("g1001", shadowOf(search).getNextStartedActivity().getStringExtra("goodsSN"));
    }

    @Test
    public void giftBoxesListAndItsLastPage() {
        // type is put as an int extra, and it selects the two gift boxes g2002 and g2001.
        TeaGiftBoxesListActivity boxes = open(TeaGiftBoxesListActivity.class, to(TeaGiftBoxesListActivity.class).putExtra("type", 2));
        awaitRows(boxes, R.id.lv_shop_list, 2);
        assertEquals(List.of("g2002", "g2001"), rows(boxes, R.id.lv_shop_list));
        boxes.onPullDownToRefresh(null);
        // a layout pass before the reply arrives
        ((PullToRefreshListView) boxes.findViewById(R.id.lv_shop_list)).getRefreshableView().layout(0, 0, 100, 100);
        awaitRows(boxes, R.id.lv_shop_list, 2);
        // On the last page a pull-up shows 没有更多数据了 and leaves the two rows in place rather than
        // clearing them.
        boxes.onPullUpToRefresh(null);
        TestShop.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(boxes, R.id.lv_shop_list).size());
    }

    /**
     * setup runs the activity through create, start and resume; executePendingTransactions then
     * makes the fragment's views exist before any findViewById call.
     */
    private static HomeActivity host(Fragment fragment) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, fragment).commit();
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    @Test
    public void hotKeywordsSearchAndAreRemembered() {
        HomeActivity home = host(new HotSearchFragment());
        GridView grid = home.findViewById(R.id.hot_gridview);
        // Three hot keywords arrive by reply; cell 1 is 礼盒.
        TestShop.await(() -> grid.getAdapter().getCount() == 3);
        shadowOf(grid).performItemClick(1);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals("礼盒", search.getStringExtra("keyWord"));
        // The same history action that keywordSearchFromHistoryIsRemembered shows being saved.
        assertEquals("history", search.getStringExtra("action"));
    }

    @Test
    public void recentSearchesListClearAndFavourites() {
        DataSupport.deleteAll(SearchHistory.class);
        // Saved before the fragment is created, so it starts with the history layout showing.
        SearchHistory saved = new SearchHistory();
        saved.setText("龙井");
        saved.save();
        HomeActivity home = host(new RecentlySearchFragment());
        ListView history = home.findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_yes).getVisibility());
        // A plain ListView with no header, so position 0 is the saved keyword.
        shadowOf(history).performItemClick(0);
        assertEquals("龙井", shadowOf(home).getNextStartedActivity().getStringExtra("keyWord"));

        // Clearing switches to the empty layout and deletes every SearchHistory row.
        home.findViewById(R.id.tv_clear).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_no).getVisibility());
        assertEquals(0, DataSupport.findAll(SearchHistory.class).size());
        home.findViewById(R.id.btn_shoucang).performClick();
        assertEquals(MyCollectionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The tab switch posts work to the main looper, so it is idled before checking the first
        // child of realtabcontent, the page taken after the switch.
        home.toMine();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View homePage = ((android.view.ViewGroup) home.findViewById(R.id.realtabcontent)).getChildAt(0);
        assertEquals(View.GONE, homePage.getVisibility());
        home.findViewById(R.id.btn_suibian).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, homePage.getVisibility());
    }
}
