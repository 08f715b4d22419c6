/*
 * Shows the second explanation page. Tapping the complete text records in preferences that the
 * explanation was seen, opens MainActivity and closes the hosting activity.
 */
package com.beldedex.jinggege.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.MainActivity;
import com.beldedex.jinggege.util.PreferencesUtils;

public class AppExplainFragment2 extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_explain2, container, false);
        initWidget(view);
        return view;
    }

    private void initWidget(View v) {
        TextView mCompleteTv = (TextView) v.findViewById(R.id.tv_complete);

        mCompleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is stored before navigating, so it is already set by the time
                // MainActivity starts.
                PreferencesUtils.putBoolean(getActivity(),"app_explain_1",true);
                startActivity(new Intent(getActivity(),MainActivity.class));
                // Finishing the host means Back from MainActivity does not return to this
                // explanation page.
                getActivity().finish();
            }
        });

    }
}
