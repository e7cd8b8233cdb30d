/*
 * Binds leaderboard rows, filling one item_ranking_list view per RankingListInfoBean with a rank
 * badge, avatar, nickname and day count. Ranks 1 to 3 show a medal image and every other rank
 * shows text. The two rank views are reset on each bind so a reused row never keeps the previous
 * row's choice.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.entity.RankingListInfoBean;

import app.common.ImageLoader;

import java.util.List;

/**
 * 排行榜页adapter
 */
public class RankingAdapter extends BaseQuickAdapter<RankingListInfoBean, BaseViewHolder> {
    public RankingAdapter(@Nullable List<RankingListInfoBean> data) {
        super(R.layout.item_ranking_list, data);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(@NonNull BaseViewHolder helper, RankingListInfoBean item) {
        // A null item returns before any view is touched, so the row keeps whatever it showed
        // last.
        if (item == null) {
            return;
        }

        // Both rank views start hidden so that exactly one of them is turned back on below,
        // whatever rank the reused row held before.
        helper.setVisible(R.id.ivRanking, false);
        helper.setVisible(R.id.tvRanking, false);
        int rank = item.getRanking();
        switch (rank) {
            case 1:
                helper.setVisible(R.id.ivRanking, true);
                helper.setImageResource(R.id.ivRanking, R.drawable.ic_no1);
                break;
            case 2:
                helper.setVisible(R.id.ivRanking, true);
                helper.setImageResource(R.id.ivRanking, R.drawable.ic_no2);
                break;
            case 3:
                helper.setVisible(R.id.ivRanking, true);
                helper.setImageResource(R.id.ivRanking, R.drawable.ic_no3);
                break;
            default:
                helper.setVisible(R.id.tvRanking, true);
                // Text ranks are capped and cleaned: 1001 shows "1000+", 0 or a negative rank
                // shows "-", and 57 shows "57".
                if (rank > 1000) {
                    helper.setText(R.id.tvRanking, "1000+");
                } else {
                    String strRank = String.valueOf(rank);
                    if (rank <= 0) {
                        strRank = "-";
                    }
                    helper.setText(R.id.tvRanking, strRank);
                }

                break;
        }
        ImageView imgHead = (ImageView) helper.getView(R.id.imgHead);
        ImageLoader.loadImage(getContext(), item.getHeadimgurl(), imgHead);

        helper.setText(R.id.tvUserName, item.getNickname());
        // Appending "" makes the day count a String before it is set as the row's text.
        helper.setText(R.id.tvDayCount, item.getClockDays() + "");


    }
}
