/*
 * Opens the clock-in ranking from the Mine tab of the home screen and reads its two pages as text
 * rows. rows() lays the window out tall enough for every row to have a view holder. card() turns a
 * row into its rank, or "medal" when the rank text is hidden, then the name and the day count.
 * fragments() collects the MonthlyFragment instances in fragment-manager order: page 0 is this
 * month and page 1 is all time.
 */
package com.taldador.xiaoka.tutor.activity.ranking;

import static com.taldador.xiaoka.tutor.Screens.dialog;
import static com.taldador.xiaoka.tutor.Screens.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.Screens;
import com.taldador.xiaoka.tutor.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The clock-in ranking, opened from Mine. Seeded clock-ins: 学习达人 9 days this month (12 in all), 小小书虫 4 (13), 数学小王子 4 (4), 小明 3 (3), ... */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {
    /**
     * Set once the ranking screen opens; rows() and fragments() read it, so they only work after
     * that.
     */
    private RankingActivity ranking;

    /** Each row of the list as "rank-or-medal name days". */
    private List<String> rows(int page) {
        View root = ranking.getWindow().getDecorView();
        // An exact 360x2000 size binds all six rows at once; with a smaller height, later
        // positions could have no holder and findViewHolderForAdapterPosition would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 2000);
        RecyclerView list = ((MonthlyFragment) fragments().get(page)).recyclerView;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            out.add(card(row));
        }
        return out;
    }

    private static String card(View v) {
        TextView rank = v.findViewById(R.id.tvRanking);
        // A hidden rank text means a medal row, which the top three rows show in the expected
        // lists.
        return (rank.getVisibility() == View.VISIBLE ? rank.getText() : "medal") + " "
                + ((TextView) v.findViewById(R.id.tvUserName)).getText() + " " + ((TextView) v.findViewById(R.id.tvDayCount)).getText();
    }

    private List<Fragment> fragments() {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : ranking.getSupportFragmentManager().getFragments()) {
            if (f instanceof MonthlyFragment) out.add(f);
        }
        return out;
    }

    @Test
    public void rankingFromMineListsMonthAndAllTimeWithMyRankAndRules() throws Exception {
        HomeActivity home = Screens.home();
        // Each idle(500) lets the tab switch and the page loads answer before the next step.
        idle(500);
        home.findViewById(R.id.tab_mine).performClick();
        idle(500);
        home.findViewById(R.id.const_ranking).performClick();
        ranking = Screens.open(RankingActivity.class);
        idle(500);

        // this month: ties on days go to who got there first
        assertEquals("[medal 学习达人 9, medal 数学小王子 4, medal 小小书虫 4, 4 小明 3, 5 天天向上 2, 6 小红 1]", rows(0).toString());
        // The card pinned for the user's own rank has the same views, so card() reads it as well.
        assertEquals("4 小明 3", card(ranking.findViewById(R.id.viewRanking)));
        // pulled up at the end: no second page, the list stays
        RecyclerView list = ((MonthlyFragment) fragments().get(0)).recyclerView;
        Screens.pull(((MonthlyFragment) fragments().get(0)).mRefreshLayout, true);
        idle(500);
        assertEquals(6, list.getAdapter().getItemCount());
        // After the pull, pageNo reads 2 while the count stays at 6, so the next page was asked
        // for but added no rows.
        assertEquals(2, ((MonthlyFragment) fragments().get(0)).pageNo);

        // all time
        Screens.text(ranking.magicIndicator, "累计排行榜").performClick();
        idle(500);
        // Switching to the all-time tab makes the grand-total card visible.
        assertEquals(View.VISIBLE, ranking.llGrandTotal.getVisibility());
        assertEquals("4 小明 3", card(ranking.findViewById(R.id.viewGrandTotal)));
        // On this page 13 beats 12, so the order follows the all-time counts, not this month's.
        assertEquals("[medal 小小书虫 13, medal 学习达人 12, medal 数学小王子 4, 4 小明 3, 5 天天向上 2, 6 小红 1]", rows(1).toString());

        // the rules, with the share reward the banner offers
        ranking.findViewById(R.id.tvRankingUp).performClick();
        idle(500);
        // The rules dialog must show the reward rule.
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.tv_reward_rule).getVisibility());
    }
}
