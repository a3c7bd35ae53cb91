/*
 * Shows a notice list built in code: initView makes a one-entry list with a fixed name and date
 * and gives it to NoticeAdapter on the ListView. Nothing is fetched.
 */
package com.priritro.tv.xxtbkt.activty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.priritro.tv.xxtbkt.R;
import com.priritro.appstore.adapter.NoticeAdapter;
import com.priritro.appstore.pojo.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment {
    private ListView lvNotice;
    private NoticeAdapter adapter;
    private List<Notice> notices;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lvNotice = (ListView) view.findViewById(R.id.lv_notice_fragment_message);
        // 初始化数据
        notices = new ArrayList<Notice>();
        // The list holds exactly this one entry. To show more rows, add more Notice objects before
        // the adapter is created.
        Notice notice = new Notice();
        notice.setName("分类与整理");
        notice.setDate("16/08/25 14:09");
        notices.add(notice);

        adapter = new NoticeAdapter(getActivity(), notices);
        lvNotice.setAdapter(adapter);
    }

}
