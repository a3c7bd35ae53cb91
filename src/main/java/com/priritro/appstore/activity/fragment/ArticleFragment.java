/*
 * Shows a three-level browser: a list of years, a grid of radio buttons for the addresses under
 * the chosen year, and a list of article titles for the chosen address. Each level is filled by a
 * request that runs on a new thread through SJDsdkManager and posts its string reply to the
 * handler with a what code from 11 to 14, so all parsing and view changes happen on the handler's
 * thread. Selecting or clicking a year clears the titles and the address grid and asks for that
 * year's addresses. Clicking an address asks for its item page, and the first item's id is then
 * used to fetch the titles. Paging is driven by focus: reaching the last year, or one of the last
 * three address buttons, while the last reply reports a next page raises a page counter and
 * appends the next reply's entries.
 */
package com.priritro.appstore.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.ArticleContentActivtiy;
import com.priritro.appstore.adapter.ArticleTitleAdapter;
import com.priritro.appstore.adapter.ArticleYearAdapter;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.manager.view.CustomRadioGroup;
import com.priritro.appstore.pojo.Article;
import com.priritro.appstore.pojo.ArticleApkVo;
import com.priritro.appstore.pojo.ArticleVo;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.utils.DimenUtils;
import com.priritro.sdk.manager.SJDsdkManager;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 范文辅导Fragment
 */
public class ArticleFragment extends BaseFragment {
    @Override
    protected int setContentView() {
        return R.layout.fragment_article;
    }

    /**
     * Index passed in the arguments; added to 2184 to form the id that up-focus moves to from the
     * top rows, and handed to the title adapter.
     */
    private int position = 0;
    private ListView lvYear;
    private CustomRadioGroup rgAddress;
    /**
     * Rebuilt on every address reply with one button per entry of addressList, so index i here
     * matches addressList.get(i).
     */
    private RadioButton[] rbButton;
    private ListView lvArticleTitle;
    private ArticleYearAdapter yearAdapter;
    private ArticleTitleAdapter titleAdapter;
    private ImageView ivLogo;
    private Config config;
    /**
     * Page of years requested next; raised only in YearListSelected when the last year is selected
     * and more pages exist.
     */
    private int yearPageNo = 1;
    /**
     * Page of addresses for the current year; set back to 1 on a year change and raised by
     * RedioButtonFocus. A value of 1 makes the address reply replace addressList instead of
     * appending to it.
     */
    private int addressPageNo = 1;
    /**
     * Collects every page of years; the year adapter holds this same list, so it is changed in
     * place and the adapter notified.
     */
    private List<Article.Result> yearList;
    private List<Article.Result> addressList;
    /**
     * The same list object is given to titleAdapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<ArticleApkVo> titleList = new ArrayList<>();
    /**
     * Last parsed address reply; its isHasNext decides whether focusing the last buttons asks for
     * another page.
     */
    private Article addressArticle;
    /**
     * Last parsed year reply; its isHasNext decides whether selecting the last year asks for
     * another page.
     */
    private Article yearArticle;

    /**
     * Reads position and config from the arguments, binds the views and the title list, then
     * starts the year request. The year list gets its adapter and listeners only when the first
     * non-empty year reply arrives, and config's link rule is used as the parent id of that
     * request.
     */
    @Override
    protected void lazyLoad(View view) {
        Bundle bundleTemp = getArguments();
        if (bundleTemp != null) {
            position = bundleTemp.getInt("position");
            config = (Config) bundleTemp.getSerializable("config");
        }
        ivLogo = (ImageView) view.findViewById(R.id.iv_article_imageview_logo);
        lvYear = (ListView) view.findViewById(R.id.lv_article_fragment_list_year);
        rgAddress = (CustomRadioGroup) view.findViewById(R.id.rg_article_fragment_grid_address);
        lvArticleTitle = (ListView) view.findViewById(R.id.lv_article_fragment_list_title);
        yearList = new ArrayList<>();
        addressList = new ArrayList<>();
        dimenUtils = new DimenUtils(getActivity());
        ivLogo.setImageResource(R.drawable.article_logo);
        titleAdapter = new ArticleTitleAdapter(mActivity, titleList, position);
        lvArticleTitle.setAdapter(titleAdapter);
        lvArticleTitle.setOnItemClickListener(new ListViewClick());
        lvArticleTitle.setOnItemSelectedListener(new TitleListViewSelected());
        //请求年级数据
        findTreeListByParentid("year", config.getLinkrule());
    }

