/*
 * Shows the personal center tab: the session user's name, a tvSelf marker, a pending-bill marker
 * and a colored verification status. It also has rows that open profile, finance, settings,
 * materiel, personal info, a service agreement page and a guide page. The user data is read from
 * SessionManager once the activity is created, and again on each FailureNotice received while the
 * fragment is started. On resume, and whenever the fragment is shown again, it launches
 * UserInfoService.
 */
package com.sytavio.carrier.components.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.constant.ServerConfig;
import com.sytavio.carrier.common.notice.FailureNotice;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.view.fragment.BaseFragment;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.common.ui.WebViewActivity;
import com.sytavio.carrier.components.personalcenter.finance.FinanceInfoActivity;
import com.sytavio.carrier.components.personalcenter.materiel.MaterielManageActivity;
import com.sytavio.carrier.components.personalcenter.profile.MyProfileActivity;
import com.sytavio.carrier.service.UserInfoService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    protected TextView tvName;
    @BindView(R.id.tv_self)
    protected TextView tvSelf;
    @BindView(R.id.tv_have_unsure_bill)
    protected TextView tvHaveUnsureBill;
    @BindView(R.id.tv_info_status)
    protected TextView mInfoStatusTv;


    @OnClick({R.id.layout_profile, R.id.finance_info, R.id.tv_setting, R.id.tv_materiel,
            R.id.tv_service_protocol, R.id.tv_guide, R.id.tv_personal_info})
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        Intent intent;
        // Cases that use a start helper return at once. Only finance_info and tv_setting assign
        // intent and reach startActivity, and default returns so no unassigned intent gets there.
        switch (view.getId()) {
            case R.id.layout_profile:
                MyProfileActivity.start(getActivity());
                return;
            case R.id.finance_info:
                intent = new Intent(getActivity(), FinanceInfoActivity.class);
                break;
            case R.id.tv_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.tv_materiel:
                MaterielManageActivity.start( getActivity());
                return;
            case R.id.tv_service_protocol:
                openServiceProtocol();
                return;
            case R.id.tv_guide:
                openGuide();
                return;
            case R.id.tv_personal_info:
                PersonalInfoActivity.start(getActivity());
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    private void updateInfoStatusColor(int status) {
        // Statuses 1, 4 and 5 give red, and any other value gives gray. For example, 4 gives red
        // and 2 gives gray.
        int colorId =  status == 1
                || status == 5
                || status == 4
                        ? R.color.red : R.color.gray_99;
        mInfoStatusTv.setTextColor(ResourceUtils.getColor(colorId));
    }

    private void openServiceProtocol() {
        // The agreement page uses a fixed address, while the guide address below comes from
        // ServerConfig.
        WebViewActivity.start(getActivity(), getString(R.string.transport_service_protocol),
                "http://www.freight-portal.example/protocol/transportProtocol.html");
    }

    private void openGuide() {
        WebViewActivity.start(getActivity(), getString(R.string.guide), ServerConfig.getGuideUrl());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills the views from the session when the activity is created, before any notice has
        // arrived.
        updateUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only while started, so notices posted while it is stopped are
        // not delivered here.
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show call onHiddenChanged but not onResume. This branch covers coming back to
        // the tab, and onResume covers coming back to the activity.
        if (!hidden) {
            UserInfoService.launch(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoService.launch(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(FailureNotice notice) {
        User user = SessionManager.getInstance().getUser();
        if (user != null) {
            tvName.setText(user.getName());
            // 10 is the only carrierOperatorType value that shows tvSelf.
            tvSelf.setVisibility(user.getCarrierOperatorType() == 10 ? View.VISIBLE : View.GONE);
            // The bill marker is set only in this handler, so before the first notice it keeps its
            // state from the layout. A null user leaves it unchanged.
            if (user.getHasWaitConfirmBills() == 1) {
                tvHaveUnsureBill.setVisibility(View.VISIBLE);
            } else {
                tvHaveUnsureBill.setVisibility(View.GONE);
            }
        }
        // This runs even when the user is null, in which case it returns without touching the
        // views. Otherwise it rewrites the name and tvSelf and adds the status text and color.
        updateUserInfo();
    }

    private void updateUserInfo() {
        User user = SessionManager.getInstance().getUser();
        // With no session user, every view keeps its previous content.
        if (user == null) {
            return;
        }
        tvName.setText(user.getName());
        tvSelf.setVisibility(user.getCarrierOperatorType() == 10 ? View.VISIBLE : View.GONE);
        mInfoStatusTv.setText(user.getInfoVerifyStatusDisplay());
        updateInfoStatusColor(user.getInfoVerifyStatus());
    }
}
