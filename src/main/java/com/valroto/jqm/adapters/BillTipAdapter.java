/*
 * Renders loan detail pairs as rows with the name on the left and the content on the right. The
 * list is stored by reference, so a caller changes the rows by mutating that same list and calling
 * notifyDataSetChanged.
 */
package com.valroto.jqm.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroto.jqm.R;
import com.valroto.jqm.beans.BillDetailDataInfo;
import com.valroto.jqm.utils.ViewHolderUtil;

import java.util.List;

public class BillTipAdapter extends BaseAdapter {
    private Context context;
    private List<BillDetailDataInfo.LoanDetailsBean> details_detailslist;

    public BillTipAdapter(Context context, List<BillDetailDataInfo.LoanDetailsBean> details_detailslist) {
        this.context = context;
        this.details_detailslist = details_detailslist;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows instead of throwing.
        return details_detailslist != null ? details_detailslist.size() : 0;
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
        // ListView asks only for positions below getCount, so when this line runs the list is
        // non-null and i is in range.
        BillDetailDataInfo.LoanDetailsBean bean = details_detailslist.get(i);
        if (view == null) {
            // Only a new row is inflated. A recycled row keeps its TextViews, which ViewHolderUtil
            // caches in the row's tag.
            view = View.inflate(context, R.layout.item_tip, null);
        }
        TextView tv_left = ViewHolderUtil.get(view, R.id.tv_left);
        TextView tv_right = ViewHolderUtil.get(view, R.id.tv_right);
        // Both texts are set on every call, so a recycled row never shows a previous item's
        // values.
        tv_left.setText(bean.name);
        tv_right.setText(bean.content);
        return view;
    }
}
