/*
 * Hosts four tab fragments under a CommonTabLayout, plus a dismissible bill tip. onCreate creates
 * the fragments and tab entries, then selects the tab index that onSaveInstanceState stored, or
 * the first tab. Between onStart and onStop it receives FailureNotice events. The first time the
 * session user's getHasWaitConfirmBills() is 1, it shows and positions the tip. Tapping the tip
 * opens the bill list, and either the tip or its cancel icon hides it. Leaving with back takes two
 * presses within two seconds.
 */
package com.sytavio.carrier.components.main.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.notice.FailureNotice;
import com.sytavio.carrier.common.stat.StatTracker;
import com.sytavio.carrier.common.utils.AppSession;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.CpuUtils;
import com.sytavio.carrier.common.utils.ScreenUtils;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.StatusBarUtils;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseActivity;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.main.bean.TabEntity;
import com.sytavio.carrier.components.personalcenter.PersonalFragment;
import com.sytavio.carrier.components.personalcenter.finance.MyBillListActivity;
import com.sytavio.carrier.components.taskhall.ui.TaskHallFragment;
import com.sytavio.carrier.components.transport.TransportFragment;
import com.sytavio.carrier.components.workbench.WorkbenchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.layout_tab)
    protected CommonTabLayout mTabLayout;
    @BindView(R.id.view_have_bill_tips)
    protected LinearLayout viewHaveBillTips;
    @BindView(R.id.img_cancel)
    protected ImageView img_cancel;

    /**
     * buildTabItems reads these three arrays by the same index, so they must keep one length and
     * the same order as the fragments added in initTabs: task hall, workbench, transport, personal
     * center.
     */
    private static final int[] tabTitles = new int[] {
        R.string.task_hall, R.string.workbench, R.string.transport,
        R.string.personal_center
    };

    private static final int[] tabIconsNormal = new int[] {
        R.drawable.tab_task_hall_n, R.drawable.tab_workbench_n,
        R.drawable.tab_transport_n, R.drawable.tab_personal_center_n
    };

    private static final int[] tabIconsSelected = new int[] {
        R.drawable.tab_task_hall_s, R.drawable.tab_workbench_s,
        R.drawable.tab_transport_s, R.drawable.tab_personal_center_s
    };

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private void initTabs(Bundle savedInstanceState) {
        // After a restore, the fragment manager has already re-created the old fragments. Removing
        // them first leaves only the four new instances below, instead of old and new copies
        // together in the container.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> fms = fm.getFragments();
            if (fms != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fms) {
                    ft.remove(f); // 移除所有保存的Fragment
                }
                ft.commitAllowingStateLoss();
            }
        }

        fragments.add(new TaskHallFragment());
        fragments.add(new WorkbenchFragment());
        fragments.add(new TransportFragment());
        fragments.add(new PersonalFragment());
        mTabLayout.setTabData(buildTabItems(), this, R.id.layout_container, fragments);
    }

    private ArrayList<CustomTabEntity> buildTabItems() {
        ArrayList<CustomTabEntity> result = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            result.add(new TabEntity(getString(tabTitles[i]), tabIconsSelected[i],
                    tabIconsNormal[i]));
        }
        return result;
    }


    /**
     * Time of the back press that last showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        // Example: a hint at t=10,000 ms and a press at t=11,500 ms differ by 1,500, which is at
        // most 2,000, so the activity closes. A press at t=12,500 differs by 2,500, so it shows
        // the hint again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            ToastUtils.showShortRes(R.string.msg_exit_app);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.view_have_bill_tips, R.id.img_cancel})
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            // Both ids share one branch. Only the tip itself opens the bill list, and either way
            // the tip is hidden.
            case R.id.img_cancel:
            case R.id.view_have_bill_tips:
                if(view.getId() == R.id.view_have_bill_tips) {
                    MyBillListActivity.start(this);
                }
                viewHaveBillTips.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is the index saved under main_tab_index in onSaveInstanceState. A fresh start
        // selects tab 0.
        int selectedTabIndex =
                savedInstanceState != null ? savedInstanceState.getInt("main_tab_index") : 0;
        initTabs(savedInstanceState);
        // Comes after initTabs, because the tabs being selected exist only after setTabData.
        mTabLayout.setCurrentTab(selectedTabIndex);

        StatusBarUtils.setTransparent(this);

        StatTracker.onEvent(this, "abis", Arrays.toString(CpuUtils.getAbis()));
        AppSession.getInstance().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("main_tab_index", mTabLayout.getCurrentTab());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only while started. The isRegistered checks keep the activity from
        // registering twice or unregistering when not registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Latch set once the tip is shown. It stays true for this activity instance even after the tip
     * is dismissed, so later notices never show it again.
     */
    private boolean billTipsShown = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(FailureNotice notice) {
        if (billTipsShown) {
            return;
        }

        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            if (user.getHasWaitConfirmBills() == 1) {
                viewHaveBillTips.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHaveBillTips.getLayoutParams();
                // Example: on a 1080 px wide screen where 19 dp is 57 px, the margin is 1080 / 6 -
                // 57 = 123 px. Integer division drops any remainder of the width.
                lp.rightMargin = ScreenUtils.getScreenWidth() / 6 - ScreenUtils.dpToPx(19.0F);
                viewHaveBillTips.setLayoutParams(lp);
                billTipsShown = true;
            }
        }
    }
}
