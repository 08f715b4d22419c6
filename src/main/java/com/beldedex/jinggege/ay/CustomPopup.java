/*
 * An activity that only inflates the custom_popup layout and sets up no widgets or data of its
 * own.
 */
package com.beldedex.jinggege.ay;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;

/**
 * 自定义的popup窗口.
 */
public class CustomPopup extends BaseAy
{
    @Override
    public void setView()
    {
        setContentView(R.layout.custom_popup);
    }

    @Override
    public void initWidget()
    {
    }

    @Override
    public void initData()
    {
    }
}
