/*
 * Shows reminder texts, one per row, from a list supplied by the caller and stored by reference.
 * Rows use the same item_tishi layout and tv_content field as the message list screen.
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

public class TiShiAdapter extends BaseAdapter {
    private Context context;
    private List<BillDetailDataInfo.ReminderBean> details_qualilist;

    public TiShiAdapter(Context context, List<BillDetailDataInfo.ReminderBean> details_qualilist) {
        this.context = context;
        this.details_qualilist = details_qualilist;
    }

    @Override
    public int getCount() {
        // A null list gives a count of zero, which keeps getView from being called.
        return details_qualilist != null ? details_qualilist.size() : 0;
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
        // Positions passed in are always below getCount, so this get sees a non-null list and a
        // valid index.
        BillDetailDataInfo.ReminderBean bean = details_qualilist.get(i);

        if (view == null) {
            // Inflates only when no recycled view is offered. ViewHolderUtil then finds tv_content
            // once per row view.
            view = View.inflate(context, R.layout.item_tishi, null);
        }
        TextView tv_content = ViewHolderUtil.get(view, R.id.tv_content);
        // Reset on every bind, so recycled rows show the current reminder.
        tv_content.setText(bean.content);
        return view;
    }
}
