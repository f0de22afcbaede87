/*
 * Lists authentication entries, each as a title line over its content, from a list supplied by the
 * caller and held by reference. It follows the same recycle and cache pattern as the other bill
 * adapters, using item_ziliao rows.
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

public class BillZiliaoAdapter extends BaseAdapter {

    private Context context;
    private List<BillDetailDataInfo.AuthenticationBean> details_data;

    public BillZiliaoAdapter(Context context, List<BillDetailDataInfo.AuthenticationBean> details_data) {
        this.context = context;
        this.details_data = details_data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws nothing.
        return details_data != null ? details_data.size() : 0;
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
        // Reached only for positions below getCount, so the list cannot be null here.
        BillDetailDataInfo.AuthenticationBean bean = details_data.get(i);
        if (view == null) {
            // item_ziliao is inflated only when there is no row to recycle. A reused row takes its
            // children from the tag cache.
            view = View.inflate(context, R.layout.item_ziliao, null);
        }
        TextView tv_title = ViewHolderUtil.get(view, R.id.tv_title);
        TextView tv_content = ViewHolderUtil.get(view, R.id.tv_content);
        // Both fields are overwritten on each bind, which clears leftovers from the item the row
        // showed before.
        tv_title.setText(bean.name);
        tv_content.setText(bean.content);
        return view;
    }
}
