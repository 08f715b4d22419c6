/*
 * Binds a list of ServeApplyInfo to a RecyclerView with two row kinds: entries whose serve type is
 * "0" become selectable project rows, and every other entry becomes a plain title row. A project
 * row shows an icon, name, optional price, promotion tip and checkbox. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it through the
 * caching ViewHolder. Checked state lives in a static map keyed by row position, which all
 * instances share and which the static getter and setter expose. Building a new adapter replaces
 * that map.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.bean.ServeApplyInfo;
import com.beldedex.jinggege.widgetutils.CircleTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServeCommentAdapter extends RecyclerView.Adapter<ServeCommentAdapter.ViewHolder> {
    //1、定义自己需要的view类型
    private static final int NORMAL_TYPE = 0;
    /**
     * Row kinds returned by getItemViewType: NORMAL_TYPE rows use the title layout and CHECK_TYPE
     * rows use the project layout.
     */
    private static final int CHECK_TYPE = 1;
    private Context mContext;
    List<ServeApplyInfo> serveApplyInfo;
    /**
     * Because this map is static, one map serves every instance; keys are list positions and
     * values are the checked state last written for that row.
     */
    private static HashMap<Integer,Boolean> isSelected;
    private LayoutInflater inflater;
    public ServeCommentAdapter(Context context, List<ServeApplyInfo> serveApplyInfo){
        this.mContext = context;
        this.serveApplyInfo = serveApplyInfo;
        this.inflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        // Must run after serveApplyInfo is assigned, since initDate reads its size.
        initDate();
    }

    // 初始化选中状态
    private void initDate() {
        // Seeds false for positions 0 to size-1; an empty list leaves the map empty.
        for (int i = 0; i < serveApplyInfo.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View itemView;
        if(viewType == NORMAL_TYPE){
            itemView = inflater.inflate(R.layout.item_apply_serve_title, group, false);
        }else{
            itemView = inflater.inflate(R.layout.item_apply_project, group, false);
        }
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only project rows have the icon, price, tip and checkbox ids, so each branch reads just
        // the views its layout holds.
        if(getItemViewType(position) == NORMAL_TYPE){
            TextView mTitleTv = (TextView) holder.getView(R.id.tv_serve_title);
            mTitleTv.setText(serveApplyInfo.get(position).getServeItemName());
        }else if(getItemViewType(position) == CHECK_TYPE){
            ImageView mServeIcon = (ImageView) holder.getView(R.id.iv_apply_project);
            TextView mServeName =(TextView) holder.getView(R.id.tv_apply_project);
            TextView mServePrice = (TextView) holder.getView(R.id.tv_apply_price);
            TextView mServeTips = (TextView) holder.getView(R.id.tv_apply_tips);
            CheckBox mServeCheck = (CheckBox) holder.getView(R.id.cb_apply_project);

            mServeName.setText(serveApplyInfo.get(position).getServeItemName());
            // The icon URL is the fixed serve file path plus the item's icon name. The placeholder
            // shows while loading and the same image on failure, and the result is
            // circle-transformed and fitted to the view.
            Picasso.with(mContext)
                    .load("http://file.server.example:8088/files/system/serve/" + serveApplyInfo.get(position).getIcon())
                    .placeholder(R.mipmap.common_imgnull_src)
                    .error(R.mipmap.common_imgnull_src)
                    .transform(new CircleTransform())
                    .fit()
                    .centerCrop()
                    .into(mServeIcon);
            // TextUtils.equals treats null as unequal to "1", so a missing flag hides the tip.
            if(TextUtils.equals(serveApplyInfo.get(position).getIsExtension(), "1")){
                mServeTips.setVisibility(View.VISIBLE);
            } else {
                mServeTips.setVisibility(View.GONE);
            }
            // The checkbox follows the price, not the user. A price of 25 shows "25" and stores
            // true; a price of zero or below hides the price and stores false. Both branches set
            // visibility because recycled holders keep the last row's state.
            if(serveApplyInfo.get(position).getPrice()>0){
                mServePrice.setVisibility(View.VISIBLE);
                mServePrice.setText("" + serveApplyInfo.get(position).getPrice());
                getIsSelected().put(position, true);
            } else{
                mServePrice.setVisibility(View.GONE);
                getIsSelected().put(position, false);
            }
            // This reads back the value stored just above, so get never returns null here.
            mServeCheck.setChecked(getIsSelected().get(position));
        }
    }
    //2、返回自定义的item类型：服务类型为"0"的是可选项，其余是标题
    @Override
    public int getItemViewType(int position) {
        // Serve type "0" gives a selectable row; any other value, including null, gives a title
        // row.
        if(serveApplyInfo != null && TextUtils.equals(serveApplyInfo.get(position).getServeType(), "0")){
            return CHECK_TYPE;
        }
        return NORMAL_TYPE;
    }

    @Override
    public int getItemCount() {
        return serveApplyInfo == null ? 0 : serveApplyInfo.size();
    }

    /**
     * A null list is ignored; otherwise the list reference is replaced and every row is redrawn.
     * The selection map is not reseeded, but onBindViewHolder writes an entry for each row it
     * binds.
     */
    public void addRes(List<ServeApplyInfo> data) {
        if(data!=null){
            this.serveApplyInfo = data;
            notifyDataSetChanged();
        }
    }
    //3、将View缓存在Holder中
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Per-holder cache from view id to view, so findViewById runs once per id for the holder's
         * lifetime.
         */
        private Map<Integer, View> mCacheView = new HashMap<Integer, View>();
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id){
            View view;
            if(mCacheView.containsKey(id)){
                view = mCacheView.get(id);
            }else{
                // A null lookup result is cached too, because containsKey is true once the id is
                // put.
                view = itemView.findViewById(id);
                mCacheView.put(id, view);
            }
            return view;
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map for every instance at once, since the field is static.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        ServeCommentAdapter.isSelected = isSelected;
    }
}
