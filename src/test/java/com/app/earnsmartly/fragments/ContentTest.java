/*
 * Tests of the content screens reached from the drawer: deals, blog, news, FAQ, help, terms,
 * about, shop, browser shortcuts and shop details. Before each test the user earns 7 points and
 * the drawer is opened, so every total must read 7, spaced the way each screen labels it. List
 * tests compare rows by index with the server's seeded content. They then follow a row's click
 * through the started intent and build the target activity from it to check the URL it loaded.
 */
package com.app.earnsmartly.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.earnsmartly.News.DetailArticle;
import com.app.earnsmartly.R;
import com.app.earnsmartly.activities.DrawerActivity;
import com.app.earnsmartly.activities.ShopDetails;
import com.app.earnsmartly.activities.blogdetails;
import com.app.earnsmartly.adapters.DealAdapter;
import com.app.earnsmartly.response.DealsResponse;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContentTest extends DrawerTestBase {

    /** The user holds 7 points. */
    @Before
    public void sevenPoints() {
        // Earning comes before openDrawer so the drawer's screens already see the 7 points.
        earn(user, "3", 7);
        openDrawer();
    }

    private View dealsTab() {
        // Tab 2 is the deals tab, and the Deals page is found among the home fragment's child
        // fragments rather than by view id.
        TabLayout tabs = drawer.findViewById(R.id.tabs_home);
        tabs.getTabAt(2).view.performClick();
        settle();
        Fragment home = drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame_navigation);
        View deals = null;
        // If no child is a Deals page, null is returned and the caller fails on first use.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof Deals) {
                deals = page.getView();
            }
        }
        return deals;
    }

    @Test
    public void dealsTabListsServerDealsAndTotal() {
        View deals = dealsTab();
        assertEquals("Total Points :7", text(deals, R.id.totalPoints));
        RecyclerView list = deals.findViewById(R.id.list_deals);
        assertEquals(3, list.getChildCount());
        // Rows 0 to 2 are all deals, since the first ad row is at 3, so row 2 holds the third
        // seeded deal.
        assertEquals(seed("deals", 2, "dealName"), row(list, 2, R.id.tv_deals_title));
        list.getChildAt(1).performClick();
        // Clicking a deal starts ACTION_VIEW on that deal's dealLink.
        Intent view = nextStarted(drawer);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(seed("deals", 1, "dealLink"), view.getDataString());
    }

    @Test
    public void dealsTabWithNoDealsShowsTheServersMessage() {
        // An empty deals array makes the screen toast the server's "No data found".
        server.content.add("deals", new JsonArray());
        dealsTab();
        assertEquals("No data found", latestToast());
    }

    @Test
    public void eightDealsKeepARowForTheLastDeal() {
        // ads stand at rows 3, 6 and 9, so eight deals need eleven rows
        List<DealsResponse.Data> deals = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            deals.add(new DealsResponse.Data());
        }
        // The adapter is built directly over eight empty Data objects, with no server content.
        DealAdapter adapter = new DealAdapter(drawer, deals);
        assertEquals(11, adapter.getItemCount());
        // Row 10, the last of the eleven, must have view type 1, the type the test expects for the
        // eighth deal.
        assertEquals(1, adapter.getItemViewType(10));
    }

    @Test
    public void blogListsServerPostsAndAPostOpensItsPage() {
        View blog = open(R.id.nav_blog);
        // Blog writes "Total Points :7" with a space before the colon, like deals and about but
        // unlike help, terms and shop.
        assertEquals("Total Points :7", text(blog, R.id.totalPoints));
        RecyclerView list = blog.findViewById(R.id.lstBlog);
        assertEquals(3, list.getChildCount());
        assertEquals(seed("blog", 0, "blog_desc"), row(list, 0, R.id.blogDesc));
        list.getChildAt(2).performClick();
        Intent intent = nextStarted(drawer);
        assertEquals(blogdetails.class.getName(), intent.getComponent().getClassName());
        blogdetails details = Robolectric.buildActivity(blogdetails.class, intent).setup().get();
        // blogdetails must load the third post's bloglink, carried by the click's intent.
        assertEquals(seed("blog", 2, "bloglink"), loadedUrl(details, R.id.blogView));
    }

    @Test
    public void newsListsTheSourcesArticlesAndAnArticleOpens() {
        View news = open(R.id.nav_news);
        RecyclerView list = news.findViewById(R.id.rv_news);
        // News rows appear only after open returns, so until waits for three children before any
        // row is read.
        until(() -> list.getChildCount() == 3);
        assertEquals(seed("news", 1, "title"), row(list, 1, R.id.article_title));
        list.getChildAt(1).performClick();
        Intent intent = nextStarted(drawer);
        assertEquals(DetailArticle.class.getName(), intent.getComponent().getClassName());
        DetailArticle article = Robolectric.buildActivity(DetailArticle.class, intent).setup().get();
        assertEquals(seed("news", 1, "url"), loadedUrl(article, R.id.article_web_view));
    }

    @Test
    public void aPostOrArticleWithoutItsTextStillLists() {
        // With blog_desc removed from the second post and title from the second article, each
        // still lists, showing empty text.
        server.content.getAsJsonArray("blog").get(1).getAsJsonObject().remove("blog_desc");
        server.content.getAsJsonArray("news").get(1).getAsJsonObject().remove("title");
        RecyclerView blog = open(R.id.nav_blog).findViewById(R.id.lstBlog);
        assertEquals(3, blog.getChildCount());
        assertEquals("", row(blog, 1, R.id.blogDesc));
        RecyclerView news = open(R.id.nav_news).findViewById(R.id.rv_news);
        until(() -> news.getChildCount() == 3);
        assertEquals("", row(news, 1, R.id.article_title));
    }

    @Test
    public void faqQuestionOpensItsAnswer() {
        View faq = open(R.id.nav_qna);
        RecyclerView list = faq.findViewById(R.id.fqa_list);
        assertEquals(3, list.getChildCount());
        assertEquals(seed("faq", 1, "question"), row(list, 1, R.id.tvqus));
        // The click goes to the question text; afterwards only row 1's answer layout is visible
        // and row 0's stays hidden.
        list.getChildAt(1).findViewById(R.id.tvqus).performClick();
        settle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.answerlayout).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.answerlayout).getVisibility());
        assertEquals(seed("faq", 1, "answer"), row(list, 1, R.id.tv_answer));
    }

    @Test
    public void emptyFaqShowsItsText() {
        server.content.getAsJsonArray("faq").asList().clear();
        View faq = open(R.id.nav_qna);
        assertEquals(View.VISIBLE, faq.findViewById(R.id.tv_no_answer_list).getVisibility());
        // With no entries, the list gets no adapter at all.
        assertNull(((RecyclerView) faq.findViewById(R.id.fqa_list)).getAdapter());
    }

    @Test
    public void helpTermsAndAboutShowTheirContent() {
        View help = open(R.id.nav_help_material);
        assertEquals("Total Points:7", text(help, R.id.totalPoints));
        help.findViewById(R.id.download_book).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(drawer).getAction());

        View terms = open(R.id.nav_terms_conditions);
        assertEquals("Total Points:7", text(terms, R.id.totalPoints));
        // The terms page's URL only has to contain "terms".
        assertTrue(shadowOf((WebView) terms.findViewById(R.id.WebView_term)).getLastLoadedUrl().contains("terms"));

        View about = open(R.id.nav_About);
        assertEquals("Total Points :7", text(about, R.id.totalPoints));
        assertEquals(seed("about", 0, "appdesc"), text(about, R.id.about));
    }

    @Test
    public void shopShowsTotalAndBrowserShortcutOpensItsPage() {
        View shop = open(R.id.nav_shop_earn);
        assertEquals("Total Points:7", text(shop, R.id.totalPoints));

        NavigationView nav = drawer.findViewById(R.id.nav_view);
        // The browser item starts WebBrowser as its own activity instead of replacing the drawer's
        // fragment.
        drawer.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_web_browser));
        Intent start = nextStarted(drawer);
        assertEquals(WebBrowser.class.getName(), start.getComponent().getClassName());
        WebBrowser browser = Robolectric.buildActivity(WebBrowser.class, start).setup().get();
        settle();
        assertEquals("Total Points:7", text(browser, R.id.totalPoints));
        RecyclerView list = browser.findViewById(R.id.rv_web_shortcuts);
        assertEquals(3, list.getChildCount());
        assertEquals(seed("cueLinks", 1, "app_name"), row(list, 1, R.id.web_name));
        list.getChildAt(1).performClick();
        // The shortcut's intent opens webviewFragment, whose action bar title and loaded URL come
        // from the same cueLinks entry.
        webviewFragment web = Robolectric.buildActivity(webviewFragment.class, nextStarted(browser)).setup().get();
        assertEquals(seed("cueLinks", 1, "app_name"), web.getSupportActionBar().getTitle());
        assertEquals(seed("cueLinks", 1, "generated_link"), loadedUrl(web, R.id.web_View));
    }

    @Test
    public void shopDetailsLoadsTheShopUrl() {
        // ShopDetails reads its URL from the "Shopurl" extra.
        Intent intent = new Intent(drawer, ShopDetails.class).putExtra("Shopurl", seed("cueLinks", 0, "generated_link"));
        ShopDetails shop = Robolectric.buildActivity(ShopDetails.class, intent).setup().get();
        assertEquals(seed("cueLinks", 0, "generated_link"), loadedUrl(shop, R.id.web_View));
    }

    @Test
    public void termsKeepScriptsAfterRotation() {
        // A new controller is needed so recreate can be called, and drawer is reassigned so show
        // acts on this instance.
        ActivityController<DrawerActivity> controller = Robolectric.buildActivity(DrawerActivity.class).setup();
        drawer = controller.get();
        show(R.id.nav_terms_conditions);
        controller.recreate();
        settle();
        // findFirst().get() throws NoSuchElementException if the recreated activity has no
        // TermCondition; its WebView must again have JavaScript enabled and a WebChromeClient set.
        Fragment terms = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TermCondition).findFirst().get();
        WebView web = terms.getView().findViewById(R.id.WebView_term);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(web).getWebChromeClient());
    }
}
