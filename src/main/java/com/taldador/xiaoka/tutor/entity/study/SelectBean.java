/*
 * Pairs a selectable option's id and selected flag with optional label texts and a TextView, so a
 * screen can track which option is chosen.
 */
package com.taldador.xiaoka.tutor.entity.study;

import android.widget.TextView;

public class SelectBean {
    /**
     * The instance keeps the TextView reference it is given, and nothing here copies or clears it.
     */
    public TextView textView;
    public String text;

    public String textDesc;
    public boolean isSelect;
    public int id;

    /**
     * This constructor sets only the flag and id, leaving textView, text and textDesc null.
     */
    public SelectBean(boolean isSelect, int id) {
        this.isSelect = isSelect;
        this.id = id;
    }

    public SelectBean(TextView textView, String text, String textDesc, boolean isSelect, int id) {
        this.textView = textView;
        this.text = text;
        this.textDesc = textDesc;
        this.isSelect = isSelect;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }
}
