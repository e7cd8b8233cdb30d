/*
 * Builds the answer card once in the constructor as a three-column grid backed by QuestionAdapter,
 * whose question index marks the current question. setData fills it, setSelectedPosition moves the
 * highlight later, and showDialog shows it as a full-width sheet at the bottom; a tapped cell
 * reports its adapter position to the listener.
 */
package app.core.tutor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.answer.QuestionAdapter;
import com.taldador.xiaoka.tutor.entity.homework.anwser.CourseQuestionListBean;

import java.util.List;

/**
 * 答题卡：每道题一格（第几题、是否完成，当前题高亮）。点一格关闭答题卡并回调该题的位置。
 */
public class AnswerCardDialog extends Dialog {
    public OnQuestionSelectListener listener;
    public QuestionAdapter adapter;

    public AnswerCardDialog(@NonNull Context context, int themeResId, OnQuestionSelectListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.dialog_answer_card);
        adapter = new QuestionAdapter(null, 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Closes first, then reports; the listener is read at tap time, so the public
                // field may be replaced after construction.
                dismiss();
                if (AnswerCardDialog.this.listener != null) {
                    AnswerCardDialog.this.listener.onItemSelected(position);
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public AnswerCardDialog setData(List<CourseQuestionListBean> questions, int currentPosition) {
        // The index is set before setList so that the first binding of the new list already
        // highlights currentPosition.
        adapter.setQuestionIndex(currentPosition);
        adapter.setList(questions);
        return this;
    }

    public void setSelectedPosition(int position) {
        adapter.setQuestionIndex(position);
        // Changing the index alone triggers no redraw, so every cell is rebound to move the
        // highlight.
        adapter.notifyDataSetChanged();
    }

    public AnswerCardDialog showDialog() {
        show();
        // The window is resized after each show(), and the dialog is returned so the call can be
        // chained after setData.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public interface OnQuestionSelectListener {
        void onItemSelected(int position);
    }
}
