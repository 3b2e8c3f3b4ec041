/*
 * Base fragment that adds a top-right menu whose notification item opens the user info screen.
 * While resumed, it listens for the friend new-message broadcast and forwards it to the
 * overridable hadUnreadMessage. checkUnreadMessage reads the stored message list for the current
 * user and reports whether any entry is unread.
 */
package com.seldetia.qinglocation.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.bean.BeanMessage;
import com.seldetia.qinglocation.ui.user.UserInfoActivity;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.MultiProcessSPUtil;

import java.util.ArrayList;

public class BaseFragment extends Fragment {
    /**
     * Read in both onResume and onPause, so it must not change between them. Unregistering a
     * receiver that was never registered throws IllegalArgumentException.
     */
    public boolean listenerNewMessage = true;
    private IntentFilter newMessageFilter = new IntentFilter("com.seldetia.qingqing.new_message.friend");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, the options-menu callbacks below are never called for this fragment.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates through the host activity's inflater, adding the top_right items to the
        // activity's menu.
        getActivity().getMenuInflater().inflate(R.menu.top_right, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            // Other item ids fall through to the default handling without extra action.
            getActivity().startActivity(new Intent(getActivity(), UserInfoActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already matches only this action; the check keeps other intents out if
            // the filter changes.
            if ("com.seldetia.qingqing.new_message.friend".equals(action)) {
                hadUnreadMessage();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (listenerNewMessage)
            requireContext().registerReceiver(newMessageReceiver, newMessageFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listenerNewMessage)
            requireContext().unregisterReceiver(newMessageReceiver);
    }

    public boolean checkUnreadMessage(){
        Gson gson = new Gson();
        // The JSON is stored under a per-user key with an empty-string default. Gson returns null
        // for an empty string, so with no stored list the method returns false. Otherwise it
        // returns true at the first entry whose isHadRead() is false.
        ArrayList<BeanMessage> list = gson.fromJson(MultiProcessSPUtil.getValue(requireContext(), AppUtil.getUserMessageKey(), "").toString(),
                new TypeToken<ArrayList<BeanMessage>>(){}.getType());
        if(list!=null){
            for (int i = 0; i < list.size(); i++) {
                if(!list.get(i).isHadRead()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing in this class; a subclass can override it to react to each new-message
     * broadcast received while resumed.
     */
    public void hadUnreadMessage(){

    }
}
