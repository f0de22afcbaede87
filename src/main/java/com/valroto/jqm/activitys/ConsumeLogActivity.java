/*
 * Consumption log screen. It reads every LitePal KeepAccountData row, newest id first, once in
 * initData and shows each as a kind name, a date and a signed amount. There is no refresh; the
 * list reflects the database only as it was when the screen opened.
 */
package com.valroto.jqm.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.jqm.R;
import com.valroto.jqm.beans.KeepAccountData;
import com.valroto.jqm.utils.MathUtils;
import com.valroto.jqm.utils.ViewHolderUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 消费记录页面
 */

public class ConsumeLogActivity extends BaseActivity {
    private ListView lv_consume_log;
    private ImageView iv_back;
    private List<KeepAccountData> keepAccountDatas = new ArrayList<KeepAccountData>();

    @Override
    protected int getRootView() {
        return R.layout.activity_consume_log;
    }

    @Override
    protected void initView() {
        lv_consume_log = findViewById(R.id.lv_consume_log);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // Loaded before the adapter is created, so the adapter receives this list.
        keepAccountDatas = DataSupport.order("id desc").find(KeepAccountData.class);
        lv_consume_log.setAdapter(new MyAdapter(this, keepAccountDatas));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    class MyAdapter extends BaseAdapter {
        private Context context;
        private List<KeepAccountData> keepAccountDatas;

        public MyAdapter(Context context, List<KeepAccountData> keepAccountDatas) {
            this.context = context;
            this.keepAccountDatas = keepAccountDatas;
        }

        @Override
        public int getCount() {
            // Zero rows give an empty list view.
            return keepAccountDatas != null ? keepAccountDatas.size() : 0;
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
            // The view is reused when one is passed in, and all three fields are reset on each
            // call, so stale values from a recycled row never show.
            KeepAccountData data = keepAccountDatas.get(i);
            if (view == null) {
                view = View.inflate(context, R.layout.item_consume_log, null);
            }

            TextView tv_type_name = ViewHolderUtil.get(view, R.id.tv_type_name);
            TextView tv_add_time = ViewHolderUtil.get(view, R.id.tv_add_time);
            TextView tv_price_num = ViewHolderUtil.get(view, R.id.tv_price_num);

            tv_type_name.setText(data.getKind_type_name());
            tv_add_time.setText("日期：" + data.getAdd_time());

            // Type 1 gets "+", any other type "-". The stored price_num goes straight to
            // doubleToString with no divideRound step.
            if (data.getType() == 1) {
                tv_price_num.setText("+" + MathUtils.doubleToString(data.getPrice_num()));
            } else {
                tv_price_num.setText("-" + MathUtils.doubleToString(data.getPrice_num()));
            }


            return view;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The only handled click; it closes the screen.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