    /* 范文列表条目点击事件 */
    private class ListViewClick implements AdapterView.OnItemClickListener {
        /**
         * The position parameter here is the clicked title row and shadows the fragment's position
         * field. The label joins year and address with a space, so year "A" and address "B" give
         * "A B".
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent moreIntent = new Intent(mActivity, ArticleContentActivtiy.class);
            moreIntent.putExtra("addressId", addressId);
            moreIntent.putExtra("position", position);
            moreIntent.putExtra("year_address", year + " " + address);
            getActivity().startActivity(moreIntent);
            // The config picture is stored only when it is non-empty, so an empty one leaves the
            // stored value as it was.
            if (!TextUtils.isEmpty(config.getPicture())) {
                SharedPreferencesUtils.setParam(getActivity(), "home_to_course_backgroup", config.getPicture());
            }
        }
    }

    /* 范文列表条目选中事件 */
    private class TitleListViewSelected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Only the first row gets an up-focus target; with position 1 that target is the id
            // 2185.
            if (position == 0) {
                view.setNextFocusUpId(ArticleFragment.this.position + 2184);
                lvArticleTitle.setNextFocusUpId(ArticleFragment.this.position + 2184);
            }
            // 下拉列表刷新条目
            if (titleList.size() - 1 == position) {
                findItemPage(addressId);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /* 地区处理 */
    private class RedioButtonClick implements View.OnClickListener {
        /**
         * The address entry this button was built from.
         */
        private Article.Result result;

        public RedioButtonClick(Article.Result result) {
            this.result = result;
        }

        @Override
        public void onClick(View v) {
            // Old titles are cleared before the request, so the list stays empty until case 14
            // fills it.
            if (titleList != null && titleList.size() > 0) {
                titleList.clear();
                titleAdapter.notifyDataSetChanged();
            }
            // The numeric id becomes text, e.g. 42 gives "42". The name is only read when a title
            // is clicked, which is after the request has already started.
            addressId = result.getId() + "";
            findItemPage(addressId);
            address = result.getName();
        }
    }

    /**
     * Attached only to buttons built while more address pages exist. Focusing one asks for the
     * next page and records its index in the fragment's addressPos, so the rebuilt grid can give
     * focus back to the same button.
     */
    private class RedioButtonFocus implements View.OnFocusChangeListener {
        private int addressPos;

        public RedioButtonFocus(int addressPos) {
            this.addressPos = addressPos;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Once a reply reports no next page, focusing these buttons does nothing more.
            if (hasFocus && addressArticle != null && addressArticle.isHasNext()) {
                addressPageNo++;
                ArticleFragment.this.addressPos = addressPos;
                findTreeListByParentid("address", yearId + "");
            }
        }
    }

    /* 年点击事件 */
    private class YearListClick implements AdapterView.OnItemClickListener {
        /**
         * addressPageNo goes back to 1 only when the grid has buttons, so a click on a year whose
         * grid is empty asks for whatever page is current.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (titleAdapter != null) {
                titleList.clear();
                titleAdapter.notifyDataSetChanged();
            }
            if (rgAddress.getChildCount() > 0) {
                addressPageNo = 1;
                addressList.clear();
                rgAddress.removeAllViews();
            }
            yearId = yearList.get(position).getId();
            year = yearList.get(position).getName();
            findTreeListByParentid("address", yearId + "");
        }
    }

    /* 年选中事件 */
    private class YearListSelected implements AdapterView.OnItemSelectedListener {
        /**
         * Runs on every selection move, so moving through years with the keys starts one address
         * request per year; case 12 drops replies whose year is no longer yearId.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                lvYear.setNextFocusUpId(ArticleFragment.this.position + 2184);
                view.setNextFocusUpId(ArticleFragment.this.position + 2184);
            }
            if (titleAdapter != null) {
                titleList.clear();
                titleAdapter.notifyDataSetChanged();
            }
            if (rgAddress != null && rgAddress.getChildCount() > 0) {
                addressPageNo = 1;
                addressList.clear();
                rgAddress.removeAllViews();
            }
            yearId = yearList.get(position).getId();
            year = yearList.get(position).getName();
            findTreeListByParentid("address", yearId + "");
            // With 8 years per page, selecting index 7 while hasNext is set raises yearPageNo to
            // 2, and case 11 appends that reply to yearList.
            if (yearList.size() - 1 == position && yearArticle != null && yearArticle.isHasNext()) {
                yearPageNo++;
                addressPageNo = 1;
                findTreeListByParentid("year", config.getLinkrule());

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /*
    请求年级和地址数据
     */
    private void findTreeListByParentid(final String year, final String treeId) {
        // Each reply case in the handler cancels this dialog, whatever the reply holds.
        showDialog(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ("year".equals(year)) {
                    String result = SJDsdkManager.findTreeListByParentid(treeId, 8, yearPageNo, preferencesManager.getAuthority());
                    handler.obtainMessage(11, result).sendToTarget();
                } else {
                    String result = SJDsdkManager.findTreeListByParentid(treeId, 24, addressPageNo, preferencesManager.getAuthority());
                    // arg1 is the year asked for, so that a reply for a year left since is dropped.
                    handler.obtainMessage(12, Integer.parseInt(treeId), 0, result).sendToTarget();
                }
            }
        }).start();
    }

    private String year;
    private String address;
    /**
     * Id of the year whose addresses are wanted; compared with arg1 of each address reply.
     */
    private int yearId;
    /**
     * Index set by RedioButtonFocus and used to give focus back after the next address page is
     * built.
     */
    private int addressPos;
    private String addressId;

    /* 请求范文列表数据 */
    private void findItemPage(final String id) {
        showDialog(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.findItemPage(id, 8, 1, preferencesManager.getAuthority());
                handler.obtainMessage(13, result).sendToTarget();
            }
        }).start();
    }

