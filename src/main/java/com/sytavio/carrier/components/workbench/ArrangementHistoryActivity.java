/*
 * Shows a paged list of past work records from the workbench history endpoint, filtered by receipt
 * status and an optional date range. Two header rows toggle drop-down selection views. Choosing a
 * status or confirming a range stores it in fields and calls mRecyclerView.refresh(), which goes
 * through loadingListener to requestHistory. requestHistory rebuilds the shared queryParams map
 * from those fields on every call, and its subscriber replaces or appends adapter data depending
 * on the resolved page. A bottom-anchored date picker writes picked dates into the date selection
 * view's text fields, and tapping a row opens that record's task detail.
 */
package com.sytavio.carrier.components.workbench;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DateUtils;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ToastUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.taskhall.ui.TaskDetailActivity;
import com.sytavio.carrier.components.workbench.api.WorkbenchApi;
import com.sytavio.carrier.components.workbench.adapter.ArrangementHistoryListAdapter;
import com.sytavio.carrier.components.workbench.bean.HistoryWork;
import com.sytavio.carrier.components.workbench.bean.ReceiptStatus;
import com.sytavio.carrier.components.workbench.view.DateSelectionView;
import com.sytavio.carrier.components.workbench.view.ReceiptStatusSelectionView;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ArrangementHistoryActivity extends BaseTitleActivity {

    @BindView(R.id.recycler_view) protected XRecyclerView mRecyclerView;
    @BindView(R.id.ll_begin_time) protected LinearLayout llBeginTime;
    @BindView(R.id.ll_receipt_status) protected LinearLayout llReceiptStatus;
    @BindView(R.id.date_selection_view) protected DateSelectionView dateSelectionView;
    @BindView(R.id.receipt_status_selection_view) protected ReceiptStatusSelectionView receiptStatusSelectionView;
    @BindView(R.id.tv_receipt_status) protected TextView tvReceiptStatus;
    @BindView(R.id.tv_begin_time) protected TextView tvBeginTime;
    @BindView(R.id.iv_receipt_status) protected ImageView ivReceiptStatus;
    @BindView(R.id.iv_begin_time) protected ImageView ivBeginTime;

    /**
     * Created in initRecyclerView; the request callbacks read its item count, so it must exist
     * before the first refresh.
     */
    private ArrangementHistoryListAdapter adapter;
    /**
     * Defaults to 0; requestHistory sends it only when above 0, so 0 means no status filter.
     */
    private int receiptStatus;
    /**
     * Full-day timestamps set by onConfirm and cleared by onReset; they are sent only when both
     * are non-empty.
     */
    private String beginTime, endTime;
    /**
     * One map reused for every request, cleared at the start of each so filters from a previous
     * call never carry over.
     */
    private ArrayMap<String, Object> queryParams;
    private List<HistoryWork> historyWorks;
    /**
     * Last page number resolved from a response; load-more asks for the one after it.
     */
    private int currentPage = 1;

    /**
     * The picker currently on screen, or null when none is open; showDatePicker replaces it and
     * pickerClickListener clears it.
     */
    private com.bigkoo.pickerview.view.TimePickerView pickerView;

    /**
     * Shared by the picker's cancel and ok buttons. Only ok calls returnData, which fires
     * onTimeSelect; both buttons dismiss the picker.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ClickUtils.isClickAllowed()) {
                return;
            }
            if (pickerView == null) {
                return;
            }
            if (v.getId() == R.id.tv_ok) {
                pickerView.returnData();
            }
            // Dropping the reference makes any later tap on the dismissed layout return early at
            // the null check above.
            pickerView.dismiss();
            pickerView = null;
        }
    };

    /**
     * Builds a year-month-day picker bounded to the recent range, writes the chosen date into the
     * given TextView using DateUtils.dateFormat, then styles and shows it.
     */
    private void showDatePicker(TextView textView, String titleText) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // only the last 60 days up to today can be picked
        startDate.add(Calendar.DATE, -60);

        pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(DateUtils.dateFormat.format(date));
            }
        })
                .setLayoutRes(R.layout.dialog_date_picker, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancel = v.findViewById(R.id.tv_cancel);
                        TextView ok = v.findViewById(R.id.tv_ok);
                        TextView title = v.findViewById(R.id.tv_title);
                        TextView forever = v.findViewById(R.id.tv_forever);
                        title.setText(titleText);
                        cancel.setOnClickListener(pickerClickListener);
                        ok.setOnClickListener(pickerClickListener);
                        // The shared layout has this extra option, but this screen hides it so
                        // only a concrete date can be chosen.
                        forever.setVisibility(View.GONE);
                    }
                })
                .isDialog(true)
                .setType(new boolean[] {true, true, true, false, false, false})
                .isCenterLabel(false)
                .setRangDate(startDate, endDate)
                .build();

        // Runs after build() so the dialog exists, and before show() so the first appearance
        // already uses the bottom layout and animation.
        adjustPickerWindow(pickerView);
        pickerView.show();
    }

    /**
     * Stretches the picker's container to full width at the bottom with no side margins, and sets
     * the window to match-parent width, bottom gravity and a slide animation. Nothing changes when
     * the picker has no dialog.
     */
    private void adjustPickerWindow(com.bigkoo.pickerview.view.BasePickerView pickerView) {
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }



    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        // Pull-to-refresh always restarts from page 1, whatever page was loaded last.
        @Override public void onRefresh() {
            loadPage(1);
        }

        @Override public void onLoadMore() {
            loadPage(currentPage + 1);
        }

    };
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        // A null item at the tapped position is ignored, so no detail screen opens.
        @Override public void onItemClick(View v, int position) {
            HistoryWork work = (HistoryWork) adapter.getItem(position);
            if (work != null) {
                TaskDetailActivity.start(ArrangementHistoryActivity.this, work.getPacketId());
            }
        }

    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrangement_history);
        initViews();
        setListeners();
    }

    /**
     * Common entry for refresh and load-more, so both go through the same parameter building.
     */
    private void loadPage(int page) {
        requestHistory(page);
    }

    private void initViews() {
        setTitle(R.string.arrangement_history);
        initRecyclerView();
        // The map must exist before the refresh on the next line, because that refresh reaches
        // requestHistory, which clears and fills it.
        queryParams = new ArrayMap<>();
        mRecyclerView.refresh();
        List<ReceiptStatus> statuses = new ArrayList<>();
        int[] status = getResources().getIntArray(R.array.receipt_status);
        String[] statusDisplay = getResources().getStringArray(R.array.receipt_status_display);
        // The int and display arrays are paired by index, so the display array needs at least as
        // many entries as the status array.
        for (int i = 0; i < status.length; i++) {
            statuses.add(new ReceiptStatus(status[i], statusDisplay[i]));
        }
        receiptStatusSelectionView.bindData(this, statuses, new BaseRecyclerAdapter.OnItemClickListener() {

            @Override public void onItemClick(View v, int position) {
                receiptStatusSelectionView.hide();
                ivReceiptStatus.setImageResource(R.drawable.icon_arrow_down);
                // position indexes the same list handed to bindData, so the tapped row and the
                // stored status always match.
                ReceiptStatus status = statuses.get(position);
                receiptStatus = status.getStatus();
                tvReceiptStatus.setText(status.getStatusDisplay());
                mRecyclerView.refresh();
            }
        });
    }

    /**
     * Sends 10 records per page. For example, page 2 with status 3 and a confirmed range sends
     * perpage=10, page=2, receipt_status=3 and both work_begin_time bounds.
     */
    private void requestHistory(final int page) {
        queryParams.clear();
        queryParams.put("perpage", 10);
        queryParams.put("page", page);
        if (receiptStatus > 0) {
            queryParams.put("receipt_status", receiptStatus);
        }
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            queryParams.put("work_begin_time_gte", beginTime);
            queryParams.put("work_begin_time_lte", endTime);
        }
        ServiceFactory.getService(WorkbenchApi.class)
                      .getHistory(queryParams)
                      .compose(RxSchedulers.ioMainSchedulers())
                      .as(autoDispose())
                      .subscribe(new ResponseSubscriber<ListData<HistoryWork>>() {
                          // hasMore starts true and loaded false; when onSuccess never runs,
                          // onFinish reports the load as not loaded.
                          boolean hasMore = true;
                          boolean loaded = false;

                          @Override protected void onFinish() {
                              // Ends the refresh or load-more state, passing whether data arrived,
                              // whether the last page was reached and whether the list is now
                              // empty, so the empty footer can show.
                              RecyclerViewUtils.finishLoading(
                                      mRecyclerView, page, loaded, !hasMore, adapter.getItemCount() <= 0);
                          }

                          @Override protected void onSuccess(BaseResponse<ListData<HistoryWork>> response) {
                              loaded = true;
                              ListData<HistoryWork> data = response.getInfo();
                              if (data != null) {
                                  Pagination pagination = data.getPagination();
                                  // The server's page number wins when it is present.
                                  currentPage = pagination == null ? page : pagination.getPage();
                                  historyWorks = data.getList();
                              } else {
                                  currentPage = page;
                                  historyWorks = null;
                              }
                              // Uses the resolved page, not the requested one, so a server reply
                              // of page 1 to a load-more replaces the list instead of appending.
                              if (currentPage == 1) {
                                  adapter.setData(historyWorks);
                              } else {
                                  adapter.addData(historyWorks);
                              }
                              // Only a full page of 10 allows another load-more. A page of 7 ends
                              // paging; an exact final page of 10 leads to one more request that
                              // returns nothing.
                              hasMore = historyWorks != null && historyWorks.size() == 10;
                          }
                      });
    }

    private void setListeners() {
        dateSelectionView.setOnActionClickListener(new DateSelectionView.OnActionClickListener() {
            // Clears the range, restores the default label and reloads, so the next request sends
            // no time bounds.
            @Override public void onReset() {
                beginTime = null;
                endTime = null;
                ivBeginTime.setImageResource(R.drawable.icon_arrow_down);
                tvBeginTime.setText(R.string.begin_time);
                mRecyclerView.refresh();
            }

            // Both dates are parsed before the check. An empty or reversed pair is rejected while
            // the selection view stays open.
            @Override public void onConfirm(String beginDate, String endDate) {
                ivBeginTime.setImageResource(R.drawable.icon_arrow_down);
                long begin = DateUtils.parseDate(beginDate);
                long end = DateUtils.parseDate(endDate);
                // An invalid choice leaves the stored range as it was, so the next reload does not
                // send it.
                if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate) || begin > end) {
                    ToastUtils.showShort("请选择正确的时间");
                } else {
                    // Widening to 00:00:00 and 23:59:59 makes the upper bound include the whole
                    // end day; when begin equals end, the label shows a single dotted date instead
                    // of a range.
                    beginTime = beginDate + " 00:00:00";
                    endTime = endDate + " 23:59:59";
                    tvBeginTime.setText(begin == end ? DateUtils.dottedDateFormat.format(new Date(begin)) : DateUtils.dottedDateFormat
                            .format(new Date(begin)) + "-" + DateUtils.dottedDateFormat.format(new Date(end)));
                    dateSelectionView.hide();
                    mRecyclerView.refresh();
                }
            }

            @Override public void onDismiss() {
                ivBeginTime.setImageResource(R.drawable.icon_arrow_down);
            }

            @Override public void onSelectBeginTime() {
                // Each picker writes straight into the matching text view of the date selection
                // view, with an empty title.
                showDatePicker(dateSelectionView.getTvBeginTime(), "");
            }

            @Override public void onSelectEndTime() {
                showDatePicker(dateSelectionView.getTvEndTime(), "");
            }
        });
        receiptStatusSelectionView.setOnDismissListener(new ReceiptStatusSelectionView.OnDismissListener() {
            // Keeps the arrow in step when the status list closes by a route other than a row tap.
            @Override public void onDismiss() {
                ivReceiptStatus.setImageResource(R.drawable.icon_arrow_down);
            }
        });
    }

    private void initRecyclerView() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        // Sets the image and text shown in the footer when the list is empty.
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_car, R.string.empty_arrangement_history);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter = new ArrangementHistoryListAdapter(this);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Opening one drop-down first hides the other and resets its arrow. After the toggle, the
     * arrow is set from isShowing, and the current receiptStatus is passed to the status view.
     */
    @OnClick protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_begin_time:
                receiptStatusSelectionView.hide();
                ivReceiptStatus.setImageResource(R.drawable.icon_arrow_down);
                dateSelectionView.toggle();
                if (dateSelectionView.isShowing()) {
                    ivBeginTime.setImageResource(R.drawable.icon_arrow_up);
                } else {
                    ivBeginTime.setImageResource(R.drawable.icon_arrow_down);
                }
                break;
            case R.id.ll_receipt_status:
                dateSelectionView.hide();
                ivBeginTime.setImageResource(R.drawable.icon_arrow_down);
                receiptStatusSelectionView.toggleWithStatus(receiptStatus);
                if (receiptStatusSelectionView.isShowing()) {
                    ivReceiptStatus.setImageResource(R.drawable.icon_arrow_up);
                } else {
                    ivReceiptStatus.setImageResource(R.drawable.icon_arrow_down);
                }
                break;
        }
    }

}
