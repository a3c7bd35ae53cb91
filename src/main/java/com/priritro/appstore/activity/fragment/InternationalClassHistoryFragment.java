/*
 * Shows viewing history for four subject buttons. Focusing a subject swaps the button art, with
 * focused art on that button and default art on the other three, and requests that subject's
 * records on a worker thread. Replies return through MyHandler tagged with a sequence number, and
 * only the reply to the newest request is parsed into recordList, the list the history adapter was
 * built with. Losing focus puts the "current" art on the button that lost it. requestSeq is
 * changed in setVideoHistoryRecord and read in handleMessage; the worker thread only uses the copy
 * it captured.
 */
package com.priritro.appstore.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priritro.appstore.R;
import com.priritro.appstore.adapter.InternationalClassHistoryAdapter;
import com.priritro.appstore.pojo.LookRecord;
import com.priritro.sdk.manager.SJDsdkManager;
import com.open.androidtvwidget.view.ListViewTV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalJson;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 国际部-历史记录
 */
public class InternationalClassHistoryFragment extends BaseFragment implements View.OnFocusChangeListener {

    private ImageView iv_english_btn, iv_math_btn, iv_science_btn, iv_program_btn, iv_record_image;
    private ListViewTV lv_play_video_record;

    private InternationalClassHistoryAdapter mAdapter;
    private List<LookRecord> recordList;

    private MyHandler handler;
    /**
     * Counts history requests: it starts at 0 and the first request is numbered 1. MyHandler
     * compares it with msg.arg1 to drop stale replies.
     */
    private int requestSeq;

    @Override
    protected int setContentView() {
        return R.layout.fragment_international_class_history;
    }

