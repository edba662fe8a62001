/*
 * Hosts four tabs driven by a RadioGroup: checking a radio shows the fragment for that radio's
 * position among the group's children. Fragments are made on first selection, kept in tabs, and
 * replaced into home_content on every switch. The static instance lets other code reach the
 * activity while it lives; onDestroy clears it only if it still points here.
 */
package com.pelneno.yunce.app.huozhu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.pelneno.yunce.app.huozhu.R;
import com.pelneno.yunce.app.huozhu.fragment.MeFragment;
import com.pelneno.yunce.app.huozhu.fragment.MessageFragment;
import com.pelneno.yunce.app.huozhu.fragment.OrderFragment;
import com.pelneno.yunce.app.huozhu.fragment.SendPackertFragment;

/**
 * The hub after login: home, orders, messages and me, one fragment a tab.
 */
public class HomeActivity extends BaseActivity {
    private static HomeActivity instance;
    /**
     * One slot per tab, null until that tab is first selected.
     */
    private final Fragment[] tabs = new Fragment[4];

    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.home_activity);
        RadioGroup group = (RadioGroup) findViewById(R.id.home_tabs);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The index is the checked radio's position in the group, so the layout's radio
                // order must match newTab: 0 home, 1 orders, 2 messages, 3 me.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        // Checking fires the listener above, which is how the home tab appears at start.
        group.check(R.id.tab_home);
    }

    private void showTab(int index) {
        // A cached fragment is reused; replace removes the shown one from the container, but the
        // array keeps it for the next time its tab is checked.
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
        }
        if (tabs[index] != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_content, tabs[index]).commit();
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return SendPackertFragment.newInstance(null);
            case 1:
                return OrderFragment.newInstance(null);
            case 2:
                return MessageFragment.newInstance(null);
            case 3:
                return MeFragment.newInstance(null);
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer HomeActivity may already have stored itself, so only this activity's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
    }
}
