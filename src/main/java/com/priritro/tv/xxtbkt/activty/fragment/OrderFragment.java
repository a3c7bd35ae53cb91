/*
 * Inflates the order layout and starts UserMessageActivity every time onCreateView runs. It also
 * takes grid selection and click callbacks: a selection is passed on to gvOrder's own
 * onItemSelected, and a click shows a toast with the clicked index. getData builds a fixed list of
 * three orders that each carry only an image resource.
 */
package com.priritro.tv.xxtbkt.activty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.priritro.tv.xxtbkt.R;
import com.priritro.tv.xxtbkt.activty.UserMessageActivity;
import com.priritro.appstore.adapter.OrderAdapter;
import com.priritro.tv.xxtbkt.manager.view.AnimGridView;
import com.priritro.tv.xxtbkt.pojo.Order;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener {
    private AnimGridView gvOrder;
    private List<Order> orders;
    private OrderAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // The launch happens during view creation, before initView, so recreating the view starts
        // the activity again.
        startActivity(new Intent(getActivity(), UserMessageActivity.class));
        initView(view);
        return view;
    }

    private void initView(View view) {
    }

    /**
     * The items are added in the order order_30, order_180, order_360, and the list is also stored
     * in orders.
     */
    private List getData() {
        orders = new ArrayList<Order>();
        Order order = new Order();
        order.setImageR(R.drawable.order_30);
        orders.add(order);
        order = new Order();
        order.setImageR(R.drawable.order_180);
        orders.add(order);
        order = new Order();
        order.setImageR(R.drawable.order_360);
        orders.add(order);
        return orders;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        gvOrder.onItemSelected(arg0, arg1, arg2, arg3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The toast shows the clicked index; the third item, for example, gives "test:2".
        Toast.makeText(getActivity(), "test:"+arg2, Toast.LENGTH_LONG).show();

    }

}
