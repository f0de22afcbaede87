/*
 * Main screen: a non-swipe-driven pager with three fragments (home, news, mine), switched by a
 * radio group that also sets the title text. initData fills the fragment list before the adapter
 * is set. A "jpush" intent extra opens the news page directly. Back must be pressed twice within
 * two seconds to leave.
 */
package com.valroto.jqm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.jqm.activitys.BaseActivity;
import com.valroto.jqm.fragment.BaseFragment;
import com.valroto.jqm.fragment.HomeFragment;
import com.valroto.jqm.fragment.MyFragment;
import com.valroto.jqm.fragment.NewsFragment;
import com.valroto.jqm.views.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity {

    private MyViewPager vp_content;
    private RadioGroup rg;
    private RadioButton rb_home;
    private RadioButton rb_news;
    private RadioButton rb_my;

    /**
     * The order fixes the page indices: 0 home, 1 news, 2 mine. The radio listener and the jpush
     * branch rely on these indices.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();
    /**
     * Time of the last back press that showed the exit toast. It is 0 until then, so the first
     * press never exits.
     */
    private long mBackPressed;
    /**
     * Window in milliseconds in which a second back press exits.
     */
    private static final int TIME_INTERVAL = 2000;
    private TextView tv_title;

    @Override
    protected int getRootView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        vp_content = findViewById(R.id.vp_content);
        rg = findViewById(R.id.rg);
        tv_title = findViewById(R.id.tv_title);

        rb_home = findViewById(R.id.rb_home);
        rb_news = findViewById(R.id.rb_news);
        rb_my = findViewById(R.id.rb_my);
    }

    @Override
    protected void initData() {
        mFragmentList.add(new HomeFragment());
        mFragmentList.add(new NewsFragment());
        mFragmentList.add(new MyFragment());

        vp_content.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // With a limit of 3 and only three pages, every page is kept alive once created, so
        // switching tabs does not rebuild fragments.
        vp_content.setOffscreenPageLimit(3);

        //从通知跳转过来时切换到资讯页
        String jpush = getIntent().getStringExtra("jpush");
        // Any non-null value counts, even an empty string. Checking rb_news keeps the radio state
        // in step with the page set just above.
        if (jpush != null) {
            vp_content.setCurrentItem(1, false);
            tv_title.setText("资讯");
            rb_news.setChecked(true);
        }
    }

    @Override
    protected void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Pages are switched without animation, and the title is set by hand, because the
                // pager reports nothing back here.
                switch (id) {
                    case R.id.rb_home:
                        vp_content.setCurrentItem(0, false);
                        tv_title.setText("首页");
                        break;
                    case R.id.rb_news:
                        vp_content.setCurrentItem(1, false);
                        tv_title.setText("资讯");
                        break;
                    case R.id.rb_my:
                        vp_content.setCurrentItem(2, false);
                        tv_title.setText("我的");
                        break;
                }
            }
        });
    }

    //实现ViewPager的适配器
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance already created in initData rather than building a new one, so
            // each position always maps to the same fragment object.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }


    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms with mBackPressed 0 fails 2000 > 10000, so it shows the
        // toast and records 10000. A press at 11500 passes 12000 > 11500 and exits. A press at
        // 12500 would toast again.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "再次点击返回键退出", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }
}
