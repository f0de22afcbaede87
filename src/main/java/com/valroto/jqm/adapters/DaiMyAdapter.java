/*
 * Turns HomeDataInfo product entries into rows built from item_dai, each showing name, money,
 * toast name, loan details, policy and a Glide-loaded logo. It keeps the caller's list rather than
 * a copy, reuses any view the widget passes back, and looks up the child views through
 * ViewHolderUtil on every bind.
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
import com.valroto.jqm.beans.HomeDataInfo;
import com.valroto.jqm.utils.ViewHolderUtil;

import java.util.List;

public class DaiMyAdapter extends BaseAdapter {

    private Context context;

    private List<HomeDataInfo.ProductBean> bills;

    public DaiMyAdapter(Context context, List<HomeDataInfo.ProductBean> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return bills != null ? bills.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // No item object or stable id is exposed.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // No null check is needed here, because getView runs only for positions below getCount.
        HomeDataInfo.ProductBean billBean = bills.get(i);
        if (view == null) {
            // Inflation happens only when the widget has no recycled row to give back.
            view = View.inflate(context, R.layout.item_dai, null);
        }

        TextView tv_bill_money = ViewHolderUtil.get(view, R.id.tv_bill_money);
        TextView tv_bill_toastname = ViewHolderUtil.get(view, R.id.tv_bill_toastname);
        TextView tv_bill_content = ViewHolderUtil.get(view, R.id.tv_bill_content);
        TextView bill_policy = ViewHolderUtil.get(view, R.id.bill_policy);
        ImageView iv_logo = ViewHolderUtil.get(view, R.id.iv_logo);
        TextView tv_name = ViewHolderUtil.get(view, R.id.tv_name);
        tv_name.setText(billBean.name);
        tv_bill_money.setText(billBean.money);
        tv_bill_toastname.setText(billBean.toastname);
        tv_bill_content.setText(billBean.loan_details);
        bill_policy.setText(billBean.policy);
        // When a row is reused, Glide cancels the earlier load into iv_logo before this one.
        Glide.with(context)
                .load(billBean.image)
                .into(iv_logo);
        return view;
    }
}