    /* 范文文本请求 */
    private void findArticle(final String id) {
        showDialog(getActivity());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = SJDsdkManager.findArticle(id, preferencesManager.getAuthority());
                handler.obtainMessage(14, result).sendToTarget();
            }
        }).start();
    }

    private DimenUtils dimenUtils;

    @SuppressLint("InflateParams")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the fragment left its activity or lost its view is dropped.
            if (!isAdded() || getView() == null) {
                return;
            }
            // Each case parses a reply from one of the three request methods; 11 and 12 come from
            // findTreeListByParentid, 13 from findItemPage and 14 from findArticle.
            switch (msg.what) {
                case 11: { // 年级
                    canelDialog();
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        yearArticle = (Article) FinalJson.changeToObject(result, Article.class);
                        if (yearArticle != null && yearArticle.getResult() != null && yearArticle.getResult().size() > 0) {
                            yearList.addAll(yearArticle.getResult());
                            // The adapter and listeners are set on the first non-empty reply.
                            // Later pages only notify, because yearList is the list the adapter
                            // already holds.
                            if (yearAdapter == null) {
                                yearAdapter = new ArticleYearAdapter(getActivity(), yearList);
                                lvYear.setAdapter(yearAdapter);
                                lvYear.setOnItemSelectedListener(new YearListSelected());
                                lvYear.setOnItemClickListener(new YearListClick());
                            } else {
                                yearAdapter.notifyDataSetChanged();
                            }
                            lvYear.requestFocus();
                        } else {
                            Toast.makeText(getActivity(), "未获取到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case 12: { // 地址
                    canelDialog();
                    String result = (String) msg.obj;
                    // A reply for year id 5 that arrives after yearId has become 6 is skipped,
                    // though the dialog above has already been cancelled.
                    if (!TextUtils.isEmpty(result) && msg.arg1 == yearId) {
                        addressArticle = (Article) FinalJson.changeToObject(result, Article.class);
                        if (addressArticle != null && addressArticle.getResult() != null && addressArticle.getResult().size() > 0) {
                            lvYear.requestFocus();
                            // All buttons are removed and rebuilt for the whole addressList, not
                            // just for the new page.
                            rgAddress.removeAllViews();
                            // A first page starts the list again, so two replies for the same year don't both add.
                            if (addressPageNo == 1) {
                                addressList.clear();
                            }
                            addressList.addAll(addressArticle.getResult());
                            rbButton = new RadioButton[addressList.size()];
                            for (int i = 0; i < addressList.size(); i++) {
                                rbButton[i] = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_address_item, null);
                                // Ids run i + 273 in list order.
                                rbButton[i].setId(i + 273);
                                rbButton[i].setTextSize(dimenUtils.dimenOfFloat(R.dimen.w_22));
                                rbButton[i].setText(addressList.get(i).getName());
                                rbButton[i].setBackgroundResource(R.drawable.article_address_radiobutton_bg);
                                rbButton[i].setOnClickListener(new RedioButtonClick(addressList.get(i)));
                                rbButton[i].setChecked(false);
                                // Only buttons in the first row, the first three or fewer when the
                                // list is shorter, get the same up-focus target as the year list.
                                int length = 3;
                                if (addressList.size() < 3) {
                                    length = addressList.size();
                                }
                                for (int j = 0; j < length; j++) {
                                    if (i < length) {
                                        rbButton[i].setNextFocusUpId(ArticleFragment.this.position + 2184);
                                    }
                                }
                                // The paging listener goes on the last three buttons of the whole
                                // list. With 24 entries that is indexes 21 to 23, and with 48
                                // after two pages it is 45 to 47.
                                if (i >= addressList.size() - 3 && addressArticle.isHasNext()) {
                                    rbButton[i].setOnFocusChangeListener(new RedioButtonFocus(i));
                                }
                                rgAddress.addView(rbButton[i]);
                                // On later pages the button at addressPos is focused as soon as it
                                // has been added. Earlier entries keep their places when a page is
                                // appended, so this is the button that was focused before the
                                // request.
                                if (addressPageNo > 1 && rbButton[addressPos] != null) {
                                    rbButton[addressPos].requestFocus();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "未获取到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case 13: { // 范文列表数据
                    canelDialog();
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        ArticleVo ArticleVo = (ArticleVo) FinalJson.changeToObject(result, ArticleVo.class);
                        // Only the first item of the page is used; its id fetches the titles.
                        if (ArticleVo != null && ArticleVo.getResult() != null && ArticleVo.getResult().size() > 0) {
                            // 请求范文文本数据
                            findArticle(ArticleVo.getResult().get(0).getId());
                        } else {
                            Toast.makeText(getActivity(), "未获取到该省份范文", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case 14: { // 范文文本数据
                    canelDialog();
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            if (titleList != null) {
                                titleList.clear();
                            }
                            // The reply must be a JSON array of objects, each mapped to
                            // ArticleApkVo. If parsing fails partway, the entries added so far
                            // stay in titleList and are still shown after the notify.
                            JSONArray array = new JSONArray(result);
                            for (int i = 0; i < array.length(); i++) {
                                titleList.add((ArticleApkVo) FinalJson.changeToObject(array.optJSONObject(i).toString(),
                                        ArticleApkVo.class));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        titleAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
}
