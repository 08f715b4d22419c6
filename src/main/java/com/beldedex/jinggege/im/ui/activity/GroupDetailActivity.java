/*
 * Fetches one group by the TargetId intent extra and fills the shared list layout with the group
 * name as the title and each member's nick name as a row. The back button only finishes the
 * activity. The list is built entirely in the success callback, so it stays empty until the reply
 * arrives and stays empty when the request fails.
 */
package com.beldedex.jinggege.im.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组详情：群名称和群成员
 */
public class GroupDetailActivity extends BaseAy {

    @Override
    public void setView() {
        setContentView(R.layout.activity_select_list);
    }

    @Override
    public void initWidget() {
        findViewById(R.id.imb_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Uses the same server action as the IM group lookup, but here the reply fills the screen
        // instead of the library cache.
        HttpUtil.post("rong_queryGroupUser", OkHttpUtils.post().addParams("groupId", getIntent().getStringExtra("TargetId")), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject data = JSON.parseObject(response);
                // Any code other than 1 shows the server's msg and leaves the title and list
                // unchanged.
                if (data.getIntValue("code") != 1) {
                    ToastUtils.show(GroupDetailActivity.this, data.getString("msg"));
                    return;
                }
                JSONObject group = data.getJSONObject("data").getJSONObject("userGroupInfo");
                ((TextView) findViewById(R.id.tv_title)).setText(group.getString("groupName"));
                List<String> names = new ArrayList<>();
                // Members keep server order, and each row is only the nickName, so three members
                // give three rows.
                for (Object member : group.getJSONArray("userList")) {
                    names.add(((JSONObject) member).getString("nickName"));
                }
                ((ListView) findViewById(R.id.lv_content)).setAdapter(new ArrayAdapter<>(GroupDetailActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(String failureCode, String message) {
                // The toast shows failureCode; message is not displayed.
                ToastUtils.show(GroupDetailActivity.this, failureCode);
            }
        });
    }
}
