/*
 * Home screen. Two totals are summed from local LitePal rows, and server content comes from three
 * POST requests chained in order: get the super id, then the home data, then the notices. One
 * loading dialog and the pull-refresh indicator span the whole chain and are closed by whichever
 * step ends it. The bills list is shared with DaiMyAdapter. The EventBus registration made in
 * initView is undone in onDestroyView. Taps on the entry rows open activities, and some targets
 * depend on the stored super id.
 */
package com.valroto.jqm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.activitys.BillFindActivity;
import com.valroto.jqm.activitys.BorrowMoneyDetailActivity;
import com.valroto.jqm.activitys.DealCardActivity;
import com.valroto.jqm.activitys.KeepAccountActivity;
import com.valroto.jqm.activitys.MoneyAnalyseEarnActivity;
import com.valroto.jqm.activitys.MoneyAnalysePayActivity;
import com.valroto.jqm.activitys.MyBillMoneyActivity;
import com.valroto.jqm.adapters.DaiMyAdapter;
import com.valroto.jqm.beans.HomeDataInfo;
import com.valroto.jqm.beans.KeepAccountData;
import com.valroto.jqm.beans.MessageEvent;
import com.valroto.jqm.beans.NoticeDataInfo;
import com.valroto.jqm.beans.SuperIdInfo;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.MathUtils;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.views.DialogUtils;
import com.valroto.jqm.views.MarqueeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class HomeFragment extends BaseFragment {

    private LinearLayout ll_shouru;
    private LinearLayout ll_zhichu;
    private LinearLayout ll_yuegong;
    private LinearLayout ll_jieqian;
    private LinearLayout ll_yiliao;
    private LinearLayout ll_find;
    private MarqueeView mv_zytz;
    private RefreshLayout refreshLayout;
    /**
     * Last successful home response. It is null until setHomeData runs, and onClick reads it for
     * the fifth category's name.
     */
    private HomeDataInfo homeDataInfo;
    private TextView tv_shouru;
    private TextView tv_zhichu;
    private LinearLayout ll_total_zhichu;
    private LinearLayout ll_tatal_money;
    private DaiMyAdapter daiMyAdapter;
    private GridView gv_list_dai;
    /**
     * The same list instance is handed to DaiMyAdapter, so it is always cleared and refilled in
     * place. Assigning a new list would leave the adapter showing the old one.
     */
    private List<HomeDataInfo.ProductBean> bills = new ArrayList<>();
    private TextView tv_no_msg;
    private ImageView iv_0;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;
    private ImageView iv_5;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    /**
     * Reused for each response: cleared, then refilled before being passed to the marquee.
     */
    private List<String> notices = new ArrayList<>();
    private ImageView iv_ban;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        ll_shouru = (LinearLayout) findViewById(R.id.ll_shouru);
        ll_zhichu = (LinearLayout) findViewById(R.id.ll_zhichu);
        ll_yuegong = (LinearLayout) findViewById(R.id.ll_yuegong);
        ll_jieqian = (LinearLayout) findViewById(R.id.ll_jieqian);
        ll_yiliao = (LinearLayout) findViewById(R.id.ll_yiliao);
        ll_find = (LinearLayout) findViewById(R.id.ll_find);
        tv_shouru = (TextView) findViewById(R.id.tv_shouru);
        tv_zhichu = (TextView) findViewById(R.id.tv_zhichu);
        ll_total_zhichu = (LinearLayout) findViewById(R.id.ll_total_zhichu);
        ll_tatal_money = (LinearLayout) findViewById(R.id.ll_tatal_money);
        gv_list_dai = (GridView) findViewById(R.id.gv_list_dai);
        iv_ban = (ImageView) findViewById(R.id.iv_ban);
        mv_zytz = (MarqueeView) findViewById(R.id.mv_zytz);
        tv_no_msg = (TextView) findViewById(R.id.tv_no_msg);

        tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);

        iv_0 = (ImageView) findViewById(R.id.iv_0);
        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        iv_4 = (ImageView) findViewById(R.id.iv_4);
        iv_5 = (ImageView) findViewById(R.id.iv_5);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity())); //设置经典样式的 Header
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is off, so the only gesture that starts a reload is pull-down refresh.
        refreshLayout.setEnableLoadMore(false);

        // initView runs on every onCreateView and onDestroyView unregisters, so each view lifetime
        // registers exactly once. EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        ll_shouru.setOnClickListener(this);
        ll_zhichu.setOnClickListener(this);
        ll_yuegong.setOnClickListener(this);
        ll_jieqian.setOnClickListener(this);
        ll_yiliao.setOnClickListener(this);
        ll_find.setOnClickListener(this);
        ll_total_zhichu.setOnClickListener(this);
        ll_tatal_money.setOnClickListener(this);
        // A pull refresh restarts the whole chain from its first request. The indicator stops only
        // when one of the three steps ends the chain.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getSuper_id();
            }
        });

        gv_list_dai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes bills, the list the adapter displays. The product's String id
                // goes out as "bill_id".
                Intent in = new Intent(getActivity(), BorrowMoneyDetailActivity.class);
                in.putExtra("bill_id",bills.get(position).id);
                startActivity(in);
            }
        });
    }

    /**
     * Totals are recomputed on every resume, so entries added in other activities show up on
     * return.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateDbData();
    }

    /**
     * Loads every KeepAccountData row; the id order does not change the sums. Example: rows of
     * type 1 with 100, type 2 with 30 and type 3 with 20 give shouru_num 100 and zhichu_num 50.
     * With no rows both stay 0.
     */
    private void updateDbData() {
        List<KeepAccountData> datas=DataSupport.order("id desc").find(KeepAccountData.class);
        double shouru_num=0;
        double zhichu_num=0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getType()!=1){
                zhichu_num+=datas.get(i).getPrice_num();
            }else {
                shouru_num+=datas.get(i).getPrice_num();
            }
        }
        // The sums pass through MathUtils before display, prefixed "+ " and "- " respectively.
        tv_shouru.setText("+ "+ MathUtils.doubleToString(MathUtils.divideRound(shouru_num)));
        tv_zhichu.setText("- "+MathUtils.doubleToString(MathUtils.divideRound(zhichu_num)));
    }

    /**
     * Runs after initView, so gv_list_dai already exists when the adapter is set.
     */
    @Override
    public void initData() {
        super.initData();
        // Makes LitePal open its database before any query against it.
        Connector.getDatabase();

        daiMyAdapter = new DaiMyAdapter(getActivity(), bills);
        gv_list_dai.setAdapter(daiMyAdapter);
    }

    /**
     * Starts the first network load. Apart from this, getSuper_id is called only from the
     * pull-refresh listener.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getSuper_id();
    }

    /**
     * First step of the chain; it posts type=Android. The loading dialog opened in onPreExecute
     * stays up across all three steps. On a 200 response the super id is saved and the chain
     * continues; otherwise the dialog closes and the refresh stops.
     */
    private void getSuper_id() {
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(getActivity())
                .post()
                .url(AppUrl.GET_SUPER_ID)
                .addParam("type", "Android")
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onPreExecute() {
                        DialogUtils.createLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        SuperIdInfo bean = new Gson().fromJson(result, SuperIdInfo.class);
                        if (bean != null && bean.code == 200) {
                            // Must be stored before getHomeData, which reads
                            // AppApplication.getSuperId() for its super_id parameter.
                            AppApplication.setSuperId(bean.super_id);
                            getHomeData();
                        } else {
                            DialogUtils.closeDialog();
                            refreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Network failure ends the chain here, so the dialog and the refresh
                        // indicator must be closed at this point.
                        DialogUtils.closeDialog();
                        refreshLayout.finishRefresh(true);
                        ToastUtils.showToast("请求失败，服务器异常");
                    }
                });
    }

    /**
     * 获取通知数据
     */
    private void getBannerDataByNet() {
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(getActivity())
                .post()
                .url(AppUrl.GET_BANNER)
                .addParam("super_id", "" + AppApplication.getSuperId())
                .execute(new HttpCallBack<String>() {
                    // Left empty because the dialog is still open from the first step.
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogUtils.closeDialog();
                        refreshLayout.finishRefresh(true);

                        NoticeDataInfo bean = new Gson().fromJson(result, NoticeDataInfo.class);
                        if (bean != null && bean.code == 200) {
                            // Cleared first so that a refresh replaces the old notices instead of
                            // appending to them.
                            notices.clear();
                            for (int i = 0; i < bean.data.size(); i++) {
                                notices.add(bean.data.get(i).content);
                            }

                            // An empty list swaps the marquee for the tv_no_msg placeholder. Two
                            // notices, for example, would hide the placeholder and scroll both
                            // texts in order.
                            if (notices.size() == 0) {
                                tv_no_msg.setVisibility(View.VISIBLE);
                                mv_zytz.setVisibility(View.GONE);
                            } else {
                                mv_zytz.startWithList(notices);
                                mv_zytz.setVisibility(View.VISIBLE);
                                tv_no_msg.setVisibility(View.GONE);
                            }
                        } else {
                            // bean is null when Gson produces nothing from the response, so the
                            // toast appears only when there is a message object to show.
                            if (bean != null) {
                                ToastUtils.showToast(bean.messages);
                            }
                            refreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ToastUtils.showToast("请求失败，服务器异常");
                        DialogUtils.closeDialog();
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    /**
     * 获取首页信息
     */
    private void getHomeData() {
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(getActivity())
                .post()
                .url(AppUrl.GET_HOME_DATA)
                .addParam("super_id", "" + AppApplication.getSuperId())
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onPreExecute() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // This local shadows the field; the field is set only inside setHomeData.
                        HomeDataInfo homeDataInfo = new Gson().fromJson(result, HomeDataInfo.class);
                        if (homeDataInfo != null && homeDataInfo.code == 200) {
                            setHomeData(homeDataInfo);
                        } else {
                            DialogUtils.closeDialog();
                            refreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        DialogUtils.closeDialog();
                        ToastUtils.showToast("请求失败，服务器异常");
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    private void setHomeData(HomeDataInfo homeDataInfo) {
        // Kept so that onClick can read category names after the load.
        this.homeDataInfo=homeDataInfo;
        final List<HomeDataInfo.ClassBean> listBeen = homeDataInfo.classX;

        // The six category tiles are filled in order from the first six entries; with fewer,
        // the tiles keep their own texts and images.
        if (homeDataInfo.classX!=null&& homeDataInfo.classX.size()>5){
            tv_0.setText(listBeen.get(0).name);
            tv_1.setText(listBeen.get(1).name);
            tv_2.setText(listBeen.get(2).name);
            tv_3.setText(listBeen.get(3).name);
            tv_4.setText(listBeen.get(4).name);
            tv_5.setText(listBeen.get(5).name);

            Glide.with(getActivity()).load(listBeen.get(0).images).into(iv_0);
            Glide.with(getActivity()).load(listBeen.get(1).images).into(iv_1);
            Glide.with(getActivity()).load(listBeen.get(2).images).into(iv_2);
            Glide.with(getActivity()).load(listBeen.get(3).images).into(iv_3);
            Glide.with(getActivity()).load(listBeen.get(4).images).into(iv_4);
            Glide.with(getActivity()).load(listBeen.get(5).images).into(iv_5);

        }

        // Only the first ad's image is shown; a null or empty ad list leaves iv_ban unchanged.
        if (homeDataInfo.ad!=null&& homeDataInfo.ad.size()!=0){
            Glide.with(getActivity()).load(homeDataInfo.ad.get(0).image).into(iv_ban);
        }

        // A null product list empties the grid, so items from an earlier load do not stay on
        // screen.
        if (homeDataInfo.product!=null){
            bills.clear();
            bills.addAll(homeDataInfo.product);
            daiMyAdapter.notifyDataSetChanged();
        }else {
            bills.clear();
            daiMyAdapter.notifyDataSetChanged();
        }

        // Called last so that the dialog and refresh close only after all three requests have been
        // handled.
        getBannerDataByNet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tatal_money:
                Intent in=new Intent(getActivity(), MoneyAnalyseEarnActivity.class);
                startActivity(in);

                break;
            case R.id.ll_total_zhichu:
                Intent ine=new Intent(getActivity(), MoneyAnalysePayActivity.class);
                startActivity(ine);
                break;
            case R.id.ll_shouru:
                Intent in1 = new Intent(getActivity(), KeepAccountActivity.class);
                in1.putExtra("type", 1);
                startActivity(in1);
                break;
            case R.id.ll_zhichu:
                Intent in2 = new Intent(getActivity(), KeepAccountActivity.class);
                in2.putExtra("type", 2);
                startActivity(in2);
                break;
            case R.id.ll_yuegong:
                Intent in3 = new Intent(getActivity(), KeepAccountActivity.class);
                in3.putExtra("type", 3);
                startActivity(in3);
                break;
            case R.id.ll_jieqian:
                // With super id 1 this row opens MyBillMoneyActivity; any other value uses type 4.
                if (AppApplication.getSuperId()==1){
                    Intent in8=new Intent(getActivity(), MyBillMoneyActivity.class);
                    startActivity(in8);
                }else {
                    Intent in4 = new Intent(getActivity(), KeepAccountActivity.class);
                    in4.putExtra("type", 4);
                    startActivity(in4);
                }
                break;
            case R.id.ll_yiliao:
                if (AppApplication.getSuperId()==1){
                    Intent in4 = new Intent(getActivity(), DealCardActivity.class);
                    // Before the home data arrives, or with fewer than five categories, this tap does
                    // nothing. The title comes from the fifth category, at index 4.
                    if (homeDataInfo!=null&& homeDataInfo.classX!=null&& homeDataInfo.classX.size()>4){
                        in4.putExtra("title", homeDataInfo.classX.get(4).name);
                        startActivity(in4);
                    }
                }else {
                    Intent in5 = new Intent(getActivity(), KeepAccountActivity.class);
                    in5.putExtra("type", 5);
                    startActivity(in5);
                }
                break;
            case R.id.ll_find:
                Intent in6=new Intent(getActivity(), BillFindActivity.class);
                startActivity(in6);
                break;
        }
    }


    /**
     * Delivered on the main thread because updateDbData writes to TextViews. Only type 2 triggers
     * a reload; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type==2){
            updateDbData();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

}
