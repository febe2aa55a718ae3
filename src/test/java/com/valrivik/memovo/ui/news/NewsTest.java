/*
 * A Robolectric test of the news screens in the en-rUS locale, run against TestHost's server. It
 * checks that the categories become tabs in order, and that the second tab's page lists its news
 * with dates. It then checks that tapping a row opens NewsDetailActivity with the title, body and
 * date, and that the detail still shows the title after AppContract.NEWS is set to null.
 */
package com.valrivik.memovo.ui.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;
import com.valrivik.memovo.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class NewsTest {

    private static List<String> rows(ListView list) {
        // A ListView only creates row views during layout, so it is measured and laid out at
        // 1080x1920 first. Each row's visible texts are joined with " | ".
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" | ", TestHost.visibleTexts(list.getChildAt(i))));
        }
        return rows;
    }

    private static String text(NewsDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesBecomeTabsAndPagesAndANewsOpensItsDetail() throws Exception {
        TestHost.startServer();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabHost);
        // The tabs are added only after the server answers, so the test waits for at least one
        // tab.
        TestHost.idleUntil(() -> tabs.getChildCount() > 0);
        assertEquals(Arrays.asList("Featured news", "Public Transportation", "Traffic & Road Conditions", "Traffic Provisions"),
                TestHost.visibleTexts(tabs));

        tabs.getChildAt(1).performClick();
        ViewPager pager = activity.findViewById(R.id.pager);
        TestHost.idleUntil(() -> pager.getCurrentItem() == 1);
        // The fragment for page 1 is taken from the pager's adapter to reach its ListView.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        ListView list = page.getView().findViewById(R.id.listViewNews);
        assertEquals(Arrays.asList("Linea 64 attiva tutta la notte | 10/12/2026", "Nuovi orari della linea 85 | 08/12/2026",
                "Biglietti sullo smartphone | 01/12/2026"), rows(list));

        // Position 1 is the second row, "Nuovi orari della linea 85", which the detail checks
        // below expect.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("Nuovi orari della linea 85", text(detail, R.id.newsTitle));
        assertEquals("La linea 85 parte da Piazzale Flaminio e da Viale di Trastevere ogni 15 minuti dalle 5:30 alle 23:30.", text(detail, R.id.newsBody));
        assertEquals("08/12/2026", text(detail, R.id.newsDate));

        // Restored by the system after the process died, the detail has lost the static selection.
        AppContract.NEWS = null;
        detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("Nuovi orari della linea 85", text(detail, R.id.newsTitle));
    }
}
