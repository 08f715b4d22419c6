/*
 * Renders one order per row: service and user images, start time, total service time, price, a
 * status label, and up to two action buttons. The buttons depend on the order status and the
 * getIsBuyers flag. Button taps go to the AdapterClicks given through setClick, along with the row
 * position and a button code. Tapping the row body opens OrderDetailsInfoAy for that order.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.OrderDetailsInfoAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.OrderInfo;
import com.beldedex.jinggege.widgetutils.CircleTransform;

import java.util.List;

/**
 * 订单中心的适配器
 */
public class OrderCenterAdapter extends CommonAdapter<OrderInfo> {

    /**
     * Receiver for button taps. It may stay null, and then taps on the two buttons do nothing.
     */
    private AdapterClicks mClick;
    public OrderCenterAdapter(Context context, List<OrderInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setClick(AdapterClicks click) {
        mClick = click;
    }

    @Override
    public void convert(final ViewHolder holder, final OrderInfo orderInfo) {
        Button mLeftBtn = holder.getView(R.id.btn_cancel_order);
        Button mStatusBtn = holder.getView(R.id.btn_order_state);
        ImageView mUserIc = holder.getView(R.id.iv_info_user_ic);
        ImageView mGameIc = holder.getView(R.id.iv_info_game_ic);
        // The service icon is loaded by icon file name and passed through CircleTransform. The
        // user avatar below, built from user id and avatar name, is not.
        Picasso.with(mContext)
                .load("http://files.example:8088/media/system/serve/" + orderInfo.getIcon())
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .transform(new CircleTransform())
                .fit()
                .centerCrop()
                .into(mGameIc);
        Picasso.with(mContext)
                .load("http://files.example:8088/media/user/" + orderInfo.getUserId() +
                        "/register/head/" + orderInfo.getAvatarreName() + "_120x120.jpg")
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .into( mUserIc);
        holder.setText(R.id.tv_comments_date, orderInfo.getServeBeginTimeStr()+"");
        // Total duration is serve time multiplied by count, followed by the unit text. For
        // example, serveTime "2", timeNum "3" and unit "小时" show "6小时". Both values must be
        // integer text, or Integer.valueOf throws NumberFormatException.
        holder.setText(R.id.tv_comments_time, (Integer.valueOf(orderInfo.getServeTime()) * Integer.valueOf(orderInfo.getTimeNum()))+orderInfo.getTimeUnit());
        holder.setText(R.id.tv_order_price, orderInfo.getOrderMoney() + "");
        // Both buttons are hidden before the switch, so each bind starts with no buttons and only
        // the cases below reveal them.
        mLeftBtn.setVisibility(View.GONE);
        mStatusBtn.setVisibility(View.GONE);
        String orderStatus="";
        String payStatus="";
        // Each status code sets a label and a price prefix. A code not listed here leaves both
        // texts empty and shows no button. Codes 0, 4 and 5 never show a button.
        switch (orderInfo.getOrderStatus()) {
            case "0":
                orderStatus += "初始状态";
                payStatus="需支付：";
                break;
            case "1":
                orderStatus += "已完成";
                payStatus="已支付：";
                // A finished order shows a single button, and only when getIsBuyers is "1".
                if (TextUtils.equals(orderInfo.getIsBuyers(), "1")) {
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setText(R.string.order_complete_buyer);
                }
                break;
            case "2":
                orderStatus += "待接单";
                payStatus="已支付：";
                // An order waiting to be accepted shows the confirm button only when getIsBuyers
                // is "0".
                if (TextUtils.equals(orderInfo.getIsBuyers(), "0")) {
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setText(R.string.confirm_order);
                }
                break;
            case "3":
                orderStatus += "待服务";
                payStatus="已支付：";
                // When getIsBuyers is "1", an order waiting for service shows both buttons: refund
                // request on the left and confirm payment on the right.
                if (TextUtils.equals(orderInfo.getIsBuyers(), "1")) {
                    mLeftBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mLeftBtn.setText(R.string.order_request_refund);
                    mStatusBtn.setText(R.string.confirm_payment);
                }
                break;
            case "4":
                orderStatus = "退款中";
                payStatus="已支付：";
                break;
            case "5":
                orderStatus = "已退款";
                payStatus="已退款：";
                break;
            case "6":
                orderStatus = "冻结";
                payStatus="已支付：";
                // For the frozen state the flag check flips to "0": disagree refund goes on the
                // left and agree refund on the right.
                if (TextUtils.equals(orderInfo.getIsBuyers(), "0")) {
                    mLeftBtn.setVisibility(View.VISIBLE);
                    mStatusBtn.setVisibility(View.VISIBLE);
                    mLeftBtn.setText(R.string.order_disagree_refund);
                    mStatusBtn.setText(R.string.order_agree_refund);
                }
                break;
        }
        holder.setText(R.id.tv_order_state,orderStatus);
        holder.setText(R.id.tv_price,payStatus);
        // The rating bar appears only for status "1". Other rows use INVISIBLE, which keeps the
        // bar's space in the layout.
        if (TextUtils.equals("1", orderInfo.getOrderStatus())){
            holder.getView(R.id.custom_ratingbar).setVisibility(View.VISIBLE);
            // A null or empty star value shows 0. Otherwise the text must parse as an integer.
            int rate = TextUtils.isEmpty(orderInfo.getStar())?0:Integer.parseInt(orderInfo.getStar());
            holder.setCustomRating(R.id.custom_ratingbar,rate);
            holder.setOnRatingBarChoose(R.id.custom_ratingbar, false);
        } else {
            holder.getView(R.id.custom_ratingbar).setVisibility(View.INVISIBLE);
        }

        // The left button always reports code 1 and the status button code 2, whatever text they
        // show. The receiver must therefore read the order's status to know which action was
        // meant, e.g. refund request versus disagree refund.
        holder.setOnClickListener(R.id.btn_cancel_order, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.click(holder.getPosition(), 1);
                }
            }
        });
        holder.setOnClickListener(R.id.btn_order_state, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null) {
                    mClick.click(holder.getPosition(), 2);
                }
            }
        });
        holder.setOnClickListener(R.id.ll_order_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderDetailsInfoAy.class);
                // The order id is passed as a string extra under "orderId".
                intent.putExtra("orderId"  ,  orderInfo.getOrderId() + "");
                mContext.startActivity(intent);
            }
        });
    }
}
