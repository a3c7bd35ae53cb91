/*
 * Loads the course categories for the id passed in the arguments and shows them as a row of title
 * buttons above a grid of courses. initViews builds the handler and the empty grid adapter, then
 * initCourseData fetches JSON on a worker thread and posts it to MyHandler, which calls setTitles
 * on the main thread. setTitles parses the reply into result and creates one RadioButton per
 * category. Focusing a title refills the shared ztList with that category's items. Clicking a grid
 * cell opens VideoAuthActivity with the fields of that cell's item.
 */
package com.priritro.appstore.activity.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritro.appstore.R;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.adapter.InternationalClassAdapter;
import com.priritro.appstore.pojo.InternationalClassEntity;
import com.priritro.appstore.utils.DimenUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 国际部-课程列表
 */
public class InternationalClassFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {

    private RadioGroup rg_courselist_title_bg;
    private GridView gv_international_gridview;
    private TextView international_text;
    private RadioButton[] rb_courselist_title;

    /**
     * Read from the "position" argument, or 0 without arguments; setTitles adds 2184 to it to get
     * the up-focus id of every title button.
     */
    private int position = 0;//用于计算标题向上的焦点ID

    private MyHandler myHandler;
    /**
     * Filled in place by TitleNumberFocus and followed by notifyDataSetChanged; onItemClick
     * indexes it by grid position, so it always holds the items of the last focused title.
     */
    private List<InternationalClassEntity.ZhztListBean> ztList;
    /**
     * Categories parsed in setTitles; index i matches title button i and TitleNumberFocus(i).
     */
    private LinkedList<InternationalClassEntity> result;
    private InternationalClassAdapter adapter;
    private DimenUtils dimenUitls;
    private int item=0;
    /**
     * The "id" argument, passed unchanged to SJDsdkManager.getInternational; it stays null when
     * there are no arguments.
     */
    private String listType;

    @Override
    protected int setContentView() {
        return R.layout.fragment_international_class;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (getArguments() != null) {
            listType = getArguments().getString("id");
            position = getArguments().getInt("position");
        }
        rg_courselist_title_bg = (RadioGroup) findViewById(R.id.rg_courselist_title);
        gv_international_gridview = (GridView) findViewById(R.id.gv_international_gridview);
        international_text=(TextView)findViewById(R.id.international_text);

        dimenUitls = new DimenUtils(getActivity());
        // Must exist before initCourseData, because the worker thread posts its reply through
        // myHandler.
        myHandler = new MyHandler(this);

        ztList = new ArrayList<>();//初始化数据，之后根据标题焦点进行改变
        adapter = new InternationalClassAdapter(getActivity(), ztList);//初始化适配器
        gv_international_gridview.setAdapter(adapter);

        gv_international_gridview.setOnItemSelectedListener(this);//添加GridView的选中事件
        gv_international_gridview.setOnFocusChangeListener(this);
        gv_international_gridview.setOnItemClickListener(this);

        initCourseData();
    }

