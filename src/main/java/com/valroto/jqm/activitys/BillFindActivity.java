/*
 * Bill search screen. It lists all LitePal KeepAccountData rows, newest id first, and filters them
 * by a substring of kind_type_name when the find text is tapped. The clear button of the input
 * restores the full list. One list instance is shared with the adapter, so every refresh empties
 * and refills that same list and then notifies the adapter.
 */
package com.valroto.jqm.activitys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.jqm.R;
import com.valroto.jqm.beans.KeepAccountData;
import com.valroto.jqm.utils.MathUtils;
import com.valroto.jqm.utils.ViewHolderUtil;
import com.valroto.jqm.views.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BillFindActivity extends BaseActivity {
    private ListView lv_bill_list;
    private ImageView iv_back;
    private TextView tv_find;
    /**
     * The adapter holds this exact list. After initData, update it only by clear/addAll;
     * reassigning it would leave the adapter showing the old list.
     */
    private List<KeepAccountData> keepAccountDatas = new ArrayList<KeepAccountData>();
    private ClearEditText et_input;
    private MyAdapter adapter;

    @Override
    protected int getRootView() {
        return R.layout.activity_bill_find;
    }

    @Override
    protected void initView() {
        lv_bill_list = findViewById(R.id.lv_bill_list);
        iv_back = findViewById(R.id.iv_back);
        tv_find = findViewById(R.id.tv_find);
        et_input = findViewById(R.id.et_input);
    }

    @Override
    protected void initData() {
        // The reassignment is fine here only because the adapter is built after it.
        keepAccountDatas = DataSupport.order("id desc").find(KeepAccountData.class);
        adapter = new MyAdapter(keepAccountDatas, this);
        lv_bill_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        tv_find.setOnClickListener(this);

        et_input.setOnClearClickListener(new ClearEditText.onClearClickListener() {
            @Override
            public void onClearClickListener() {
                // Reloads with the same query as initData, so clearing the search shows the
                // unfiltered list again.
                List<KeepAccountData> keepAccountDataList = DataSupport.order("id desc").find(KeepAccountData.class);
                keepAccountDatas.clear();
                keepAccountDatas.addAll(keepAccountDataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        private List<KeepAccountData> data;
        private Context context;

        public MyAdapter(List<KeepAccountData> data, BillFindActivity billFindActivity) {
            this.data = data;
            this.context = billFindActivity;

        }

        @Override
        public int getCount() {
            // An empty query result gives an empty list, not an error.
            return data != null ? data.size() : 0;
        }

        @Override
        public String getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Reads the shared list by position. The count and the contents must come from the
            // same list, which holds because both use data.
            KeepAccountData keepAccountData = data.get(i);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.type_bill_find_item, null);
            }

            TextView tv_type = ViewHolderUtil.get(convertView, R.id.tv_type);
            TextView tv_kind_type = ViewHolderUtil.get(convertView, R.id.tv_kind_type);
            TextView tv_add_time = ViewHolderUtil.get(convertView, R.id.tv_add_time);
            TextView tv_price_num = ViewHolderUtil.get(convertView, R.id.tv_price_num);

            tv_type.setText(keepAccountData.getType_name());
            tv_kind_type.setText("类型：" + keepAccountData.getKind_type_name());
            tv_add_time.setText("日期：" + keepAccountData.getAdd_time());

            //1：收入，其余：支出
            if (keepAccountData.getType() != 1) {
                tv_price_num.setText("- " + MathUtils.doubleToString(MathUtils.divideRound(keepAccountData.getPrice_num())));
            } else {
                tv_price_num.setText(MathUtils.doubleToString(MathUtils.divideRound(keepAccountData.getPrice_num())));
            }
            return convertView;
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard from the search field before finishing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;
            case R.id.tv_find:
                String input = et_input.getText().toString().trim();
                // Input is trimmed first, so whitespace alone counts as empty and only shows the
                // toast.
                if (TextUtils.isEmpty(input)) {
                    Toast.makeText(this, "请输入要查找的账单", Toast.LENGTH_SHORT).show();
                } else {
                    //查找
                    List<KeepAccountData> datas = DataSupport.where("kind_type_name like ?", "%" + input + "%").order("id desc").find(KeepAccountData.class);
                    // The query above wraps the input as "%input%" in a bound argument. For
                    // example, "food" matches any kind_type_name containing "food". Any % or _
                    // typed by the user still acts as a wildcard.
                    keepAccountDatas.clear();
                    keepAccountDatas.addAll(datas);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
