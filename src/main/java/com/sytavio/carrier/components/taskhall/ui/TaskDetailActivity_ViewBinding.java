/*
 * Binds TaskDetailActivity's layout to its fields and its click handler. The base title binding
 * runs first. Then each view is looked up by id in source, checked against the field's class and
 * stored on the target. Eight views share the single target.onClick(View): the grab, reject and
 * accept buttons, and the switch-line, multi-points, billing-rules, expand-time and contact-us
 * views. That method has to tell them apart by the view it receives. A missing or mistyped id
 * makes binding throw at once instead of leaving a null field.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nex3z.flowlayout.FlowLayout;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity_ViewBinding;
import com.sytavio.carrier.common.widget.LabelContentView;

/**
 * Extending the title activity's binding means the header views are bound by the superclass before
 * anything here.
 */
public class TaskDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding
{
    /**
     * Activity that receives the bound views; the listeners below capture the constructor
     * parameter rather than this field.
     */
    private TaskDetailActivity target;

    /**
     * Each of these holds the view that was given a click listener, one per clickable id.
     */
    private View grabBtnView;
    private View rejectBtnView;
    private View acceptBtnView;
    private View switchLineView;
    private View multiPointsView;
    private View billingRulesView;
    private View expandTimeView;
    private View connectUsView;

    /**
     * Sets view listeners, so it must run on the main thread; source is the root searched for
     * every id.
     */
    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source)
    {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or of
        // another class, so layout edits must keep ids and widget classes in step with these
        // fields.
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", TextView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", ViewGroup.class);

        // Clickable views are found untyped first because the same view both fills a field and
        // takes a listener; the description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_grab, "field 'mGrabBtn' and method 'onClick'");
        // castView checks the found view is a Button and throws otherwise.
        target.mGrabBtn = Utils.castView(view, R.id.btn_grab, "field 'mGrabBtn'", Button.class);
        this.grabBtnView = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier click is still being
        // handled, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // Hands over the clicked view so target.onClick can branch on it; every clickable
                // view here shares this handler.
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_reject, "field 'mRejectBtn' and method 'onClick'");
        target.mRejectBtn = Utils.castView(view, R.id.btn_reject, "field 'mRejectBtn'", Button.class);
        this.rejectBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_accept, "field 'mAcceptBtn' and method 'onClick'");
        target.mAcceptBtn = Utils.castView(view, R.id.btn_accept, "field 'mAcceptBtn'", Button.class);
        this.acceptBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        // Views with no listener go straight into their typed fields.
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTv'", TextView.class);
        target.mMultiLineLayout = Utils.findRequiredViewAsType(source, R.id.layout_multi_line, "field 'mMultiLineLayout'", ViewGroup.class);
        target.mMultiLineCountTv = Utils.findRequiredViewAsType(source, R.id.tv_multi_line_count, "field 'mMultiLineCountTv'", TextView.class);
        target.mMultiLinePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_multi_line_price, "field 'mMultiLinePriceTv'", TextView.class);
        target.mMultiLineNameTv = Utils.findRequiredViewAsType(source, R.id.tv_multi_line_name, "field 'mMultiLineNameTv'", TextView.class);

        // The switch-line text is both a field and a click source, so it takes the same find, cast
        // and listen steps as the buttons.
        view = Utils.findRequiredView(source, R.id.tv_switch_line, "field 'mSwitchLineTv' and method 'onClick'");
        target.mSwitchLineTv = Utils.castView(view, R.id.tv_switch_line, "field 'mSwitchLineTv'", TextView.class);
        this.switchLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.mStartTv = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mStartTv'", TextView.class);
        target.mEndTv = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mEndTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_multi_points, "field 'mMultiPointsTv' and method 'onClick'");
        target.mMultiPointsTv = Utils.castView(view, R.id.tv_multi_points, "field 'mMultiPointsTv'", TextView.class);
        this.multiPointsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'mPriceLayout'", ViewGroup.class);

        view = Utils.findRequiredView(source, R.id.tv_billing_rules, "field 'mBillingRulesTv' and method 'onClick'");
        target.mBillingRulesTv = Utils.castView(view, R.id.tv_billing_rules, "field 'mBillingRulesTv'", TextView.class);
        this.billingRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
        // LabelContentView is the app's own widget; binding only checks that the found view is of
        // that class.
        target.mBeginTimeView = Utils.findRequiredViewAsType(source, R.id.begin_time, "field 'mBeginTimeView'", LabelContentView.class);
        target.mMultiTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_multi_time, "field 'mMultiTimeLayout'", LinearLayout.class);

        // The cast requires the layout to declare a CheckedTextView or a subclass for this id.
        view = Utils.findRequiredView(source, R.id.tv_expand_time, "field 'mExpandTimeTv' and method 'onClick'");
        target.mExpandTimeTv = Utils.castView(view, R.id.tv_expand_time, "field 'mExpandTimeTv'", CheckedTextView.class);
        this.expandTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });

        target.mBasicInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_basic_info, "field 'mBasicInfoTv'", TextView.class);
        target.mTaskIdView = Utils.findRequiredViewAsType(source, R.id.task_id, "field 'mTaskIdView'", LabelContentView.class);
        target.mLineNameRow = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'mLineNameRow'", LabelContentView.class);
        target.mEstimateMileageView = Utils.findRequiredViewAsType(source, R.id.estimate_mileage, "field 'mEstimateMileageView'", LabelContentView.class);
        target.mEstimateTimeView = Utils.findRequiredViewAsType(source, R.id.estimate_time, "field 'mEstimateTimeView'", LabelContentView.class);

        target.mReturnWarehouseView = Utils.findRequiredViewAsType(source, R.id.return_warehouse, "field 'mReturnWarehouseView'", LabelContentView.class);
        target.mCarTypeView = Utils.findRequiredViewAsType(source, R.id.car_type, "field 'mCarTypeView'", LabelContentView.class);
        // The car-requirements container must be the com.nex3z FlowLayout for the cast check to
        // pass.
        target.mCarRequiresLayout = Utils.findRequiredViewAsType(source, R.id.layout_car_requires, "field 'mCarRequiresLayout'", FlowLayout.class);
        target.mCargoTypeView = Utils.findRequiredViewAsType(source, R.id.cargo_type, "field 'mCargoTypeView'", LabelContentView.class);
        target.mCargoVolumeView = Utils.findRequiredViewAsType(source, R.id.cargo_volume, "field 'mCargoVolumeView'", LabelContentView.class);
        target.mCargoWeightView = Utils.findRequiredViewAsType(source, R.id.cargo_weight, "field 'mCargoWeightView'", LabelContentView.class);
        target.mOtherInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_other_info, "field 'mOtherInfoLayout'", ViewGroup.class);
        // GridLayout here is the support-library class imported above, not
        // android.widget.GridLayout, so the layout must use the support widget.
        target.mOtherInfoGrid = Utils.findRequiredViewAsType(source, R.id.grid_other_info, "field 'mOtherInfoGrid'", GridLayout.class);

        // The contact-us view fills no field on the target and only gets a click listener, so its
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_connect_us, "method 'onClick'");
        this.connectUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }
}
