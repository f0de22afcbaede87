/*
 * News list with an image banner, both filled from one POST that sends the app's super_id.
 * initView sets up pull-to-refresh with load-more turned off. initData binds the adapter to
 * dataBeanList and creates the empty banner lists. onFragmentFirstVisible starts the banner and
 * makes the first request, and each pull-to-refresh repeats it. A successful reply refills the
 * list and banner lists in place and keeps the response for banner clicks. Tapping a list item or
 * a banner slide opens its url in WebViewActivity when the url is non-empty; otherwise the item
 * itself is passed to NewsDetailActivity.
 */
package com.valroto.jqm.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valroto.jqm.AppApplication;
import com.valroto.jqm.AppUrl;
import com.valroto.jqm.R;
import com.valroto.jqm.activitys.NewsDetailActivity;
import com.valroto.jqm.activitys.WebViewActivity;
import com.valroto.jqm.beans.NewsDataList;
import com.valroto.jqm.httpengine.XutilsEngine;
import com.valroto.jqm.httpengine.http.HttpCallBack;
import com.valroto.jqm.httpengine.http.HttpUtils;
import com.valroto.jqm.utils.GlideImageLoader;
import com.valroto.jqm.utils.ToastUtils;
import com.valroto.jqm.utils.ViewHolderUtil;
import com.valroto.jqm.views.DialogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款资讯界面
 */

public class NewsFragment extends BaseFragment {

    private ListView lv_news_list;

    private Banner banner;

    private RefreshLayout refreshLayout;

    private MyAdapter adapter;

    /**
     * Last successful response that carried data. Banner clicks read its slide list, and it is
     * null until the first such reply.
     */
    private NewsDataList newsDataList;

    /**
     * The adapter keeps this same list reference. It must be cleared and refilled in place, never
     * reassigned, followed by notifyDataSetChanged.
     */
    private List<NewsDataList.DataBean> dataBeanList = new ArrayList<>();

    /**
     * Image sources for the banner, kept index-aligned with titles.
     */
    private List images;

    private List titles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
        lv_news_list = (ListView) findViewById(R.id.lv_news_list);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Load-more is disabled on the next line, so only pull-down refresh triggers a reload.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        banner = (Banner) findViewById(R.id.banner);
    }

    @Override
    public void initData() {
        adapter = new MyAdapter(getActivity(), dataBeanList);
        lv_news_list.setAdapter(adapter);

        // onFragmentFirstVisible hands these same list objects to the banner, so they must exist
        // before it runs.
        images = new ArrayList();
        titles = new ArrayList();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        banner.setBannerStyle(3);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.start();

        getNewsListData();
    }

    private void getNewsListData() {
        HttpUtils.init(new XutilsEngine());
        HttpUtils.with(getActivity())
                .post()
                .url(AppUrl.GET_NEWS_LIST)
                .addParam("super_id", AppApplication.getSuperId() + "")
                .execute(new HttpCallBack<String>() {
                    @Override
                    public void onPreExecute() {
                        DialogUtils.createLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The refresh indicator is stopped on every reply, whatever its code.
                        refreshLayout.finishRefresh(true);
                        DialogUtils.closeDialog();
                        // This local shadows the field. The field is replaced only when the banner
                        // is refilled, so banner clicks read the slides the banner shows.
                        NewsDataList newsDataList = new Gson().fromJson(result, NewsDataList.class);
                        if (newsDataList != null && newsDataList.code == 200) {
                            // A 200 reply with null data leaves the list, the banner and the kept
                            // response unchanged.
                            if (newsDataList.data != null) {
                                NewsFragment.this.newsDataList = newsDataList;
                                dataBeanList.clear();
                                dataBeanList.addAll(newsDataList.data);
                                adapter.notifyDataSetChanged();

                                images.clear();
                                titles.clear();
                                // A missing slide list empties the banner. images and titles stay
                                // parallel by index, for example slide of size 3 gives 3 images and
                                // 3 titles.
                                for (int i = 0; newsDataList.slide != null && i < newsDataList.slide.size(); i++) {
                                    images.add(newsDataList.slide.get(i).images);
                                    titles.add(newsDataList.slide.get(i).title);
                                }
                                banner.setImages(images);
                                banner.setBannerTitles(titles);
                                banner.start();
                            }
                        } else if (newsDataList != null) {
                            // Non-200 replies show the server's message and keep the current
                            // contents.
                            ToastUtils.showToast(newsDataList.messages);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        DialogUtils.closeDialog();
                        refreshLayout.finishRefresh(true);
                        ToastUtils.showToast("请求失败，服务器异常");
                    }
                });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initListener() {
        super.initListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNewsListData();
            }
        });
        //listview的子item点击事件
        lv_news_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-empty url opens the web view with a fixed title. Otherwise the whole bean
                // is passed as an extra, so DataBean must be a type putExtra accepts.
                if (!TextUtils.isEmpty(dataBeanList.get(position).url)) {
                    Intent in = new Intent(getActivity(), WebViewActivity.class);
                    in.putExtra("extra_url", dataBeanList.get(position).url);
                    in.putExtra("extra_title", "资讯详情");
                    startActivity(in);
                } else {
                    Intent in = new Intent(getActivity(), NewsDetailActivity.class);
                    in.putExtra("item_data", dataBeanList.get(position));
                    startActivity(in);
                }
            }
        });
        //banner的item点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Before the first successful load there is no response, so taps on the banner do
                // nothing.
                if (newsDataList != null && newsDataList.slide != null) {
                    if (!TextUtils.isEmpty(newsDataList.slide.get(position).url)) {
                        Intent in = new Intent(getActivity(), WebViewActivity.class);
                        in.putExtra("extra_url", newsDataList.slide.get(position).url);
                        in.putExtra("extra_title", "资讯详情");
                        startActivity(in);
                    } else {
                        Intent in = new Intent(getActivity(), NewsDetailActivity.class);
                        in.putExtra("item_data", newsDataList.slide.get(position));
                        startActivity(in);
                    }
                }
            }
        });
    }

    /**
     * Row adapter over the fragment's shared list. getItem returns null and getItemId returns 0,
     * so click handling indexes dataBeanList by position instead.
     */
    class MyAdapter extends BaseAdapter {

        private Context context;

        private List<NewsDataList.DataBean> dataBeanList;

        public MyAdapter(Context context, List<NewsDataList.DataBean> dataBeanList) {
            this.context = context;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows.
            return dataBeanList != null ? dataBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewsDataList.DataBean bean = dataBeanList.get(position);
            // A row layout is inflated only when no recycled view is supplied. Every field is
            // rebound below, so a recycled row shows only the current bean.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.news_item, null);
            }
            TextView tv_title = ViewHolderUtil.get(convertView, R.id.tv_title); //资讯标题
            TextView tv_add_time = ViewHolderUtil.get(convertView, R.id.tv_add_time);//资讯发表时间
            tv_title.setText(bean.title);
            tv_add_time.setText(bean.addtime);

            ImageView iv_img = ViewHolderUtil.get(convertView, R.id.iv_img);
            // The image is loaded from the bean's images value and cropped to fill the view from
            // the centre.
            Glide.with(context).load(bean.images).centerCrop().into(iv_img);
            return convertView;
        }
    }
}
