/*
 * Shows the courses of the first Collection in the list as cells with an image and a name. Key
 * presses on each image go to an ItemKeyCourseListener, together with the item's position and an
 * array of cell root views by position. Only datas.get(0) is read, and any further collections are
 * ignored. setOnItemCourseListener must be called before a key event reaches a cell, since the
 * listener is called without a null check.
 */
package com.priritro.appstore.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritro.appstore.R;
import com.priritro.appstore.manager.listener.ItemKeyCourseListener;
import com.priritro.appstore.pojo.Collection;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class CollectionImageAdapter extends BaseAdapter {
    private Context context;
    private List<Collection> datas;
    private ItemKeyCourseListener courseListener;

    public CollectionImageAdapter(Context context, List datas) {
        this.context = context;

        // The raw List is accepted as it is, and null becomes an empty list, which gives a count
        // of 0.
        this.datas = datas != null ? datas : new ArrayList<Collection>();

        // The array is sized once, here, with one slot for each course counted at construction.
        rlLayout = new View[getCount()];
    }

    public void setOnItemCourseListener(ItemKeyCourseListener onItemCourseListener) {
        this.courseListener = onItemCourseListener;
    }

    @Override
    public int getCount() {
        // With no collections the grid is empty; otherwise only the course count of the first
        // collection is used.
        if (datas.isEmpty()) {
            return 0;
        }
        Collection collection = datas.get(0);
        return collection.getCourses().size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(0).getCourses().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The whole array is passed to the listener on each key event, so the listener can reach the
     * root views of other cells as well as its own.
     */
    private View[] rlLayout;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_course, null);
            viewholder = new Viewholder();
            viewholder.ivItemImageViewCourse = (ImageView) convertView.findViewById(R.id.iv_Item_ImageView_Course);
            viewholder.tvItemTextViewName = (TextView) convertView.findViewById(R.id.tv_Item_TextView_Name);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // The slot is filled each time a cell is bound to a position.
        rlLayout[position] = convertView.findViewById(R.id.rl_item_collection_course);//每一项父布局
        // A new key listener is attached on each bind, so a recycled cell reports the position it
        // shows now, not the one it was built for.
        viewholder.ivItemImageViewCourse.setOnKeyListener(new ItemImageKeyListener(position));
        Collection collection = this.datas.get(0);
        Collection.MyCourse course = collection.getCourses().get(position);
        FinalBitmap.create(context).display(viewholder.ivItemImageViewCourse, course.getImage());
        viewholder.tvItemTextViewName.setText(course.getName());
        return convertView;
    }

    private class Viewholder {
        private ImageView ivItemImageViewCourse;
        private TextView tvItemTextViewName;
    }

    //关键部分
    private class ItemImageKeyListener implements View.OnKeyListener {

        private int position;

        public ItemImageKeyListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The listener's return value is passed on unchanged, so it decides whether the key
            // event is consumed.
            return courseListener.setOnItemKeyListener(v, keyCode, event, position, rlLayout);
        }
    }
}
