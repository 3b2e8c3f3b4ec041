/*
 * Hosts three tab fragments in R.id.fl_content and switches between them by hiding and showing,
 * not replacing, so each fragment keeps its state. onCreate wires the tab labels to showTab and
 * picks up any fragments the manager restored under the tags "tab0" to "tab2". showTab creates the
 * chosen fragment on first use, caps every other one at STARTED and colors the labels. The array
 * slot and the tag must stay in step, because the tag is how a restored fragment is found again.
 */
package com.seldetia.qinglocation;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.ui.find.FindFragment;
import com.seldetia.qinglocation.ui.home.HomeFragment;
import com.seldetia.qinglocation.ui.me.MeFragment;

/**
 * 主页：首页、找人、我的三个标签
 */
public class MainActivity extends BaseActivity {

    /**
     * Slots in tab order: 0 home, 1 find, 2 me. A slot stays null until that tab is first shown or
     * restored.
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_find), findViewById(R.id.tab_me)};
        for (int i = 0; i < tabs.length; i++) {
            // Copies the counter into an effectively final local, so each lambda captures its own
            // tab index.
            int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        // after a rotation Android has restored the tabs: reuse them and show the one that was shown
        int shown = 0;
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] != null && !fragments[i].isHidden()) {
                // With nothing restored, shown stays 0 and the home tab opens. If several
                // fragments are visible, the last index wins.
                shown = i;
            }
        }
        showTab(shown);
    }

    /**
     * Shows one tab; the hidden ones are held at STARTED, so each tab resumes when it shows.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new FindFragment() : new MeFragment();
            transaction.add(R.id.fl_content, fragments[index], "tab" + index);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            if (i == index) {
                transaction.show(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.RESUMED);
            } else {
                transaction.hide(fragments[i]).setMaxLifecycle(fragments[i], Lifecycle.State.STARTED);
            }
            // Labels of tabs whose fragment was never created are skipped by the continue above,
            // so they keep their layout color until first shown.
            tabs[i].setTextColor(getColor(i == index ? R.color.red : R.color.black));
        }
        // commitNow applies the transaction at once, so a fragment added here is attached before
        // the next showTab call hides or shows it.
        transaction.commitNow();
    }
}
