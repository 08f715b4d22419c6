/*
 * Shows one order's details and lets the current user act on it, depending on whether they are the
 * buyer and on the order status string. initData reads the order id from the intent and calls
 * requestService; its response goes to orderStatusData, which fills the views, sets isCustom,
 * mOrderStatus and canReplay, and loads the tag list through showOrderTag or reviewLabel. onClick
 * then routes taps: a buyer submits stars, tags and text through addOrderComment, a seller replies
 * through addOrderReview, and a seller accepts or declines a pending order through
 * acceptOrCancelOrder. A successful comment or accept/decline call reruns requestService to redraw
 * the page. The requestData flag keeps the detail, comment and reply requests from overlapping,
 * and sb holds the comma-terminated ids of the selected tags.
 */
package com.beldedex.jinggege.ay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hl.flowtag.FlowTagLayout;
import com.hl.flowtag.OnTagSelectListener;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.OrderTagAdapter;
import com.beldedex.jinggege.adapter.ReviewLabelAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.OrderTag;
import com.beldedex.jinggege.im.server.widget.LoadDialog;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.RadiusImageView;
import com.beldedex.jinggege.widget.RatingBarView;
import com.beldedex.jinggege.widgetutils.CircleTransform;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener so that a touch anywhere on the root layout closes the comment bar
 * and the soft keyboard.
 */
public class OrderDetailsInfoAy extends BaseAy implements View.OnTouchListener {

    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题

    /**
     * Root layout of the screen. initWidget registers this activity as its touch listener.
     */
    @Bind(R.id.ay_order_details_info_ay)
    RelativeLayout mAllOrderInfoRl;
    @Bind(R.id.tv_details_avatar)
    RadiusImageView mAvatarIv;
    @Bind(R.id.tv_details_nickname)
    TextView mNickNameTv;
    @Bind(R.id.tv_order_price)
    TextView mOrderPriceTv;
    @Bind(R.id.iv_game_ic)
    ImageView mGameIconIv;
    @Bind(R.id.tv_game_name)
    TextView mGameNameTv;
    @Bind(R.id.tv_order_date)
    TextView mOrderDateTv;
    @Bind(R.id.tv_order_time)
    TextView mOrderTimeTv;
    /**
     * Star rating for the order. It is shown and locked in orderStatusData, and onClick reads
     * getStarCount as the star value to submit.
     */
    @Bind(R.id.custom_ratingbar)
    RatingBarView mCustomRatingBar;
    /**
     * Text for both a buyer's review and a seller's reply. It is trimmed before the empty check
     * and before sending.
     */
    @Bind(R.id.edit_comment)
    EditText mCommentEt;
    /**
     * Comment input bar. It is opened by tapping the comment row and hidden before each submit, on
     * outside touch, and on the first back press.
     */
    @Bind(R.id.ll_comment_all)
    LinearLayout mCommentLl;//整个评论布局
    @Bind(R.id.ll_custom_ratingbar)
    LinearLayout mCustomCommentLl;//星级评论布局
    @Bind(R.id.tv_order_status_tips)
    TextView mOrderStatusTips;//订单状态提示

    @Bind(R.id.tv_custom_ratingbar)
    TextView mRatingBarTips;//提示语：星级评论/请评星级

    @Bind(R.id.rl_order_comments)
    RelativeLayout mOrderCommentRl;//评论框布局
    @Bind(R.id.tv_order_comment)
    TextView mOrderCommentTv;//显示评论，有评论显示评论

    @Bind(R.id.tv_order_replay)
    TextView mOrderReplayTv;//显示回复
    @Bind(R.id.tv_toreplay)
    TextView mToReplayTv;//待回复
    /**
     * Its label and action depend on role and status: it reads "发送消息" for a reviewed buyer and
     * "不接单" for a seller on status "2", and it is hidden otherwise.
     */
    @Bind(R.id.tv_order_button_left)
    TextView mOrderLeftTv;
    /**
     * onClick compares this button's displayed text with "提交评价" to decide whether a tap submits a
     * review, so its label carries part of the screen state.
     */
    @Bind(R.id.tv_order_button_right)
    TextView mOrderRightTv;
    /**
     * Tag strip. Tap positions index into mLabelDatas, so the list must always match the adapter
     * currently set on this layout.
     */
    @Bind(R.id.ftl_order_tag)
    FlowTagLayout mOrderTagftl;

