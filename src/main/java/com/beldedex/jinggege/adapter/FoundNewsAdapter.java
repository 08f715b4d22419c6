/*
 * Lists news items with a cover image, title, source, read count and a video badge for type "1".
 * Tapping a row logs an analytics event, builds the news detail URL, adds the user id when a user
 * is logged in, and opens it in NewsWebViewActivity under the "news_id" extra.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.NewsWebViewActivity;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.FoundNews;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.Loger;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FoundNewsAdapter extends CommonAdapter<FoundNews>{

    private AdapterClick mClick;

    public FoundNewsAdapter(Context context, List<FoundNews> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setClick(AdapterClick click){
        this.mClick = click;
    }

    @Override
    public void convert(ViewHolder holder, final FoundNews foundNews) {
        final ImageView mNewImage = holder.getView(R.id.iv_new_image);

        // The image name from the item is appended to a fixed base path on the media host.
        String newsImage = "http://file.media-host.example:8088/app/news/images/" + foundNews.getNewsImage();
        Picasso.with(mContext).load(newsImage).placeholder(R.mipmap.common_imgnull_src).
                error(R.mipmap.common_imgnull_src).fit().into(mNewImage);

        // Both the video label and the icon are set in each branch so recycled rows don't keep a
        // badge from an earlier item.
        if(TextUtils.equals(foundNews.getType(),"1")){
            holder.setVisible(R.id.tv_new_video,true);
            holder.setVisible(R.id.iv_new_video,true);
        }else{
            holder.setVisible(R.id.tv_new_video,false);
            holder.setVisible(R.id.iv_new_video,false);
        }

        holder.setText(R.id.tv_new_title,""+foundNews.getTitle());
        holder.setText(R.id.tv_new_source,""+foundNews.getNewsSource());
        holder.setText(R.id.tv_new_read_num,foundNews.getReadNum()+"阅");

        holder.getView(R.id.rl_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "found_to_details");
                String newsID = "";
                // Concatenating with "" means a null user id is never passed in as null; the URL
                // without a user id is used when nobody is logged in.
                if (!UserModel.getModel().isLogin() || TextUtils.isEmpty(""+UserModel.getModel().getUser().getUserId())) {
                    newsID = "https://api.media-host.example/app/news_getNewsDetail?newsId=" + foundNews.getNewsId() ;
                }else{
                    newsID = "https://api.media-host.example/app/news_getNewsDetail?newsId=" + foundNews.getNewsId() + "&userId=" + UserModel.getModel().getUser().getUserId();
                }
                // If the "jinggege.server" system property is set, it replaces the default API
                // base. When it is unset, the default is swapped for itself and the URL stays the
                // same.
                newsID = newsID.replace("https://api.media-host.example/app/", System.getProperty("jinggege.server", "https://api.media-host.example/app/"));
                Loger.debug("新闻地址：" + newsID);
                Intent intent = new Intent();
                intent.putExtra("news_id",newsID);
                intent.setClass(mContext, NewsWebViewActivity.class);
                mContext.startActivity(intent);
            }
        });
    }
}