    @Override
    protected void lazyLoad(View view) {
    }
    /**
     * Parses the reply as a JSON array of InternationalClassEntity. Gson returns null for a null
     * or empty string, so an empty or missing reply takes the toast branch and no title buttons
     * are built.
     */
    private void setTitles(String result) {
        Type type = new TypeToken<LinkedList<InternationalClassEntity>>() {
        }.getType();
        Gson gson = new Gson();
        this.result = gson.fromJson(result, type);
        if (this.result != null && this.result.size() > 0) {
            rb_courselist_title = new RadioButton[this.result.size()];
            for (int i = 0; i < this.result.size(); i++) {

                // Each button comes from its own inflated layout, and the whole inflated root, not
                // only the button, is added to the group.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_course, null);

                rb_courselist_title[i] = (RadioButton) inflate.findViewById(R.id.rb_course_datails_title);//依次将RadioButton赋值
                rb_courselist_title[i].setText(this.result.get(i).getKindname());//依次将RadioButton标题名字赋值
                // The ids run 273, 274, … for i = 0, 1, …, and setCurrentPageTrue compares buttons
                // by these ids.
                rb_courselist_title[i].setId(i + 273);//依次将RadioButton加上ID
                //RadioButton的焦点改变事件
                rb_courselist_title[i].setOnFocusChangeListener(new TitleNumberFocus(i));
                rb_courselist_title[i].setTextSize(dimenUitls.dimenOfFloatAct(R.dimen.w_26));
                rb_courselist_title[i].setBackgroundResource(R.drawable.international_radiobutton_bg);
                // Every title gets the same up target; for example, position 3 gives 2187.
                rb_courselist_title[i].setNextFocusUpId(position+2184);//获得上一个页面的ID
                rg_courselist_title_bg.addView(inflate);//将进行一系列操作完成的RadioButton添加到RadioGroup当中去
            }
            //让第一个RadioButton获得焦点
            rb_courselist_title[0].requestFocus();
        } else {
            Toast.makeText(getActivity(), "该页面暂时没有数据，请稍后重试!", Toast.LENGTH_SHORT).show();
        }
    }
    //获取国际部课程数据
    private void initCourseData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the main thread; its string reply goes to the handler
                // as msg.obj with what = 1.
                String result = SJDsdkManager.getInternational(listType);
                myHandler.obtainMessage(1, result).sendToTarget();
            }
        }).start();
    }
    //焦点的改变
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on every focus change of the grid, both gaining and losing. The reset is queued
        // ahead of other pending messages, so the grid goes back to cell 0 before anything else
        // queued is handled.
        myHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                gv_international_gridview.setSelection(0);
                adapter.changeSelected(0);
            }
        });
    }

    //GridView条目的点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mActivity, VideoAuthActivity.class);
        // position indexes ztList, which holds only the items of the currently focused title.
        intent.putExtra("course_play_video_id", ztList.get(position).getSourceid());
        intent.putExtra("course_play_grade_id", ztList.get(position).getGrade());
        intent.putExtra("is_free", ztList.get(position).getIs_free());
        intent.putExtra("list_id", ztList.get(position).getId());
        intent.putExtra("grade_name", ztList.get(position).getTitle());
        intent.putExtra("play_video_list_course", ztList.get(position).getZhztinfoid());
        mActivity.startActivity(intent);
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view != null) {
            // The adapter is told about the new selection only when the selected cell has a view.
            adapter.changeSelected(position);
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    //只让传入的RadioButton处于选中状态
    private void setCurrentPageTrue(RadioButton mRadioButton) {
        // Compares by id rather than by reference and unchecks every other button, so exactly the
        // passed button ends up checked.
        for (int i = 0; i < rb_courselist_title.length; i++) {
            if (rb_courselist_title[i].getId() == mRadioButton.getId()) {
                rb_courselist_title[i].setChecked(true);
            } else {
                rb_courselist_title[i].setChecked(false);
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending worker thread does not keep it alive. A reply is
     * dropped if the fragment has been collected or is no longer attached to an activity.
     */
    private static class MyHandler extends Handler {
        WeakReference<InternationalClassFragment> fragmentWeakReference;

        public MyHandler(InternationalClassFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InternationalClassFragment courseListFragment = fragmentWeakReference.get();
            if (courseListFragment != null && courseListFragment.getActivity() != null) {
                switch (msg.what) {
                    case 1:
                        String result = (String) msg.obj;
                        courseListFragment.setTitles(result);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Bound to title index number. On gaining focus it checks that button, swaps the grid contents
     * to result.get(number), and shows number + 1 in the adapter and the counter text. For
     * example, the third title (number 2) shows "3". Losing focus does nothing.
     */
    private class TitleNumberFocus implements View.OnFocusChangeListener {
        private int number;

        public TitleNumberFocus(int number) {
            this.number = number;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (number < rb_courselist_title.length) {
                    setCurrentPageTrue(rb_courselist_title[number]);
                }
                // Clearing and refilling the same list, rather than replacing it, keeps ztList in
                // step with what onItemClick reads.
                ztList.clear();
                ztList.addAll(result.get(number).getZhztList());
                adapter.notifyDataSetChanged();//提示适配器变化
                adapter.item(number+1);
                international_text.setText(""+(number+1));

            }
        }
    }
}
