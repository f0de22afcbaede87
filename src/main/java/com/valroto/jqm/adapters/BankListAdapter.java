/*
 * Supplies a list widget with one row per credit-card bank entry, showing its name and loading its
 * image through Glide. A row is inflated from item_bank only when the widget passes no recycled
 * view, and ViewHolderUtil finds the child views on every bind.
 */
package com.valroto.jqm.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.CreditCardBeanInfo;
import com.valroto.jqm.utils.ViewHolderUtil;

import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private Context context;
    private List<CreditCardBeanInfo.DataBean> cardList;

    public BankListAdapter(Context context, List<CreditCardBeanInfo.DataBean> cardList) {
        this.context = context;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the widget shows no rows instead of failing.
        return cardList != null ? cardList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The list is read without a null check; getView is only called for positions below
        // getCount, which is zero for a null list.
        CreditCardBeanInfo.DataBean bean = cardList.get(i);
        if (view == null) {
            view = View.inflate(context, R.layout.item_bank, null);
        }
        TextView tv_bank_name = ViewHolderUtil.get(view, R.id.tv_bank_name);
        ImageView iv_img = ViewHolderUtil.get(view, R.id.iv_img);
        Glide.with(context)
                .load(bean.images)
                .into(iv_img);
        tv_bank_name.setText(bean.name);

        return view;
    }
}
