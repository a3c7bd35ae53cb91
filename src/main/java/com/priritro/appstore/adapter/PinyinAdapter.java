/*
 * Shows the tiles of a ConfigResultRes page as images in a grid of gridNumber columns; the
 * container config con decides tile size, animation and click target by its kind. "module_2X4"
 * caps the tile count at 8. A "module_3X3" click opens FullMarksComposition_Activity, and any
 * other kind opens VideoAuthActivity, both with the tile's entity, grade and link-rule values. On
 * the first page, tiles in the first grid row link upward focus to the title. All other tiles get
 * a key listener that asks the ItemKeyCourseFragmentListener for the previous or next page at page
 * edges, using resultRes's paging fields.
 */
package com.priritro.appstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priritro.appstore.R;
import com.priritro.appstore.activity.FullMarksComposition_Activity;
import com.priritro.appstore.answer.activity.VideoAuthActivity;
import com.priritro.appstore.manager.listener.ItemKeyCourseFragmentListener;
import com.priritro.appstore.manager.sharePer.SharedPreferencesUtils;
import com.priritro.appstore.manager.view.CenterImage;
import com.priritro.appstore.pojo.Config;
import com.priritro.appstore.pojo.ConfigResultRes;
import com.priritro.appstore.utils.AnimUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PinyinAdapter extends BaseAdapter {
    private List<Config> configs;
    private Config con;
    private Context context;
    private Intent intent;
    /**
     * Scratch value that isAllPageDown overwrites on each call.
     */
    private int listSize;
    /**
     * Holds the last bound position that received a key listener; each KeyDownListener keeps its
     * own copy, so later binds do not change earlier listeners.
     */
    private int selected;

    private ItemKeyCourseFragmentListener listener;
    private int titlePosition;
    /**
     * Also acts as the row width in the page-edge checks and as the number of leading tiles on
     * page 1 that link focus to the title.
     */
    private int gridNumber;//自定义的需要显示的宫格数
    private ConfigResultRes resultRes;

    public PinyinAdapter(Context context, Config con, ConfigResultRes resultRes, int titlePosition,int gridNumber) {
        super();
        this.context = context;
        // A null result or null config list becomes empty so getCount can return 0; con is not
        // replaced and has to be non-null, since getCount and getView read its kind.
        if (resultRes == null) {
            resultRes = new ConfigResultRes();
        }
        this.resultRes = resultRes;
        this.configs = resultRes.getConfigs();
        if (this.configs == null) {
            this.configs = new ArrayList<>();
        }
        this.con = con;
        this.titlePosition = titlePosition;
        this.gridNumber = gridNumber;
    }

    public void setOnCourseKeyListener(ItemKeyCourseFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (con.getKind().equals("module_2X4")) {
            // For example, 11 configs give a count of 8, so the later configs are never bound.
            return configs.size() <= 8 ? configs.size() : 8;
        }
        return configs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_home_v2, null);
            mViewHolder.mCenterImage = convertView.findViewById(R.id.ci_fragment_home_center_image);
            mViewHolder.mFreeImage = convertView.findViewById(R.id.ci_fragment_home_center_image_free);
            convertView.setTag(mViewHolder);
            // Size and animation are set only when a view is inflated; con is fixed for the
            // adapter, so all recycled views share the same kind.
            if ("module_9".equals(con.getKind())) {
                AnimUtils.setAnim(mViewHolder.mCenterImage, 1.1f);
                mViewHolder.mCenterImage.setTopImageId(R.drawable.kuang_course_9);
                // The image is 1.1 times the w_290 by h_150 dimensions, cut to int, which matches
                // the 1.1 animation scale above.
                mViewHolder.mCenterImage
                        .setImageWH((int) (context.getResources().getDimension(R.dimen.w_290) * 1.1),
                                (int) (context.getResources().getDimension(R.dimen.h_150) * 1.1));
                mViewHolder.mCenterImage.setmWidthMargin(10);
                mViewHolder.mCenterImage.setmHeightMargin(-2);
            } else {
                //修改CenterImage高宽代码
                int setWidth = (int) context.getResources().getDimension(R.dimen.w_350);
                int setHeight = (int) context.getResources().getDimension(R.dimen.h_250);
                // "module_3X3" tiles are w_400 by h_180, and all other kinds fall back to w_350 by
                // h_250.
                if ("module_3X3".equals(con.getKind())) {
                    setWidth = (int) context.getResources().getDimension(R.dimen.w_400);
                    setHeight = (int) context.getResources().getDimension(R.dimen.h_180);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(setWidth, setHeight);
                mViewHolder.mCenterImage.setLayoutParams(params);

                AnimUtils.setAnim(mViewHolder.mCenterImage, 1.13f);
                mViewHolder.mCenterImage.setTopImageId(R.drawable.kuang_course_9);
                mViewHolder.mCenterImage.setmWidthMargin(10);
                mViewHolder.mCenterImage.setmHeightMargin(-2);
            }
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(configs.get(position).getPicture())) {
            FinalBitmap.create(context).display(mViewHolder.mCenterImage, configs.get(position).getPicture());
        } else {
            mViewHolder.mCenterImage.setImageDrawable(null);
        }
        // The free badge uses the tile's own kind, not con's: it shows when displayorder is "1"
        // and the tile is not "module_3X3".
        if (TextUtils.equals("1", configs.get(position).getDisplayorder())&&!"module_3X3".equals(configs.get(position).getKind())) {
            mViewHolder.mFreeImage.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mFreeImage.setVisibility(View.GONE);
        }
        mViewHolder.mCenterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving depends on this tile having a picture, but the stored value is con's
                // picture under "home_to_course_backgroup".
                if (!TextUtils.isEmpty(configs.get(position).getPicture())) {
                    // 把获取的背景图片url地址存起来
                    SharedPreferencesUtils.setParam(context, "home_to_course_backgroup", con.getPicture());
                }
                // The branch uses con's kind, so every tile in one adapter opens the same
                // activity.
                if("module_3X3".equals(con.getKind())){
                    intent = new Intent(context, FullMarksComposition_Activity.class);
                    intent.putExtra("course_play_grade_id", configs.get(position).getEntitygrade());//课程年级ID
                    intent.putExtra("play_video_list_course", configs.get(position).getLinkrule());//课程名称
                    intent.putExtra("start_activity_zt_id", configs.get(position).getEntityId());
                    context.startActivity(intent);
                }else{
                    intent = new Intent(context, VideoAuthActivity.class);
                    intent.putExtra("course_play_video_id", configs.get(position).getEntityId());//获取到的视频ID
                    intent.putExtra("course_play_grade_id", configs.get(position).getEntitygrade());//课程年级ID
                    intent.putExtra("play_video_list_course", configs.get(position).getLinkrule());//课程名称
                    intent.putExtra("zt_type", "zt_type");
                    // "is_free" is added with 0 only for displayorder "1"; otherwise the extra is
                    // absent.
                    if (TextUtils.equals("1", configs.get(position).getDisplayorder())) {
                        intent.putExtra("is_free", 0);//这个是免费的
                    }
                    context.startActivity(intent);
                }

            }
        });
        // On page 1, the first gridNumber tiles send up-focus to id titlePosition + 2184 and have
        // no key listener. All other tiles, and every tile on later pages, get KeyDownListener.
        // With gridNumber 4, page 1 links tiles 0-3 to the title; on page 2, tiles 0-3 instead
        // trigger the previous-page request.
        if (position < gridNumber && resultRes.getPageNo()==1) {
            mViewHolder.mCenterImage.setNextFocusUpId(titlePosition + 2184);
            mViewHolder.mCenterImage.setOnKeyListener(null);
        } else {
            mViewHolder.mCenterImage.setNextFocusUpId(View.NO_ID);
            selected = position;
            mViewHolder.mCenterImage.setOnKeyListener(new KeyDownListener(selected));
        }
        // Position 0 asks for focus each time it is bound, including after a rebind.
        if (position == 0) {
            mViewHolder.mCenterImage.requestFocus();
        }
        return convertView;
    }

    private class ViewHolder {
        private CenterImage mCenterImage;
        private ImageView mFreeImage;
    }

    private class KeyDownListener implements View.OnKeyListener {
        int selected;

        public KeyDownListener(int selected) {
            this.selected = selected;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Down on the last row with hasNext requests the next page (direction 0); up on the
            // first row past page 1 requests the previous one (direction 1); otherwise false lets
            // default focus handling run.
            if (isAllPageDown(selected) && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                return listener.setOnItemKeyListener(view, resultRes.getNextPage(), event, selected, 0);
            } else if (isAllPageUp(selected) && keyCode == KeyEvent.KEYCODE_DPAD_UP
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                return listener.setOnItemKeyListener(view, resultRes.getPrePage(), event, selected, 1);
            }
            return false;
        }
    }

    /**
     * Same as position < gridNumber with a page number above 1.
     */
    private boolean isAllPageUp(int position) {
        int mRowSize = gridNumber;
        for (int j = 0; j < mRowSize; j++) {
            if (position == j && resultRes.getPageNo() > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * gridNumber is used as a divisor, so it has to be above 0. With gridNumber 4 and 10 configs:
     * 10 % 4 = 2, 10 / 4 = 2, so the last row starts at 8 and positions 8-11 match (only 8 and 9
     * exist). With 8 configs: 8 / 4 - 1 = 1, giving 4-7. For "module_2X4" the size is capped at 8,
     * as in getCount.
     */
    private boolean isAllPageDown(int position) {
        int mRowSize =  gridNumber;
        listSize = configs.size();
        if (con.getKind().equals("module_2X4")) {
            listSize = configs.size() <= 8 ? configs.size() : 8;
        }
        for (int j = 0; j < mRowSize; j++) {
            if (resultRes.isHasNext() &&
                    (position == mRowSize * (listSize % mRowSize == 0 ? listSize / mRowSize - 1 : listSize / mRowSize) + j)) {
                return true;
            }
        }
        return false;
    }
}
