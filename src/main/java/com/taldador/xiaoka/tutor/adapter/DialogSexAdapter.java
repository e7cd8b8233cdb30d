/*
 * Renders the option strings of a sex-selection dialog, shows the check mark on the row chosen by
 * SexState, and hides the divider under the last row.
 */
package com.taldador.xiaoka.tutor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldador.xiaoka.tutor.R;

import java.util.List;

public class DialogSexAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Only 1 and 0 are checked: 1 marks the first row and 0 the second, and any other value marks
     * neither.
     */
    public int SexState;
    public DialogSexAdapter(List<String> data, int SexState) {
        super(R.layout.item_dialog_sex, data);
        this.SexState = SexState;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_select_text,item);
        // Rows after index 1 never have their check mark visibility set.
        if(helper.getLayoutPosition()==0){
            helper.getView(R.id.iv_select).setVisibility(SexState == 1? View.VISIBLE:View.GONE);
        }else if(helper.getLayoutPosition()==1){
            helper.getView(R.id.iv_select).setVisibility(SexState == 0? View.VISIBLE:View.GONE);
        }

        // Both branches set the divider, so a recycled row is always reset; only the last row
        // hides it.
        if(helper.getLayoutPosition() == getData().size()-1){
            helper.getView(R.id.line).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
