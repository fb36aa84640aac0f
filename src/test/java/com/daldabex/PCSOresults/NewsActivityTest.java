/*
 * Opens LottoNewsActivity and checks its list of news posts. Rows are inflated straight from the
 * list's adapter, and each item behind a row is a NewsModel. Tapping a row starts NewsActivity
 * with the post's fields as string extras. open() catches that intent and builds the detail screen
 * from it, so the data passes from the list to the detail exactly as the app hands it over. The
 * detail's Like, Share and Read more controls and both screens' menus are then exercised.
 */
package com.daldabex.PCSOresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news list and the detail screen that an item opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    /**
     * Rebuilt for each test method, along with the list view read from it.
     */
    private final LottoNewsActivity list =
            Robolectric.buildActivity(LottoNewsActivity.class).setup().get();
    private final ListView items = list.findViewById(R.id.list_latest_news);

    private View row(int position) {
        // A null convertView makes the adapter inflate a new row on every call, so each row() call
        // returns a separate view.
        return items.getAdapter().getView(position, null, items);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private NewsActivity open(int position) {
        // The shadow records the startActivity call the item click makes. getNextStartedActivity
        // then takes that intent off the queue.
        shadowOf(items).performItemClick(position);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is built from the very intent the list produced.
        return Robolectric.buildActivity(NewsActivity.class, detail).setup().get();
    }

    @Test
    public void listShowsEveryItemWithThumbnailTitleDateAndLikes() {
        ListAdapter adapter = items.getAdapter();
        // The list holds 30 posts. Every row's title and subtitle must match its NewsModel's title
        // and date.
        assertEquals(30, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            NewsModel item = (NewsModel) adapter.getItem(i);
            assertEquals(item.getTitle(), text(row(i), R.id.tv_title));
            assertEquals(item.getDate(), text(row(i), R.id.tv_subtitle));
        }

        View first = row(0);
        assertEquals("Bislig District Hospital Receives P18.8M Worth Medical Equipment from PCSO",
                text(first, R.id.tv_title));
        // The first row's likes label is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.tv_likes).getVisibility());
        // The first row's image has no background, while the second row's image gets the
        // placeholder logo as its background.
        assertNull(first.findViewById(R.id.imageView).getBackground());
        assertEquals(R.drawable.pcso_logo_placeholder,
                shadowOf(row(1).findViewById(R.id.imageView).getBackground()).getCreatedFromResId());
        TextView likes = row(5).findViewById(R.id.tv_likes);
        assertEquals("14 likes", likes.getText().toString());
        // A shown likes count reads "<n> likes" in blue; row 5 has 14.
        assertEquals(Color.BLUE, likes.getCurrentTextColor());
    }

    @Test
    public void tappingAnItemOpensTheDetailWithItsExtras() {
        shadowOf(items).performItemClick(5);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), detail.getComponent().getClassName());
        // Item 5's extras carry its fields as strings, including likes "14" and news_imageNews
        // "9095". The detail screen reads these same extras later.
        assertEquals("PCSO Holds Medical and Dental Mission in Batangas Despite Heavy Rains",
                detail.getStringExtra("news_title"));
        assertEquals("September 24, 2019", detail.getStringExtra("news_date"));
        assertTrue(detail.getStringExtra("news_excerpt").startsWith("Alitagtag, Batangas."));
        assertEquals("Roberto T. Buado, Jr.", detail.getStringExtra("news_author"));
        assertEquals("14", detail.getStringExtra("news_likes"));
        assertEquals("9095", detail.getStringExtra("news_imageNews"));
        assertEquals("https://i.imgur.com/qITPDjK.jpg", detail.getStringExtra("news_imageUrl"));
    }

    @Test
    public void detailShowsThePostAndLikesSharesAndOpensIt() {
        NewsActivity post = open(5);
        View page = post.getWindow().getDecorView();
        assertEquals("PCSO Holds Medical and Dental Mission in Batangas Despite Heavy Rains",
                text(page, R.id.primaryNewsTitle));
        assertEquals("September 24, 2019", text(page, R.id.primaryNewsDate));
        assertTrue(text(page, R.id.primaryNewsExcerpt).startsWith("Alitagtag"));
        assertEquals("By Roberto T. Buado, Jr.", text(page, R.id.primaryNewsAuthor));
        assertEquals("14 likes", text(page, R.id.primaryNewsLikes));

        // Each Like tap adds one to the count, which starts from the likes extra: 14, then 15,
        // then 16.
        Screens.tap(post, "Like");
        assertEquals("15 likes", text(page, R.id.primaryNewsLikes));
        Screens.tap(post, "Like");
        assertEquals("16 likes", text(page, R.id.primaryNewsLikes));

        Screens.tap(post, "Share");
        // The shared text and the Read more link are the same address, and both end with the
        // post's news_imageNews value, 9095.
        assertEquals("https://www.pcso.gov.ph/ReadPost.aspx?read=9095", Screens.shared(post));
        Screens.tap(post, "Read more");
        Intent read = shadowOf(post).getNextStartedActivity();
        // Read more opens the address with ACTION_VIEW rather than inside the app.
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("https://www.pcso.gov.ph/ReadPost.aspx?read=9095", read.getDataString());
    }

    @Test
    public void detailWithoutAuthorOrImageHidesTheBylineAndShowsThePlaceholder() {
        NewsActivity post = open(1);
        View page = post.getWindow().getDecorView();
        // Item 1 has no author, so its byline is hidden; with no image it shows the placeholder
        // logo, and its likes read 0.
        assertEquals(View.GONE, post.findViewById(R.id.primaryNewsAuthor).getVisibility());
        assertEquals("0 likes", text(page, R.id.primaryNewsLikes));
        assertEquals(R.drawable.pcso_logo_placeholder,
                shadowOf(post.findViewById(R.id.primaryNewsImage).getBackground()).getCreatedFromResId());
    }

    @Test
    public void bothMenusOpenTheOtherScreensAndShareTheApp() {
        NewsActivity post = open(0);
        // The list and the detail must both navigate the same way from their menus, and both
        // finish on Up.
        for (AppCompatActivity screen : new AppCompatActivity[] {list, post}) {
            Screens.assertMenuNavigates(screen, ResultsActivity.class, ResultsActivity.class);
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
    }
}
