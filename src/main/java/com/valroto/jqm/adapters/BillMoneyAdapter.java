/*
 * Binds home-screen product entries to rows built from item_bill_money, showing name, money, toast
 * name, loan details and policy text plus a logo loaded by Glide. The adapter keeps the caller's
 * list reference rather than a copy, so changes to that list appear once the caller notifies the
 * adapter. Views are reused when the widget supplies one, and ViewHolderUtil looks up the six
 * child views on each bind.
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

public class BillMoneyAdapter extends BaseAdapter {

    private Context context;
    private List<HomeDataInfo.ProductBean> productList;

    public BillMoneyAdapter(Context context, List<HomeDataInfo.ProductBean> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return productList != null ? productList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // getItem and getItemId return fixed values, so callers get no item object or distinct id
        // from this adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HomeDataInfo.ProductBean bean = productList.get(i);
        if (view == null) {
            // A new row is inflated only when no recycled view is given.
            view = View.inflate(context, R.layout.item_bill_money, null);
        }

        TextView tv_bill_money = ViewHolderUtil.get(view, R.id.tv_bill_money);
        TextView tv_bill_toastname = ViewHolderUtil.get(view, R.id.tv_bill_toastname);
        TextView tv_bill_content = ViewHolderUtil.get(view, R.id.tv_bill_content);
        TextView bill_policy = ViewHolderUtil.get(view, R.id.bill_policy);
        ImageView iv_logo = ViewHolderUtil.get(view, R.id.iv_logo);
        TextView tv_name = ViewHolderUtil.get(view, R.id.tv_name);
        tv_name.setText(bean.name);
        tv_bill_money.setText(bean.money);
        tv_bill_toastname.setText(bean.toastname);
        tv_bill_content.setText(bean.loan_details);
        bill_policy.setText(bean.policy);
        // On a recycled row, Glide replaces the earlier image request for iv_logo with this one.
        Glide.with(context)
                .load(bean.image)
                .into(iv_logo);
        return view;
    }
}
