/*
 * Records one bookkeeping entry in a category chosen by the launching intent's "type" extra, with
 * values 1 to 5. The user picks a subtype from a grid, a date and an amount, and the entry is
 * saved as a KeepAccountData row. initData builds five fixed subtype lists, puts the one matching
 * type into currentList and binds it to the grid adapter. The grid click keeps current_position
 * and the adapter's highlight in step. On save the amount is parsed, passed through
 * MathUtils.divideRound and stored with the category, subtype index and name, and the date text.
 */
package com.valroto.jqm.activitys;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.jqm.R;
import com.valroto.jqm.beans.KeepAccountData;
import com.valroto.jqm.beans.KindType;
import com.valroto.jqm.utils.MathUtils;
import com.valroto.jqm.utils.ViewHolderUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KeepAccountActivity extends BaseActivity {
    //  1.收入 2.支出 3.月供 4.账单 5.医疗
    private ImageView iv_back, iv_img;
    /**
     * tv_add_time holds the entry date as yyyy-MM-dd text; save reads the date back from this
     * view, so the view is the only place the chosen date is kept.
     */
    private TextView tv_type_title, tv_add_time;
    private GridView gv_list;
    private LinearLayout ll_add_time;
    private Button btn_save;
    private EditText et_num;
    private MyAdapter adapter;
    /**
     * Copied from the intent's type and written to the record's type on save.
     */
    private int current_type = 0;   //当前类型
    /**
     * An index into currentList that starts at the first subtype, so a save without tapping the
     * grid uses subtype 0.
     */
    private int current_position = 0;   //当前选择位置


    private List<KindType> type_shouru_list = new ArrayList<>();
    private List<KindType> type_zhichu_list = new ArrayList<>();
    private List<KindType> type_yuegong_list = new ArrayList<>();
    private List<KindType> type_jieqian_list = new ArrayList<>();
    private List<KindType> type_yiliao_list = new ArrayList<>();
    /**
     * Points to one of the five lists above, chosen by type in initData; it feeds the adapter and
     * supplies the subtype name on save.
     */
    private List<KindType> currentList;

    @Override
    protected int getRootView() {
        return R.layout.activity_keep_account;
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_type_title = findViewById(R.id.tv_type_title);
        gv_list = findViewById(R.id.gv_list);
        btn_save = findViewById(R.id.btn_save);
        et_num = findViewById(R.id.et_num);
        ll_add_time = findViewById(R.id.ll_add_time);
        tv_add_time = findViewById(R.id.tv_add_time);
        iv_img = findViewById(R.id.iv_img);
    }

    @Override
    protected void initData() {
        //收入类型
        type_shouru_list.add(new KindType(1, "工资"));
        type_shouru_list.add(new KindType(2, "奖金"));
        type_shouru_list.add(new KindType(3, "提成"));
        type_shouru_list.add(new KindType(4, "分红"));

        //支出类型
        type_zhichu_list.add(new KindType(1, "吃饭"));
        type_zhichu_list.add(new KindType(2, "旅游"));
        type_zhichu_list.add(new KindType(3, "租房"));
        type_zhichu_list.add(new KindType(4, "娱乐"));

        //月供
        type_yuegong_list.add(new KindType(1, "房贷"));
        type_yuegong_list.add(new KindType(2, "车贷"));
        type_yuegong_list.add(new KindType(3, "保险"));
        type_yuegong_list.add(new KindType(4, "其他"));

        //账单
        type_jieqian_list.add(new KindType(1, "银行"));
        type_jieqian_list.add(new KindType(2, "公司"));
        type_jieqian_list.add(new KindType(3, "个人"));
        type_jieqian_list.add(new KindType(4, "其他"));

        //医疗
        type_yiliao_list.add(new KindType(1, "挂号"));
        type_yiliao_list.add(new KindType(1, "开药"));
        type_yiliao_list.add(new KindType(1, "住院"));
        type_yiliao_list.add(new KindType(1, "体检"));

        // type defaults to 0 when the extra is missing, and only the values 1 to 5 set a title,
        // image and list in the switch below.
        int type = getIntent().getIntExtra("type", 0);
        current_type = type;
        //设置时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        // Today's date is the default, so an entry saved without opening the picker is dated
        // today.
        Date date = new Date(System.currentTimeMillis());

        tv_add_time.setText(simpleDateFormat.format(date));
        switch (type) {
            case 1:
                tv_type_title.setText("收入");
                currentList = type_shouru_list;
                iv_img.setImageResource(R.mipmap.iv_1);
                break;
            case 2:
                tv_type_title.setText("支出");
                currentList = type_zhichu_list;
                iv_img.setImageResource(R.mipmap.iv_2);
                break;
            case 3:
                tv_type_title.setText("月供");
                currentList = type_yuegong_list;
                iv_img.setImageResource(R.mipmap.iv_3);
                break;
            case 4:
                tv_type_title.setText("账单");
                currentList = type_jieqian_list;
                iv_img.setImageResource(R.mipmap.iv_4);
                break;
            case 5:
                tv_type_title.setText("医疗");
                currentList = type_yiliao_list;
                iv_img.setImageResource(R.mipmap.iv_5);
                break;
        }
        // The adapter's highlight starts at position 0, which matches the initial
        // current_position.
        adapter = new MyAdapter(currentList, this);
        gv_list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        ll_add_time.setOnClickListener(this);
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlight and current_position are both set to the tapped index, so
                // the highlighted subtype is the one that gets saved.
                adapter.setSelectColor(position);
                current_position = position;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                // The soft keyboard used for the amount field is hidden before the screen
                // finishes, so it does not stay open over the previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                break;
            case R.id.ll_add_time:
                //日历选择器
                Calendar now = Calendar.getInstance();
                // The picker opens on today's calendar date, not on the date currently shown in
                // tv_add_time.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is 0-based, so March arrives as 2 and is shown as 03. Padded
                                // like today's date, so the month analysis compares it as text.
                                tv_add_time.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
                            }
                        },
                        now.get(Calendar.YEAR), // 初始年
                        now.get(Calendar.MONTH), // 初始月
                        now.get(Calendar.DAY_OF_MONTH)// 初始日
                );
                dpd.show(getFragmentManager(), "Datepickerdialog");

                break;
            case R.id.btn_save:
                // A blank amount, or one that is no number such as a lone ".", is rejected here.
                String price_num = et_num.getText().toString().trim();
                double price;
                try {
                    price = Double.parseDouble(price_num);
                } catch (NumberFormatException e) {
                    Toast.makeText(KeepAccountActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Fields come from the screen state: type from the intent and type_name from the
                // title view.
                KeepAccountData keepAccountData = new KeepAccountData();
                keepAccountData.setType(current_type);
                keepAccountData.setType_name(tv_type_title.getText().toString());
                // kind_type stores the grid index, not the KindType's own number.
                keepAccountData.setKind_type(current_position);
                // The subtype name is looked up in currentList at the tapped grid index.
                keepAccountData.setKind_type_name(currentList.get(current_position).getKind_type_name());
                keepAccountData.setAdd_time(tv_add_time.getText().toString());
                // The parsed amount goes through MathUtils.divideRound before it is stored.
                keepAccountData.setPrice_num(MathUtils.divideRound(price));

                // The boolean returned by save() decides the outcome; on false the screen stays
                // open and the input is kept for another try.
                if (keepAccountData.save()) {
                    Toast.makeText(KeepAccountActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(KeepAccountActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * The grid adapter shows each KindType name in a cell and highlights the cell at
     * currentPosition. getItem returns null and getItemId returns 0, so selection is tracked by
     * position only.
     */
    class MyAdapter extends BaseAdapter {
        private List<KindType> data;
        private Context context;
        private int currentPosition = 0;

        public MyAdapter(List<KindType> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of an exception.
            return data != null ? data.size() : 0;
        }

        @Override
        public String getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KindType kindType = data.get(position);
            // Recycled cells are reused, and both branches below set the background and text
            // color, so a reused cell never keeps an old highlight.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.type_item, null);
            }
            TextView tv_type = ViewHolderUtil.get(convertView, R.id.tv_type);
            tv_type.setText(kindType.getKind_type_name());
            // Only the cell at currentPosition gets the blue background and white text; every
            // other cell gets a white background and blue text.
            if (currentPosition == position) {
                tv_type.setBackgroundResource(R.drawable.bg_blue);
                tv_type.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv_type.setBackgroundResource(R.color.white_color);
                tv_type.setTextColor(Color.parseColor("#1D82D2"));
            }
            return convertView;
        }

        /**
         * Stores the new highlight and redraws the grid, which also clears the previously
         * highlighted cell.
         */
        public void setSelectColor(int position) {
            this.currentPosition = position;
            notifyDataSetChanged();
        }

    }


}
