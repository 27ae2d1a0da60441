/*
 * Shows one packet of transport tasks, fetched by id from PacketService, and lets the carrier
 * accept, grab or reject it. onCreate reads the id and calls loadDetail. The result goes through
 * bindPacket into the update methods, which fill the route, price, cargo, basic-info and
 * requirement sections for one task index. packetDetail and currentTaskIndex hold the last bound
 * packet and task; the click handlers, the line switcher and the result handler read them, so they
 * only act after a load has succeeded. Accepting first runs a server check, then opens a driver
 * chooser for result. The chosen drivers go as JSON to the dispatch or grab endpoint, picked by
 * the packet's match type, and each successful submit or reject reloads the detail.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DialogUtils;
import com.sytavio.carrier.common.utils.PhoneUtil;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.common.widget.LabelContentView;
import com.sytavio.carrier.components.common.ui.PhotoBrowseActivity;
import com.sytavio.carrier.components.taskhall.api.PacketService;
import com.sytavio.carrier.components.taskhall.bean.AcceptTaskCheck;
import com.sytavio.carrier.components.taskhall.bean.CarTypeDisplay;
import com.sytavio.carrier.components.taskhall.bean.PacketDetail;
import com.sytavio.carrier.components.taskhall.bean.SelectedDriver;
import com.sytavio.carrier.components.taskhall.bean.Task;
import com.sytavio.carrier.components.taskhall.dialog.QuantityFormatter;
import com.sytavio.carrier.components.taskhall.dialog.TaskDialogs;
import com.sytavio.carrier.components.workbench.bean.DistributionSite;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseTitleActivity {

  /**
   * Request code for ChooseDriverActivity; onActivityResult handles only results carrying this
   * code.
   */
  private static final int REQUEST_ACCEPT_TASK = 1;

  /**
   * The id travels under the "extra_id" key, which onCreate reads back; an empty id makes the
   * screen close at once.
   */
  public static void start(Context context, String packetId) {
    Intent intent = new Intent(context, TaskDetailActivity.class);
    intent.putExtra("extra_id", packetId);
    context.startActivity(intent);
  }

  @BindView(R.id.btn_accept) protected Button mAcceptBtn;
  @BindView(R.id.tv_basic_info) protected TextView mBasicInfoTv;
  @BindView(R.id.begin_time) protected LabelContentView mBeginTimeView;
  @BindView(R.id.tv_billing_rules) protected TextView mBillingRulesTv;
  @BindView(R.id.layout_bottom) protected ViewGroup mBottomLayout;
  @BindView(R.id.layout_car_requires) protected FlowLayout mCarRequiresLayout;
  @BindView(R.id.car_type) protected LabelContentView mCarTypeView;
  @BindView(R.id.cargo_type) protected LabelContentView mCargoTypeView;
  @BindView(R.id.cargo_volume) protected LabelContentView mCargoVolumeView;
  @BindView(R.id.cargo_weight) protected LabelContentView mCargoWeightView;
  @BindView(R.id.tv_end) protected TextView mEndTv;
  @BindView(R.id.estimate_mileage) protected LabelContentView mEstimateMileageView;
  @BindView(R.id.estimate_time) protected LabelContentView mEstimateTimeView;
  @BindView(R.id.tv_expand_time) protected CheckedTextView mExpandTimeTv;
  @BindView(R.id.btn_grab) protected Button mGrabBtn;
  @BindView(R.id.line_name) protected LabelContentView mLineNameRow;
  @BindView(R.id.tv_multi_line_count) protected TextView mMultiLineCountTv;
  @BindView(R.id.layout_multi_line) protected ViewGroup mMultiLineLayout;
  @BindView(R.id.tv_multi_line_name) protected TextView mMultiLineNameTv;
  @BindView(R.id.tv_multi_line_price) protected TextView mMultiLinePriceTv;
  @BindView(R.id.tv_multi_points) protected TextView mMultiPointsTv;
  @BindView(R.id.layout_multi_time) protected LinearLayout mMultiTimeLayout;
  @BindView(R.id.grid_other_info) protected GridLayout mOtherInfoGrid;
  @BindView(R.id.layout_other_info) protected ViewGroup mOtherInfoLayout;
  @BindView(R.id.layout_price) protected ViewGroup mPriceLayout;
  @BindView(R.id.tv_price) protected TextView mPriceTv;
  @BindView(R.id.btn_reject) protected Button mRejectBtn;
  @BindView(R.id.return_warehouse) protected LabelContentView mReturnWarehouseView;
  @BindView(R.id.tv_start) protected TextView mStartTv;
  @BindView(R.id.tv_status) protected TextView mStatusTv;
  @BindView(R.id.tv_switch_line) protected TextView mSwitchLineTv;
  @BindView(R.id.task_id) protected LabelContentView mTaskIdView;
  @BindView(R.id.tv_tips) protected TextView mTipsTv;

  /**
   * Last packet passed to bindPacket; it is null until the first successful load, which is why the
   * click, reject and submit paths return early on null.
   */
  private PacketDetail packetDetail;
  private String packetId;
  /**
   * Index into the packet's task list of the task on screen. It survives reloads, so a refresh
   * after accept or reject keeps the same line, and bindPacket clamps it when the list is shorter.
   */
  private int currentTaskIndex = 0;

  /**
   * Fetches on the IO scheduler and delivers on the main thread; autoDispose ties the subscription
   * to this activity's lifecycle, and only a successful response triggers a rebind. Called from
   * onCreate and again after every successful reject or driver submission.
   */
  private void loadDetail() {
    Observable<BaseResponse<PacketDetail>> observable = ServiceFactory.getService(PacketService.class)
        .getPacketDetail(packetId).compose(RxSchedulers.ioMainSchedulers());
    observable.as(autoDispose()).subscribe(new DialogSubscriber<PacketDetail>(this) {
      @Override protected void onSuccess(BaseResponse<PacketDetail> response) {
        showPacket(response.getInfo());
      }
    });
  }

  /**
   * Rebinding with the stored index rather than zero keeps the user's chosen line after a reload.
   */
  private void showPacket(PacketDetail packetDetail) {
    bindPacket(packetDetail, currentTaskIndex);
  }

  /**
   * Stores the packet and renders one of its tasks; the index may be out of range and is clamped
   * below.
   */
  private void bindPacket(PacketDetail packetDetail, int index) {
    this.packetDetail = packetDetail;
    List<Task> taskList = packetDetail.getTaskList();
    // The buttons are refreshed before the task-based sections so the bottom bar always matches
    // the latest packet status, with or without tasks.
    updateButtons(packetDetail);

    // With no tasks, nothing else is rebound, but packetDetail is still stored so the click
    // handler sees the new packet.
    if (taskList == null || taskList.size() < 1) return;

    // Clamps the requested index into the list: with 3 tasks, 5 becomes min(2, 5) = 2 and -1
    // becomes max(0, -1) = 0.
    currentTaskIndex = Math.max(0, Math.min(taskList.size() - 1, index));
    Task currentTask = taskList.get(currentTaskIndex);
    // For packet type 30, every section describes the selected task alone. Otherwise the route
    // runs from the first task's start to the last task's end, and cargo, basic info and
    // requirements come from the first task.
    Task displayStart = isSpecialPacket(packetDetail) ? currentTask : taskList.get(0);
    Task displayEnd =
        isSpecialPacket(packetDetail) ? currentTask : taskList.get(taskList.size() - 1);
    updateMultiLine(packetDetail, currentTask);
    updateRoute(packetDetail, displayStart, displayEnd);
    updateBasicInfo(packetDetail, displayStart);
    updateCargo(displayStart);
    updateRequirements(displayStart);
  }

  private void initTitle() {
    setTitle(R.string.task_detail);
  }

  /**
   * Fills the addresses, start time, multi-point entry, price and billing-rules link for the
   * chosen endpoint tasks.
   */
  private void updateRoute(PacketDetail packetDetail, Task displayStart, Task displayEnd) {
    if (displayStart == null || displayEnd == null) return;
    mStartTv.setText(displayStart.getStartAddress());
    mEndTv.setText(displayEnd.getEndAddress());

    List<DistributionSite> disPoints = displayStart.getDisPoints();
    // The multi-point entry appears only when the start task has more than two distribution
    // points; with two or fewer, or none, it stays hidden.
    if (disPoints != null && disPoints.size() > 2) {
      mMultiPointsTv.setVisibility(View.VISIBLE);
    } else {
      mMultiPointsTv.setVisibility(View.GONE);
    }

    String workBeginTime = displayStart.getWorkBeginTime();
    // A time of exactly 19 characters is cut to its first 16 characters; an empty value or any
    // other length is shown unchanged.
    if (!TextUtils.isEmpty(workBeginTime) && workBeginTime.length() == 19) {
      workBeginTime = workBeginTime.substring(0, 16);
    }
    mBeginTimeView.setContent(workBeginTime);

    // The start-time row shows the first task. For packet type 20 with two or more tasks, the
    // other tasks' times are built into a collapsible list, and the toggle shows the task count.
    if (isMultiTask(packetDetail)) {
      List<Task> tasks = packetDetail.getTaskList();
      mExpandTimeTv.setText(getString(R.string.format_multi_time, tasks.size()));
      mExpandTimeTv.setVisibility(View.VISIBLE);
      showTimeRows(tasks);
    } else {
      mExpandTimeTv.setVisibility(View.GONE);
    }

    // Collapses the list on every rebind so the toggle's checked state and the list's visibility
    // agree; setExpandTime later flips both together.
    mMultiTimeLayout.setVisibility(View.GONE);
    mExpandTimeTv.setChecked(false);

    // 价格
    long dealPrice =
        isSpecialPacket(packetDetail) ? displayStart.getDealPrice() : packetDetail.getDealPrice();
    String dealPriceDisplay = isSpecialPacket(packetDetail) ? displayStart.getDealPriceDisplay()
        : packetDetail.getDealPriceDisplay();
    updatePrice(packetDetail, dealPrice, dealPriceDisplay);
    // The billing-rules link, which opens the task's rules photo, shows only for routing type 20.
    mBillingRulesTv.setVisibility(
        displayStart.getRoutingType() == 20 ? View.VISIBLE : View.GONE);
  }

  /**
   * Volume and weight are shown as min/max ranges formatted by QuantityFormatter.
   */
  private void updateCargo(Task task) {
    if (task == null) return;
    mCargoTypeView.setContent(task.getCargoType());
    mCargoVolumeView.setContent(
        QuantityFormatter.formatStere(task.getCargoVolumeMin(), task.getCargoVolumeMax()));
    mCargoWeightView.setContent(
        QuantityFormatter.formatTon(task.getCargoWeightMin(), task.getCargoWeightMax()));
  }

  private void openPhotoBrowse(String billingPhotoUrl) {
    PhotoBrowseActivity.startSingle(this, billingPhotoUrl);
  }

  /**
   * Grab submissions need an explicit confirmation; the drivers are sent only when the dialog
   * reports confirm.
   */
  private void confirmGrabDrivers(final ArrayList<SelectedDriver> drivers) {
    TaskDialogs.createGrabConfirmDialog(this, packetDetail, new DialogUtils.DialogButtonListener() {
      @Override public void onConfirm(DialogInterface dialog) {
        submitGrabDrivers(drivers);
      }
    });
  }

  /**
   * True for packet type 20 with at least two tasks. It drives the time list, the total-price
   * styling and the basic-info heading.
   */
  private boolean isMultiTask(PacketDetail packetDetail) {
    return packetDetail.getPacketType() == 20
        && packetDetail.getTaskList() != null
        && packetDetail.getTaskList().size() > 1;
  }

  /**
   * Builds one row per task after the first, since the first task's time already sits in the
   * start-time row; with 3 tasks the rows are labelled 2 and 3 (i + 1). Clearing the layout first
   * keeps rows from doubling on rebind.
   */
  private void showTimeRows(List<Task> taskList) {
    mMultiTimeLayout.removeAllViews();
    int spaceV = ResourceUtils.getDimenPixelSize(R.dimen.task_detail_row_space);
    int labelW = ResourceUtils.getDimenPixelSize(R.dimen.task_detail_time_label_width);
    int color = ResourceUtils.getColor(R.color.gray_66);
    for (int i = 1; i < taskList.size(); i++) {
      LabelContentView row = new LabelContentView(this);
      row.setLabelWidth(labelW);
      row.setLabelTextColor(color);
      row.setLabel(getString(R.string.format_multi_time_label, (i + 1)));
      String workBeginTime = taskList.get(i).getWorkBeginTime();
      if (!TextUtils.isEmpty(workBeginTime) && workBeginTime.length() == 19) {
        workBeginTime = workBeginTime.substring(0, 16);
      }
      row.setContent(workBeginTime);
      row.setContentTextColor(color);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      params.topMargin = spaceV;
      mMultiTimeLayout.addView(row, params);
    }
  }

  /**
   * Keeps the toggle's checked state and the list's visibility in step; the click handler passes
   * the negation of the current checked state.
   */
  private void setExpandTime(boolean expand) {
    mExpandTimeTv.setChecked(expand);
    mMultiTimeLayout.setVisibility(expand ? View.VISIBLE : View.GONE);
  }

  /**
   * Chooses the bottom bar from the match type: 2000 uses the grab record status, 1000 uses the
   * dispatch record status, and any other type hides the bar. A null packet also hides it.
   */
  private void updateButtons(PacketDetail packetDetail) {
    if (packetDetail == null) {
      mBottomLayout.setVisibility(View.GONE);
      return;
    }

    if (packetDetail.getMatchType() == 2000) {
      mRejectBtn.setVisibility(View.GONE);
      mAcceptBtn.setVisibility(View.GONE);
      // The grab button shows only in grab statuses 2010 and 2020; otherwise the server's status
      // text takes its place.
      if (packetDetail.getGrabRecordStatus() == 2010
          || packetDetail.getGrabRecordStatus() == 2020) {
        mGrabBtn.setVisibility(View.VISIBLE);
        mStatusTv.setVisibility(View.GONE);
      } else {
        mGrabBtn.setVisibility(View.GONE);
        mStatusTv.setText(packetDetail.getGrabRecordStatusDisplay());
        mStatusTv.setVisibility(View.VISIBLE);
      }
    } else if (packetDetail.getMatchType() == 1000) {
      mGrabBtn.setVisibility(View.GONE);
      // Accept and reject appear together only in dispatch statuses 1010 and 1020; other statuses
      // show the server's status text instead.
      if (packetDetail.getDispatchRecordStatus() == 1010
          || packetDetail.getDispatchRecordStatus() == 1020) {
        mRejectBtn.setVisibility(View.VISIBLE);
        mAcceptBtn.setVisibility(View.VISIBLE);
        mStatusTv.setVisibility(View.GONE);
      } else {
        mStatusTv.setText(packetDetail.getDispatchRecordStatusDisplay());
        mStatusTv.setVisibility(View.VISIBLE);
        mRejectBtn.setVisibility(View.GONE);
        mAcceptBtn.setVisibility(View.GONE);
      }
    } else {
      mBottomLayout.setVisibility(View.GONE);
      return;
    }
    // Reached only for the two handled match types, so the bar reappears when a reload returns one
    // of them after it was hidden.
    mBottomLayout.setVisibility(View.VISIBLE);
  }

  /**
   * For type 30 packets, shows the line count and the current line's name. The packet price is
   * added when it is positive and has display text; a zero or negative price, or empty text,
   * switches to the count-only wording.
   */
  private void updateMultiLine(PacketDetail packetDetail, Task currentTask) {
    if (isSpecialPacket(packetDetail)) {
      boolean noPrice = packetDetail.getDealPrice() <= 0
          || TextUtils.isEmpty(packetDetail.getDealPriceDisplay());
      if (noPrice) {
        mMultiLineCountTv.setText(
            getString(R.string.format_multi_line, packetDetail.getTaskList().size()));
        mMultiLinePriceTv.setVisibility(View.GONE);
      } else {
        mMultiLineCountTv.setText(
            getString(R.string.format_multi_line_with_price, packetDetail.getTaskList().size()));
        mMultiLinePriceTv.setText(packetDetail.getDealPriceDisplay());
        mMultiLinePriceTv.setVisibility(View.VISIBLE);
      }
      mMultiLineNameTv.setText(getString(R.string.format_multi_line_name, currentTask.getLineName()));

      mTipsTv.setVisibility(View.VISIBLE);
      mMultiLineLayout.setVisibility(View.VISIBLE);
    } else {
      mTipsTv.setVisibility(View.GONE);
      mMultiLineLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the price block unless the price is positive and has display text. For multi-task
   * packets, a 14sp span runs from the end of the price text to the end of the formatted string,
   * so it relies on the format putting the price first. For example, a 5-character price leaves
   * characters 5 onward at 14sp.
   */
  private void updatePrice(PacketDetail packetDetail, long dealPrice, String dealPriceDisplay) {
    if (dealPrice > 0 && !TextUtils.isEmpty(dealPriceDisplay)) {
      if (isMultiTask(packetDetail)) {
        SpannableString ss =
            new SpannableString(getString(R.string.format_price_total, dealPriceDisplay));
        ss.setSpan(new AbsoluteSizeSpan(14, true),
            dealPriceDisplay.length(), ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mPriceTv.setText(ss);
      } else {
        mPriceTv.setText(dealPriceDisplay);
      }
      mPriceLayout.setVisibility(View.VISIBLE);
    } else {
      mPriceLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Task id and line name come from the packet; mileage, time, return-to-warehouse and vehicle
   * details come from the given task. The line-name row is hidden for type 30 packets, where the
   * multi-line header names the current line.
   */
  private void updateBasicInfo(PacketDetail packetDetail, Task task) {
    if (task == null) return;
    mBasicInfoTv.setText(isMultiTask(packetDetail) ? R.string.basic_info_single : R.string.basic_info);

    mTaskIdView.setContent(packetDetail.getPacketId());
    mLineNameRow.setContent(packetDetail.getLineName());
    mLineNameRow.setVisibility(isSpecialPacket(packetDetail) ? View.GONE : View.VISIBLE);

    mEstimateMileageView.setContent(
        QuantityFormatter.formatKm(task.getDistanceMin(), task.getDistanceMax()));
    mEstimateTimeView.setContent(task.getTimeCost());
    mReturnWarehouseView.setContent(
        getString(task.isBack() ? R.string.need_back_yes : R.string.need_back_no));
    CarTypeDisplay carTypeDisplay = task.getCarTypeDisplay();
    // When the task has no vehicle type display, the vehicle row and the requirement tags are left
    // as they were.
    if (carTypeDisplay != null) {
      mCarTypeView.setContent(carTypeDisplay.getName());
      showCarRequires(carTypeDisplay.getAttrs());
    }
  }

  /**
   * Lays out the task's requirement texts two per row in a grid and hides the whole section when
   * there are none.
   */
  private void updateRequirements(Task task) {
    if (task == null
        || task.getRequirementDisplay() == null
        || task.getRequirementDisplay().size() <= 0) {
      mOtherInfoLayout.setVisibility(View.GONE);
      return;
    }
    mOtherInfoLayout.setVisibility(View.VISIBLE);
    mOtherInfoGrid.removeAllViews();

    int color = ContextCompat.getColor(this, R.color.gray_66);
    int spaceV = getResources().getDimensionPixelSize(R.dimen.task_detail_row_space);

    List<String> requirements = task.getRequirementDisplay();
    for (int i = 0; i < requirements.size(); i++) {
      TextView tv = new TextView(this);
      tv.setText(requirements.get(i));
      tv.setTextColor(color);
      tv.setTextSize(14);
      tv.setGravity(Gravity.CENTER_VERTICAL);
      GridLayout.LayoutParams params = new GridLayout.LayoutParams();
      params.topMargin = spaceV;
      // Row i / 2 and column i % 2, each with weight 1 and zero width, split every row into equal
      // halves; item 3 lands in row 1, column 1.
      params.rowSpec = GridLayout.spec(i / 2, 1.0f);
      params.columnSpec = GridLayout.spec(i % 2, 1.0f);
      params.width = 0;
      mOtherInfoGrid.addView(tv, params);
    }
  }

  /**
   * One handler serves every bound click target. ClickUtils throttles repeated taps, and nothing
   * acts before a packet has loaded. Billing rules and multi-points use the task at
   * currentTaskIndex.
   */
  @OnClick protected void onClick(View view) {
    if (!ClickUtils.isClickAllowed()) return;
    if (packetDetail == null) return;

    List<Task> taskList = packetDetail.getTaskList();
    switch (view.getId()) {
      case R.id.tv_billing_rules:
        openPhotoBrowse(taskList.get(currentTaskIndex).getTransportRulesPhoto());
        break;
      case R.id.tv_connect_us:
        if (!TextUtils.isEmpty(packetDetail.getCreaterPhone())) {
          PhoneUtil.call(packetDetail.getCreaterPhone());
        }
        break;
      // Accept and grab share one flow; the match type picks the submission later, in
      // onActivityResult.
      case R.id.btn_accept:
      case R.id.btn_grab:
        checkAcceptTask();
        break;
      case R.id.btn_reject:
        confirmReject();
        break;
      case R.id.tv_expand_time:
        setExpandTime(!mExpandTimeTv.isChecked());
        break;
      case R.id.tv_switch_line:
        showLineSwitcher();
        break;
      case R.id.tv_multi_points:
        TaskDialogs.showMultiPointsDialog(this, taskList.get(currentTaskIndex).getDisPoints(), false);
        break;
    }
  }

  /**
   * Choosing the line already shown does nothing; any other position rebinds the same packet at
   * that index without a network call.
   */
  private void showLineSwitcher() {
    TaskDialogs.showLineSwitchPopup(this, packetDetail.getTaskList(), mSwitchLineTv,
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == currentTaskIndex) return;
            bindPacket(packetDetail, position);
          }
        });
  }

  /**
   * Packet type 30 is the type whose tasks are shown one line at a time, with a switcher.
   */
  private boolean isSpecialPacket(PacketDetail packetDetail) {
    return packetDetail.getPacketType() == 30;
  }

  /**
   * Shows the vehicle attributes as accent-colored flag tags, clearing old tags first; an empty or
   * null list hides the flow layout instead.
   */
  private void showCarRequires(List<String> requires) {
    if (requires == null || requires.size() == 0) {
      mCarRequiresLayout.setVisibility(View.GONE);
    } else {
      mCarRequiresLayout.removeAllViews();
      int color = ContextCompat.getColor(this, R.color.accent);
      for (String require : requires) {
        TextView tv = new TextView(this);
        tv.setText(require);
        tv.setTextColor(color);
        tv.setTextSize(12);
        tv.setBackgroundResource(R.drawable.bg_flag);
        mCarRequiresLayout.addView(tv);
      }
      mCarRequiresLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Asks the server whether this carrier may take the packet. Status 1 goes straight to driver
   * selection; any other status opens AcceptTaskCheckActivity with the check result and the
   * creator's phone.
   */
  private void checkAcceptTask() {
    Observable<BaseResponse<AcceptTaskCheck>> observable =
        ServiceFactory.getService(PacketService.class)
            .getAcceptTaskCheck(packetId)
            .compose(RxSchedulers.ioMainSchedulers());
    observable.as(autoDispose()).subscribe(new DialogSubscriber<AcceptTaskCheck>(this) {
      @Override protected void onSuccess(BaseResponse<AcceptTaskCheck> response) {
        AcceptTaskCheck check = response.getInfo();
        if (check.getAcceptTaskCheckStatus() == 1) {
          openDriverChooser();
        } else {
          AcceptTaskCheckActivity.start(
              TaskDetailActivity.this, check, packetDetail.getCreaterPhone());
        }
      }
    });
  }

  /**
   * Started for result, so onActivityResult receives the chosen drivers under REQUEST_ACCEPT_TASK.
   */
  private void openDriverChooser() {
    ChooseDriverActivity.start(this, packetDetail, REQUEST_ACCEPT_TASK);
  }

  /**
   * The reject request is sent from the dialog's onCancel callback.
   */
  private void confirmReject() {
    TaskDialogs.createRejectConfirmDialog(this, new DialogUtils.DialogButtonListener() {
      @Override public void onCancel(DialogInterface dialog) {
        rejectTask();
      }
    });
  }

  /**
   * Rejects by dispatch carrier id, shows the server's message and reloads so the bottom bar
   * reflects the new status.
   */
  private void rejectTask() {
    if (packetDetail == null) return;
    Observable<BaseResponse<Void>> observable =
        ServiceFactory.getService(PacketService.class)
            .rejectDispatch(packetDetail.getDispatchCarrierId())
            .compose(RxSchedulers.ioMainSchedulers());
    observable.as(autoDispose()).subscribe(new DialogSubscriber<Void>(this) {
      @Override protected void onSuccess(BaseResponse<Void> response) {
        ToastUtils.showShort(response.getMsg());
        loadDetail();
      }
    });
  }

  /**
   * Only OK results for REQUEST_ACCEPT_TASK are handled. Match type 1000 submits the drivers
   * directly, 2000 asks for confirmation first, and any other type drops the selection.
   */
  @SuppressWarnings("unchecked") @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) return;
    switch (requestCode) {
      case REQUEST_ACCEPT_TASK:
        ArrayList<SelectedDriver> drivers =
            (ArrayList<SelectedDriver>) data.getSerializableExtra("data");
        int type = packetDetail.getMatchType();
        if (type == 1000) {
          submitDispatchDrivers(drivers);
        } else if (type == 2000) {
          confirmGrabDrivers(drivers);
        }
        break;
    }
  }

  /**
   * Sends the drivers as a Gson JSON array with the grab carrier id. On success an info dialog
   * appears, and dismissing it reloads the detail.
   */
  private void submitGrabDrivers(ArrayList<SelectedDriver> drivers) {
    if (packetDetail == null) return;
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        loadDetail();
      }
    };
    Observable<BaseResponse<Void>> observable =
        ServiceFactory.getService(PacketService.class)
            .acceptGrabTask(packetDetail.getGrabCarrierId(), new Gson().toJson(drivers))
            .compose(RxSchedulers.ioMainSchedulers());
    observable.as(autoDispose()).subscribe(new DialogSubscriber<Void>(this) {
      @Override protected void onSuccess(BaseResponse<Void> response) {
        TaskDialogs.createConfirmInfoDialog(TaskDetailActivity.this, response.getMsg(),
            getString(R.string.msg_accept_task_success), dismissListener);
      }
    });
  }

  /**
   * Follows the same flow as submitGrabDrivers, but posts to the dispatch endpoint with the
   * dispatch carrier id and needs no earlier confirmation.
   */
  private void submitDispatchDrivers(ArrayList<SelectedDriver> drivers) {
    if (packetDetail == null) return;
    DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        loadDetail();
      }
    };
    Observable<BaseResponse<Void>> observable =
        ServiceFactory.getService(PacketService.class)
            .acceptDispatch(packetDetail.getDispatchCarrierId(), new Gson().toJson(drivers))
            .compose(RxSchedulers.ioMainSchedulers());
    observable.as(autoDispose()).subscribe(new DialogSubscriber<Void>(this) {
      @Override protected void onSuccess(BaseResponse<Void> response) {
        TaskDialogs.createInfoDialog(TaskDetailActivity.this, response.getMsg(),
            getString(R.string.msg_accept_task_success), dismissListener);
      }
    });
  }

  /**
   * The content view is set first. A missing or empty id finishes the activity before any request
   * is made.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_task_detail);
    packetId = getIntent().getStringExtra("extra_id");
    if (TextUtils.isEmpty(packetId)) {
      finish();
      return;
    }
    initTitle();
    loadDetail();
  }
}
