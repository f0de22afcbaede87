/*
 * Displays a single news item. initData reads the serialized "item_data" extra, picks a branch by
 * its runtime type, and both branches end in showNews, which fills the title, date, image and HTML
 * body. A list row already carries addtime as display text, while a slide carries seconds, so only
 * the slide branch formats a date. An extra of any other type, or no extra, leaves the views as
 * the layout defines them.
 */
package com.valroto.jqm.activitys;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valroto.jqm.R;
import com.valroto.jqm.beans.NewsDataList;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one news item, passed as "item_data": a list row (DataBean) or a banner slide (SlideBean).
 */
public class NewsDetailActivity extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_add_time;
    private ImageView iv_img;
    private TextView tv_content;

    @Override
    protected int getRootView() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_add_time = findViewById(R.id.tv_add_time);
        iv_img = findViewById(R.id.iv_img);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        Serializable item = getIntent().getSerializableExtra("item_data");
        if (item instanceof NewsDataList.DataBean) {
            NewsDataList.DataBean bean = (NewsDataList.DataBean) item;
            showNews(bean.title, bean.addtime, bean.images, bean.content);
        } else if (item instanceof NewsDataList.SlideBean) {
            NewsDataList.SlideBean bean = (NewsDataList.SlideBean) item;
            // A slide's addtime is a Unix timestamp in seconds.
            String addTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(bean.addtime * 1000L));
            showNews(bean.title, addTime, bean.images, bean.content);
        }
    }

    private void showNews(String title, String addTime, String images, String content) {
        tv_title.setText(title);
        tv_add_time.setText(addTime);
        // images is handed to Glide as a single load source and fills iv_img.
        Glide.with(this).load(images).into(iv_img);
        // content is parsed as HTML, so its tags are rendered as styled text instead of appearing
        // literally.
        tv_content.setText(Html.fromHtml(content));
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