    @Override
    protected void lazyLoad(View view) {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Created before the focus listeners are attached, since any focus change can call
        // setVideoHistoryRecord, which posts through this handler.
        handler = new MyHandler(this);
        iv_english_btn = (ImageView) findViewById(R.id.iv_english_btn);
        iv_math_btn = (ImageView) findViewById(R.id.iv_math_btn);
        iv_science_btn = (ImageView) findViewById(R.id.iv_science_btn);
        iv_program_btn = (ImageView) findViewById(R.id.iv_program_btn);
        iv_record_image = (ImageView) findViewById(R.id.iv_record_image);
        lv_play_video_record = (ListViewTV) findViewById(R.id.lv_play_video_record);
        iv_english_btn.setOnFocusChangeListener(this);
        iv_math_btn.setOnFocusChangeListener(this);
        iv_science_btn.setOnFocusChangeListener(this);
        iv_program_btn.setOnFocusChangeListener(this);
        iv_record_image.setOnFocusChangeListener(this);

        // Pressing up from any of the four subject buttons moves to the same view,
        // iv_international_user_history.
        iv_english_btn.setNextFocusUpId(R.id.iv_international_user_history);
        iv_math_btn.setNextFocusUpId(R.id.iv_international_user_history);
        iv_science_btn.setNextFocusUpId(R.id.iv_international_user_history);
        iv_program_btn.setNextFocusUpId(R.id.iv_international_user_history);

        // All four subjects start with default art; onFocusChange swaps in the focused and current
        // variants later.
        glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_english_default, iv_english_btn, DiskCacheStrategy.RESULT);
        glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_math_default, iv_math_btn, DiskCacheStrategy.RESULT);
        glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_science_default, iv_science_btn, DiskCacheStrategy.RESULT);
        glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_programming_default, iv_program_btn, DiskCacheStrategy.RESULT);
        glideLoadingImage(R.drawable.international_user_historical_record_image, iv_record_image, DiskCacheStrategy.RESULT);

        // Filled in place by getVideoHistoryRecord and followed by notifyDataSetChanged.
        recordList = new ArrayList<>();
        mAdapter = new InternationalClassHistoryAdapter(recordList, mActivity, dimenUtils);
        lv_play_video_record.setAdapter(mAdapter);
    }

    /**
     * Every call starts its own thread. Each call is numbered, and only the reply to the latest
     * call is applied, so the list shows the last requested subject.
     */
    private void setVideoHistoryRecord(final String entityId) {
        // The number is taken before the thread starts. For example, focusing English and then
        // Math quickly gives seq 1 and 2; if English's reply lands after Math's, its arg1 of 1 no
        // longer equals requestSeq 2 and it is ignored.
        final int seq = ++requestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The subject id is sent together with the authority value from
                // preferencesManager.
                String result = SJDsdkManager.getGjbVideoHistoryRecord(entityId, preferencesManager.getAuthority());
                // arg1 carries the request number, arg2 is 0, and obj carries the raw reply
                // string.
                handler.obtainMessage(1, seq, 0, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Parses the reply as a JSON array and turns each element into a LookRecord with FinalJson. A
     * null, empty or literal "null" reply returns early and leaves the list as it was, so the
     * previous subject's records stay on screen.
     */
    private void getVideoHistoryRecord(String result) {
        if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
            // The list is cleared before parsing, so if the reply is not a valid array the catch
            // branch shows an empty list.
            if (recordList != null && recordList.size() > 0) {
                recordList.clear();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int index = 0; index < jsonArray.length(); index++) {
                    // Each element is taken as its JSON text and passed as a string to FinalJson.
                    String jsonObject = jsonArray.optString(index);
                    LookRecord lookRecord = (LookRecord) FinalJson.changeToObject(jsonObject, LookRecord.class);
                    recordList.add(lookRecord);
                }
                // A single notify after all records are added, so the list redraws once per reply.
                mAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                mAdapter.notifyDataSetChanged();
            }

        }


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focused button gets its focus art and the other three get default art, then that
        // subject's history is requested.
        if (hasFocus) {
            if (v.getId() == R.id.iv_english_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_english_focus, iv_english_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_math_default, iv_math_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_science_default, iv_science_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_programming_default, iv_program_btn, DiskCacheStrategy.RESULT);
                // Each subject sends its own fixed id string; the same four strings appear only in
                // these branches.
                setVideoHistoryRecord("v1_gjb_yy");
            } else if (v.getId() == R.id.iv_math_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_math_focus, iv_math_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_english_default, iv_english_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_science_default, iv_science_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_programming_default, iv_program_btn, DiskCacheStrategy.RESULT);
                setVideoHistoryRecord("v1_gjb_sx");
            } else if (v.getId() == R.id.iv_science_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_science_focus, iv_science_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_english_default, iv_english_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_math_default, iv_math_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_programming_default, iv_program_btn, DiskCacheStrategy.RESULT);
                setVideoHistoryRecord("v1_gjb_kx");
            } else if (v.getId() == R.id.iv_program_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_programming_focus, iv_program_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_english_default, iv_english_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_math_default, iv_math_btn, DiskCacheStrategy.RESULT);
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_science_default, iv_science_btn, DiskCacheStrategy.RESULT);
                setVideoHistoryRecord("v1_gjb_bc");
            }
        } else {
            if (v.getId() == R.id.iv_english_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_english_current, iv_english_btn, DiskCacheStrategy.RESULT);
            } else if (v.getId() == R.id.iv_math_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_math_current, iv_math_btn, DiskCacheStrategy.RESULT);
            } else if (v.getId() == R.id.iv_science_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_science_current, iv_science_btn, DiskCacheStrategy.RESULT);
            } else if (v.getId() == R.id.iv_program_btn) {
                glideLoadingImage(com.priritro.appstore.R.drawable.btn_international_user_programming_current, iv_program_btn, DiskCacheStrategy.RESULT);
            }
        }
    }

    /**
     * Holds the fragment weakly, so a reply that arrives after the fragment has been collected is
     * dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<InternationalClassHistoryFragment> weakReference;

        public MyHandler(InternationalClassHistoryFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InternationalClassHistoryFragment fragment = weakReference.get();
            if (fragment != null) {
                String result = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        // Only the reply to the newest request updates the list; any earlier reply
                        // that arrives late is discarded.
                        if (msg.arg1 == fragment.requestSeq) {
                            fragment.getVideoHistoryRecord(result);
                        }
                        break;
                }
            }
        }
    }
}