    /**
     * 标签列表
     */
    private List<OrderTag> mLabelDatas;

    /**
     * 标签Adapter
     */
    private ReviewLabelAdapter mLabelAdapter;

    /**
     * （显示）标签Adapter
     */
    private OrderTagAdapter mShowTagAdapter;

    /**
     * 条件拼接
     */
    private StringBuilder sb;


    /**
     * 对方ID
     */
    private String mUserId;

    /**
     * 对方昵称
     */
    private String mNickname;

    /**
     * true:买家
     * false:卖家
     */
    private boolean isCustom=true;

    /**
     * 订单状态
     */
    private String mOrderStatus;

    /**
     * 订单Id
     */
    private String mOrderId;


    /**
     * 同一条请求只请求一次
     */
    private boolean requestData;

    /**
     * 是否可以回复（true:是，false：否）
     */
    private boolean canReplay=true;

    @Override
    public void setView() {
        setContentView(R.layout.ay_order_details_info);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.order_details));
        // Any touch on the root layout hides the keyboard and the comment bar; see onTouch.
        mAllOrderInfoRl.setOnTouchListener(this);

    }

    @Override
    public void initData() {
        // sb and mLabelDatas are created before anything else because the tag listener and the
        // response handlers write into them.
        sb=new StringBuilder();
        mLabelDatas=new ArrayList<>();

        // With a missing or empty order id there is nothing to load, so the screen closes without
        // requesting data or wiring the tags.
        if(TextUtils.isEmpty(getIntent().getStringExtra("orderId"))){
            finish();
        }else{
            mOrderId=getIntent().getStringExtra("orderId");
            Loger.debug("----:"+mOrderId);

            requestService();

            // The editable ReviewLabelAdapter starts over the shared mLabelDatas list.
            // showOrderTag may later swap in an OrderTagAdapter over the same list object.
            if (mLabelAdapter == null) {
                mLabelAdapter = new ReviewLabelAdapter(this, mLabelDatas, R.layout.tag_item);
                mOrderTagftl.setAdapter(mLabelAdapter);
            }

            mOrderTagftl.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    // The whole selection is rebuilt on every change, so sb always reflects the
                    // current set. For example, positions [0, 2] holding tags with ids 5 and 9
                    // give "5,9,".
                    sb.delete(0, sb.length());
                    // An empty selection leaves sb empty, which onClick treats as "no tag chosen"
                    // and answers with a toast.
                    if(selectedList!=null&&selectedList.size()>0){
                        OrderTag tag;
                        for(int i : selectedList){
                            tag= mLabelDatas.get(i);
                            sb.append(tag.getId());
                            sb.append(",");
                        }

                        Loger.debug("选中的："+sb.toString());
                    }
                }
            });
        }
    }

    /**
     * Single handler for all five bound click ids. The branch is chosen by the tapped view's id.
     */
    @OnClick({R.id.imb_left,R.id.btn_send,R.id.tv_order_button_left,R.id.tv_order_button_right,R.id.rl_order_comments})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                // Result code 118 is also set by onBackPressed, so the caller gets the same result
                // whichever way the user leaves.
                setResult(118);
                finish();
                break;
            case R.id.btn_send:
                //发送评论
                if(canReplay){
                    if(TextUtils.isEmpty(mCommentEt.getText().toString().trim())){
                        ToastUtils.show(this,"请输入内容");
                    }else{
                        /**
                         * 买家
                         */
                        if(isCustom){
                            // A buyer must pick at least one star. Zero stars blocks the request
                            // with a toast.
                            if(mCustomRatingBar!=null&&mCustomRatingBar.getStarCount()==0){
                                ToastUtils.show(this,"选择评星哟");
                            }else{
                                if(TextUtils.isEmpty(sb.toString())){
                                    ToastUtils.show(this,"选择标签哟");
                                }else{
                                    // The keyboard and comment bar are hidden before the request
                                    // is sent, so they stay closed even if the request fails.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0); //强制背板键盘隐藏
                                    mCommentLl.setVisibility(View.GONE);
                                    // The substring drops sb's trailing comma, turning "5,9," into
                                    // "5,9". The empty check above guarantees at least one id plus
                                    // its comma.
                                    addOrderComment(mCommentEt.getText().toString().trim(),
                                            String.valueOf(mCustomRatingBar.getStarCount()),
                                            sb.toString().substring(0,sb.toString().length()-1));
                                }
                            }
                        }else{
                            //卖家提交回复
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0); //强制背板键盘隐藏
                            mCommentLl.setVisibility(View.GONE);
                            // A seller's reply sends only the text, with no star or tag checks.
                            addOrderReview(mCommentEt.getText().toString().trim());
                        }
                    }
                }
                break;
            case R.id.tv_order_button_left:
                // Buyers always open a chat from this button. Sellers open a chat unless the
                // status is "2", where this button is labelled as a decline and sends isAccept
                // "0".
                if(isCustom||!TextUtils.equals(mOrderStatus,"2")){
                    //发送消息
                    MobclickAgent.onEvent(this, "order_to_chat");
                    UserModel.getModel().startPrivateChatFrom(OrderDetailsInfoAy.this, mUserId, mNickname, "1");
                }else{
                    //不接单
                    acceptOrCancelOrder(mOrderId,"0");
                }
                break;
            case R.id.rl_order_comments:
                // The comment bar opens only while replies are allowed. It then takes focus and
                // toggles the soft keyboard up.
                if(canReplay){
                    mCommentLl.setVisibility(View.VISIBLE);
                    mCommentEt.setFocusable(true);
                    mCommentEt.setFocusableInTouchMode(true);
                    mCommentEt.requestFocus();
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_order_button_right:
                // The "提交评价" label is set only for a buyer on status "1" who has no star yet.
                // Unlike send, this path checks stars and tags but not the comment text.
                if(TextUtils.equals(mOrderRightTv.getText().toString(),"提交评价")){
                    /**
                     * 买家
                     */
                    if(isCustom){
                        if(mCustomRatingBar!=null&&mCustomRatingBar.getStarCount()==0){
                            ToastUtils.show(this,"选择评星哟");
                        }else{
                            if(TextUtils.isEmpty(sb.toString())){
                                ToastUtils.show(this,"选择标签哟");
                            }else{
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0); //强制背板键盘隐藏
                                mCommentLl.setVisibility(View.GONE);
                                addOrderComment(mCommentEt.getText().toString().trim(),
                                        String.valueOf(mCustomRatingBar.getStarCount()),
                                        sb.toString().substring(0,sb.toString().length()-1));
                            }
                        }
                    }
                }else{
                    // When the right button shows any other text, the action is chosen by status.
                    // On "1" a buyer reorders and a seller chats; on "2" only a seller acts, by
                    // accepting; any other status opens a chat.
                    switch (mOrderStatus){
                        case "1":
                            if(isCustom){
                                //再次下单
                                Intent intent = new Intent(OrderDetailsInfoAy.this, ArrangeAy.class);
                                intent.putExtra("user_id", mUserId);
                                startActivity(intent);
                            }else{
                                //发送消息
                                MobclickAgent.onEvent(this, "order_to_chat");
                                UserModel.getModel().startPrivateChatFrom(OrderDetailsInfoAy.this, mUserId, mNickname, "1");
                            }
                            break;
                        case "2":
                            //接单
                            if(!isCustom){
                                acceptOrCancelOrder(mOrderId,"1");
                            }

                            break;
                        default:
                            //发送消息
                            MobclickAgent.onEvent(this, "order_to_chat");
                            UserModel.getModel().startPrivateChatFrom(OrderDetailsInfoAy.this, mUserId, mNickname, "1");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 订单详细
     */
    private void requestService() {
        // The flag is set before the post and cleared in both callbacks, so a second call while
        // one is in flight is silently skipped.
        if (requestData == false) {
            LoadDialog.show(this, "正在拉取信息");
            requestData = true;
            PostFormBuilder post = OkHttpUtils
                    .post()
                    .addParams("version", "100")
                    .addParams("orderId", mOrderId);
            HttpUtil.post("order_getUserOrderDetailInfo", post, new HttpCallback() {
                @Override
                public void onSuccess(String obj) {
                    requestData = false;
                    LoadDialog.dismiss(OrderDetailsInfoAy.this);
                    Loger.debug("GET_ORDER_DETAILS:" + obj);
                    JSONObject object = JSON.parseObject(obj);
                    // Only code 1 carries usable data. Any other code just shows the server's msg.
                    if (object.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONObject data = object.getJSONObject("data");
                        orderStatusData(data);
                    } else {
                        Loger.debug("code == 0");
                        ToastUtils.show(OrderDetailsInfoAy.this, object.getString("msg"));
                    }
                }

                @Override
                public void onFailure(String info, String objString) {
                    LoadDialog.dismiss(OrderDetailsInfoAy.this);
                    requestData = false;
                    ToastUtils.show(OrderDetailsInfoAy.this, info);
                }
            });
        }
    }

    /**
     * 订单页面绘制
     * @param data
     */
    private void orderStatusData(JSONObject data){
        JSONObject userOrderInfo = data.getJSONObject("userOrderInfo");
        // The avatar address is built from the user id and the avatar name, followed by a fixed
        // size suffix.
        String url = "http://files.example:8088/app/user/" + userOrderInfo.getString("userId") + "/register/head/" + userOrderInfo.getString("avatarreName") + "_120x120.jpg";

        // Picasso shows the same placeholder image while loading and when loading fails, then
        // scales and crops the avatar to fill its view.
        Picasso.with(this)
                .load(url)
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .into(mAvatarIv);

        mNickNameTv.setText(userOrderInfo.getString("nickName")+"");
        mOrderPriceTv.setText(userOrderInfo.getString("orderMoney")+"");

        Picasso.with(this).
                load("http://files.example:8088/app/system/serve/"+userOrderInfo.getString("icon"))
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .transform(new CircleTransform())
                .fit()
                .centerCrop()
                .into(mGameIconIv);

        mGameNameTv.setText(userOrderInfo.getString("serveItemName")+"");
        mOrderDateTv.setText(userOrderInfo.getString("serveBeginTimeStr") + "");
        // The duration line is shown only when timeNum is present. Its text is serveTime × timeNum
        // followed by timeUnit; for example, "2", "3" and "h" give "6h".
        if (TextUtils.isEmpty(userOrderInfo.getString("timeNum"))) {
            mOrderTimeTv.setVisibility(View.GONE);
        } else {
            mOrderTimeTv.setVisibility(View.VISIBLE);
            mOrderTimeTv.setText(Integer.valueOf(userOrderInfo.getString("serveTime")) * Integer.valueOf(userOrderInfo.getString("timeNum")) + userOrderInfo.getString("timeUnit"));
        }
        // These values are kept for the chat, reorder and accept/decline actions in onClick.
        mUserId=userOrderInfo.getString("userId")+"";
        mOrderStatus=userOrderInfo.getString("orderStatus")+"";
        mNickname=userOrderInfo.getString("nickName")+"";
        /**
         * 买家判断
         */
        isCustom=userOrderInfo.getString("isBuyers").equals("1")?true:false;
        // Reset to default visibility before the status switch, so that a redraw after an action
        // starts from the same layout: rating and comment row hidden, and only the right button
        // shown as "发送消息".
        mCustomCommentLl.setVisibility(View.GONE);
        mCustomRatingBar.setVisibility(View.GONE);
        /**
         * 默认不显示评论布局
         */
        mOrderCommentRl.setVisibility(View.GONE);
        mOrderLeftTv.setVisibility(View.GONE);
        mOrderRightTv.setVisibility(View.VISIBLE);
        mOrderRightTv.setText("发送消息");
        mToReplayTv.setVisibility(View.VISIBLE);
        //评论显示
        if(!TextUtils.isEmpty(userOrderInfo.getString("reviewContent"))){
            mOrderCommentTv.setVisibility(View.VISIBLE);
            mOrderCommentTv.setText(userOrderInfo.getString("reviewContent"));
            mOrderCommentTv.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        }else{
            mOrderCommentTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(userOrderInfo.getString("replyContent"))){
            mOrderReplayTv.setText(userOrderInfo.getString("replyContent"));
            mOrderReplayTv.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        }

        switch(mOrderStatus){
            case "1":
                mCustomCommentLl.setVisibility(View.VISIBLE);
                mCustomRatingBar.setVisibility(View.VISIBLE);
                //评论显示
                mOrderCommentRl.setVisibility(View.VISIBLE);
                mOrderTagftl.setVisibility(View.VISIBLE);

                // fastjson's getIntValue gives 0 for a missing star, so an unreviewed order starts
                // with no stars set.
                mCustomRatingBar.setStar(userOrderInfo.getIntValue("star"), true);

                // Seller view: the rating is locked, and with no star from the buyer the whole
                // rating and comment area is hidden again.
                if(!isCustom){
                    //卖家，不让星级评星
                    mCustomRatingBar.setClickable(false);
                    //没有星级评论
                    if(TextUtils.isEmpty(userOrderInfo.getString("star"))){
                        mOrderCommentRl.setVisibility(View.GONE);
                        mCustomCommentLl.setVisibility(View.GONE);
                        mCustomRatingBar.setVisibility(View.GONE);
                    }

                    //显示回复评论，回复评论为空，可以回复
                    if(!TextUtils.isEmpty(userOrderInfo.getString("replyContent"))){
                        mOrderReplayTv.setText(userOrderInfo.getString("replyContent"));
                        mOrderReplayTv.setVisibility(View.VISIBLE);
                        mOrderReplayTv.setBackgroundColor(ContextCompat.getColor(OrderDetailsInfoAy.this, R.color.white));
                        mToReplayTv.setVisibility(View.GONE);

                        if(!isCustom){
                            //无法回复评论
                            canReplay=false;
                        }
                    }else{
                        mOrderReplayTv.setBackgroundColor(ContextCompat.getColor(OrderDetailsInfoAy.this, R.color.gray_bg));
                        mOrderReplayTv.setVisibility(View.VISIBLE);
                        mToReplayTv.setVisibility(View.VISIBLE);
                    }

                    mOrderLeftTv.setVisibility(View.GONE);
                    mOrderRightTv.setVisibility(View.VISIBLE);
                    mOrderRightTv.setText("发送消息");

                    showOrderTag(data);
                }else if(isCustom){
                    //买家
                    mToReplayTv.setVisibility(View.GONE);

                    //已经星级评价
                    if(!TextUtils.isEmpty(userOrderInfo.getString("star"))){
                        mOrderLeftTv.setVisibility(View.VISIBLE);
                        mOrderRightTv.setVisibility(View.VISIBLE);
                        mOrderLeftTv.setText("发送消息");
                        mOrderRightTv.setText("再次下单");
                        mOrderCommentTv.setText(userOrderInfo.getString("reviewContent"));
                        mOrderCommentTv.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
                        mOrderReplayTv.setVisibility(View.GONE);

                        if(isCustom){
                            //买家无法回复
                            canReplay=false;
                        }

                        mCustomRatingBar.setClickable(false);
                        //设置提示语
                        mRatingBarTips.setText("星级评论");
                        showOrderTag(data);
                    }else{
                        // A buyer who has not rated gets a clickable rating, the "提交评价" button and
                        // selectable tags through reviewLabel.
                        mOrderLeftTv.setVisibility(View.GONE);
                        mOrderRightTv.setVisibility(View.VISIBLE);
                        mOrderRightTv.setText("提交评价");
                        mOrderCommentTv.setBackgroundColor(ContextCompat.getColor(OrderDetailsInfoAy.this,R.color.gray_bg));
                        mOrderReplayTv.setVisibility(View.VISIBLE);
                        mCustomRatingBar.setClickable(true);
                        //设置提示语
                        mRatingBarTips.setText("请评星级");
                        reviewLabel(data);
                    }

                    if(!TextUtils.isEmpty(userOrderInfo.getString("replyContent"))){
                        mOrderReplayTv.setText(userOrderInfo.getString("replyContent"));
                        mOrderReplayTv.setVisibility(View.VISIBLE);
                        mOrderReplayTv.setBackgroundColor(ContextCompat.getColor(OrderDetailsInfoAy.this,R.color.white));
                    }
                }
                break;
            case "2":
                //待接单
                if(isCustom){
                    //买家
                    mOrderLeftTv.setVisibility(View.GONE);
                    mOrderRightTv.setVisibility(View.VISIBLE);
                    mOrderRightTv.setText("等待对方确认");
                }else{
                    //卖家
                    mOrderLeftTv.setVisibility(View.VISIBLE);
                    mOrderLeftTv.setText("不接单");
                    mOrderRightTv.setVisibility(View.VISIBLE);
                    mOrderRightTv.setText("立即接单");
                }
                break;
            case "3":
                //待服务
                mOrderLeftTv.setVisibility(View.GONE);
                mOrderRightTv.setVisibility(View.VISIBLE);
                mOrderRightTv.setText("发送消息");
                break;
            case "0":
                //待支付
                break;
            case "4":
                //取消
                break;
            //已退款
            case "5":
                // Among statuses "0", "4", "5" and "6", only "5" changes anything beyond the
                // defaults, by setting the status tip text.
                mOrderStatusTips.setText("已退款");
                break;
            case "6":
                //退款中
                break;
            default:
                break;
        }
    }


    /**
     * 评论
     * @param reviewContent
     * @param starNum
     * @param reviewLabel
     */
    private void addOrderComment(final String reviewContent,String starNum,String reviewLabel) {
        // Review and reply share one endpoint; type "0" marks this request as the buyer's review
        // with its star and comma-joined tag ids.
        if (requestData == false) {
            requestData = true;
            PostFormBuilder post = OkHttpUtils
                    .post()
                    .addParams("version", "100")
                    .addParams("orderId", mOrderId)
                    .addParams("star", starNum)
                    .addParams("type", "0")
                    .addParams("reviewLabel", reviewLabel)
                    .addParams("reviewContent", reviewContent);
            HttpUtil.post("order_addUserOrderReview", post, new HttpCallback() {
                @Override
                public void onSuccess(String obj) {
                    // The flag is cleared before calling requestService. Otherwise the refresh
                    // would see a request in flight and skip itself.
                    requestData = false;
                    Loger.debug("addOrderComment:" + obj);
                    JSONObject object = JSON.parseObject(obj);
                    // The server's msg is shown whether or not the review was accepted. Only code
                    // 1 triggers the redraw.
                    ToastUtils.show(OrderDetailsInfoAy.this, object.getString("msg"));
                    if (object.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        /**
                         * 评论成功，重新请求一次服务，刷新绘制页面
                         */
                        requestService();
                    }
                }

                @Override
                public void onFailure(String info, String objString) {
                    ToastUtils.show(OrderDetailsInfoAy.this, info);
                    requestData = false;
                }
            });
        }
    }


    /**
     * 回复
     * @param replyContent
     */
    private void addOrderReview(final String replyContent) {
        // Sends a reply with type "1". On success it updates the reply view in place instead of
        // reloading the page.
        if (requestData == false) {
            requestData = true;
            PostFormBuilder post = OkHttpUtils
                    .post()
                    .addParams("version", "100")
                    .addParams("orderId", mOrderId)
                    .addParams("type", "1")
                    .addParams("replyContent", replyContent);
            HttpUtil.post("order_addUserOrderReview", post, new HttpCallback() {
                @Override
                public void onSuccess(String obj) {
                    Loger.debug("addOrderReview:"+obj);
                    JSONObject object = JSON.parseObject(obj);
                    //评论完成后
                    if(object.getIntValue("code")==1){
                        Loger.debug("code == 1");
                        // Blocks any further reply, so the comment row no longer opens the bar and
                        // send is ignored.
                        canReplay=false;
                        mOrderReplayTv.setText(replyContent);
                        mOrderReplayTv.setBackgroundColor(ContextCompat.getColor(OrderDetailsInfoAy.this, R.color.white));
                        mToReplayTv.setVisibility(View.GONE);
                    }
                    ToastUtils.show(OrderDetailsInfoAy.this, object.getString("msg"));
                    requestData = false;
                }

                @Override
                public void onFailure(String info, String objString) {
                    ToastUtils.show(OrderDetailsInfoAy.this, info);
                    requestData = false;
                }
            });
        }
    }

    /**
     * 卖家接单或拒单
     */
    private void acceptOrCancelOrder(String orderId,final String isAccept) {
        Loger.debug("acceptOrCancelOrder"+isAccept);
        // Guarded by the inherited mRequestState rather than requestData. It shows and hides the
        // inherited loading view instead of LoadDialog.
        if (mRequestState == false) {
            showLoadingView();
            PostFormBuilder post = OkHttpUtils
                    .post()
                    .addParams("orderId", orderId)
                    .addParams("isAccept", isAccept)//是否接单0否1是
                    .addParams("version", "100");
            HttpUtil.post("order_isAcceptOrder", post, new HttpCallback() {
                @Override
                public void onSuccess(String obj) {
                    Loger.debug("ACCEPT_ORDER_OR_NOT:" + obj);
                    JSONObject object = JSON.parseObject(obj);
                    cancelLoadingView();
                    if (object.getIntValue("code") == 1) {
                        // On success the page is reloaded, so the buttons are redrawn for the new
                        // status.
                        requestService();
                    }
                    ToastUtils.show(OrderDetailsInfoAy.this, object.getString("msg"));
                }

                @Override
                public void onFailure(String info, String objString) {
                    cancelLoadingView();
                    ToastUtils.show(OrderDetailsInfoAy.this, info);
                }
            });
        }
    }


    /**
     * 标签显示此方法控制
     * @param data
     */
    private void showOrderTag(JSONObject data){
        // Reads the read-only tag list under the key "reviewLabeLList", exactly as spelled, into
        // OrderTag objects.
        JSONArray userInfoList = data.getJSONArray("reviewLabeLList");
        List<OrderTag> moreList = new ArrayList<>(JSONArray.parseArray(userInfoList.toJSONString(), OrderTag.class));

        // The list is cleared and refilled in place rather than replaced, because the adapters and
        // the tag-select listener all hold this same list object.
        if(mLabelDatas!=null&&mLabelDatas.size()>0){
            mLabelDatas.clear();
        }

        mLabelDatas.addAll(moreList);

        // OrderTagAdapter is created and set on the layout only once. Later calls just refresh it
        // with the new contents.
        if (mShowTagAdapter == null) {
            mShowTagAdapter = new OrderTagAdapter(this, mLabelDatas, R.layout.item_order_label);
            mOrderTagftl.setAdapter(mShowTagAdapter);
        }
        mShowTagAdapter.refresh(mLabelDatas);
    }


    /**
     * 标签显示此方法控制
     * @param data
     */
    private void reviewLabel(JSONObject data){
        // Multi-select mode lets the buyer pick several tags, and each pick adds its id to sb
        // through the listener set in initData.
        mOrderTagftl.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        JSONArray userInfoList = data.getJSONArray("reviewLabeLList");
        // Same key and parsing as showOrderTag. Here the ReviewLabelAdapter from initData is
        // normally reused and refreshed.
        List<OrderTag> moreList = new ArrayList<>(JSONArray.parseArray(userInfoList.toJSONString(), OrderTag.class));

        if(mLabelDatas!=null&&mLabelDatas.size()>0){
            mLabelDatas.clear();
        }

        mLabelDatas.addAll(moreList);

        if (mLabelAdapter == null) {
            mLabelAdapter = new ReviewLabelAdapter(this, mLabelDatas, R.layout.tag_item);
            mOrderTagftl.setAdapter(mLabelAdapter);
        }
        mLabelAdapter.refresh(mLabelDatas);
    }


    @Override
    public void onBackPressed() {
        // The first back press only closes an open comment bar and its keyboard. A later press
        // leaves with result 118.
        if(mCommentLl.getVisibility()==View.VISIBLE){
            mCommentLl.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0); //强制背板键盘隐藏
        }else{
            setResult(118);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the root layout still handles it after
        // the keyboard and comment bar are closed.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCommentEt.getWindowToken(), 0); //强制背板键盘隐藏
        mCommentLl.setVisibility(View.GONE);
        return false;
    }
}
