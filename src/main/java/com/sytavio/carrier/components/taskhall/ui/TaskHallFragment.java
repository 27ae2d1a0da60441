/*
 * Shows the carrier's task hall: a paged, pull-to-refresh list of packets, a tip line about the
 * user's account state, and the accept flow for a chosen packet. Every onResume redraws the tip
 * and reloads page 1. Load-more asks for page + 1, sending the timestamp taken from the last
 * page-1 response. Confirming a packet stores it in pendingPacket and asks the server whether it
 * can be accepted. The answer opens either ChooseDriverActivity with request code 1 or
 * AcceptTaskCheckActivity. When drivers come back, onActivityResult accepts pendingPacket with
 * them and drops it from the list once the success dialog closes.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.notice.FailureNotice;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.TextHighlightUtils;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.fragment.BaseTitleFragment;
import com.sytavio.carrier.components.account.bean.User;
import com.sytavio.carrier.components.taskhall.api.PacketService;
import com.sytavio.carrier.components.taskhall.bean.AcceptTaskCheck;
import com.sytavio.carrier.components.taskhall.bean.Packet;
import com.sytavio.carrier.components.taskhall.bean.SelectedDriver;
import com.sytavio.carrier.components.taskhall.dialog.TaskDialogs;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
  任务大厅
 */
public class TaskHallFragment extends BaseTitleFragment
{
    @BindView(R.id.tv_tips)
    protected TextView mTipsTv;

    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    /**
     * Built in initView; page 1 replaces its rows and later pages append to them.
     */
    private TaskListAdapter     adapter;
    /**
     * The packet picked through onConfirm, kept across the trip to ChooseDriverActivity because
     * the result Intent carries only the drivers.
     */
    private Packet              pendingPacket;
    /**
     * Last page loaded; it changes only inside a successful load.
     */
    private int                 page = 1;
    /**
     * Taken from each page-1 response and sent with every request, so a refresh sends the previous
     * value and then replaces it.
     */
    private String              timestamp;//使page>1时依赖

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_task_hall;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.task_hall);
        setTitleRight(R.string.task_history);
        // LinkMovementMethod lets any clickable spans in the tip text react to taps; without it
        // they would render but ignore touches.
        mTipsTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Must run after the binding has filled mRecyclerView and before onResume calls refresh on
        // it.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one checkAcceptTask passes to ChooseDriverActivity; any other
        // result is ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == 1)
        {
            //从ChooseDriverActivity中返回
            ArrayList<SelectedDriver> drivers = (ArrayList<SelectedDriver>) data.getSerializableExtra("data");
            // Relies on pendingPacket still holding the packet set by selectPacket before the
            // driver screen opened.
            acceptTask(pendingPacket, drivers);
        }
    }

    @Override
    protected void onClickTitleRight()
    {
        super.onClickTitleRight();
        startActivity(new Intent(getActivity(), TaskHistoryActivity.class));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Stops any load-more still running before the view reference is dropped.
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        mRecyclerView = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refreshTips();
        // Reloading page 1 on every resume means the list reflects changes made while another
        // screen was open, such as an accepted task.
        mRecyclerView.refresh();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The guard is needed because EventBus throws if the same subscriber registers twice;
        // pairing it with onStop limits delivery to when the fragment is started.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Any FailureNotice posted while registered redraws the tip on the main thread, whatever the
     * notice holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(FailureNotice event)
    {
        refreshTips();
    }

    private void openTaskDetail(Packet packet)
    {
        // A null packet is ignored instead of opening a detail screen with no id.
        if(packet == null)
            return;

        TaskDetailActivity.start(getActivity(), packet.getPacketId());
    }

    private void acceptTask(final Packet packet, ArrayList<SelectedDriver> drivers)
    {
        // Removal waits for the dialog to be dismissed, so the packet stays listed while the
        // success message is shown.
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                adapter.remove(packet);
            }
        };

        PacketService service = ServiceFactory.getService(PacketService.class);
        Gson gson = new Gson();
        // The drivers go to the server as a single JSON array string that Gson builds from the
        // SelectedDriver objects.
        String cars = gson.toJson(drivers);

        service.acceptDispatch(packet.getDispatchCarrierId(), cars)
                .compose(RxSchedulers.<BaseResponse<Void>>ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<Void>(getActivity())
                {
                    @Override
                    protected void onSuccess(BaseResponse<Void> response)
                    {
                        // Shows response.getMsg() with the accept-success string; dismissing the
                        // dialog removes the packet through onDismissListener.
                        TaskDialogs.createInfoDialog(
                                TaskHallFragment.this.getActivity(),
                                response.getMsg(),
                                TaskHallFragment.this.getString(R.string.msg_accept_task_success),
                                onDismissListener);
                    }
                });
    }

    private void selectPacket(Packet packet)
    {
        if(packet == null)
            return;

        // Stored before the check call because a status of 1 leads to ChooseDriverActivity, whose
        // result needs this packet.
        pendingPacket = packet;
        checkAcceptTask(packet);
    }

    private void initView()
    {
        RecyclerViewUtils.setupLinearRecyclerView(getActivity(), mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_task, R.string.empty_task_hall);
        // Pull-down calls loadTasks(1) and reaching the end calls loadTasks(page + 1), both
        // through loadingListener.
        mRecyclerView.setLoadingListener(loadingListener);

        // adapterListener gets each row's confirm and grab actions, while itemClickListener
        // handles taps on the row itself.
        adapter = new TaskListAdapter(getActivity(), adapterListener);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    private void checkAcceptTask(final Packet packet)
    {
        PacketService service = ServiceFactory.getService(PacketService.class);
        service.getAcceptTaskCheck(packet.getPacketId())
                .compose(RxSchedulers.<BaseResponse<AcceptTaskCheck>>ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<AcceptTaskCheck>(getActivity())
                {
                    @Override
                    protected void onSuccess(BaseResponse<AcceptTaskCheck> response)
                    {
                        final AcceptTaskCheck check = response.getInfo();

                        // Status 1 opens driver choice with request code 1 so onActivityResult
                        // receives the drivers. Any other status opens the check screen with the
                        // result and the packet creator's phone.
                        if(check.getAcceptTaskCheckStatus() == 1)
                            ChooseDriverActivity.start(TaskHallFragment.this, packet, 1);
                        else
                            AcceptTaskCheckActivity.start(TaskHallFragment.this.getActivity(), check, packet.getCreaterPhone());
                    }
                });
    }

    private void refreshTips()
    {
        // With no session user, the tip is hidden and no status is checked.
        User user = SessionManager.getInstance().getUser();

        if (user == null)
        {
            mTipsTv.setVisibility(View.GONE);
            return;
        }

        CharSequence text = null;

        // Checks run in order and the first match wins: info status 1, 2, 5, then 4, then deposit
        // 0, then cooperation 0. For example, info status 4 with deposit 0 shows only
        // tips_info_expired.
        if (user.getInfoVerifyStatus() == 1)
        {
            text = getString(R.string.tips_info_unfilled);
        }
        else if (user.getInfoVerifyStatus() == 2)
        {
            text = getString(R.string.tips_info_verifying);
        }
        else if (user.getInfoVerifyStatus() == 5)
        {
            text = getString(R.string.tips_info_reject);
        }
        else if (user.getInfoVerifyStatus() == 4)
        {
            text = getString(R.string.tips_info_expired);
        }
        else if (user.getDepositStatus() == 0)
        {
            text = getString(R.string.tips_deposit_unpaid);
        }
        else if (user.getCooperationStatus() == 0)
        {
            // The manager phone is highlighted inside the formatted message, so text becomes a
            // styled CharSequence rather than a plain String.
            String phone = AppUtils.getManagerPhone(user);
            String message = getString(R.string.format_cooperation_status_no, AppUtils.getTransportManagerLabel(user), phone);
            text = TextHighlightUtils.highlightText(message, phone);
        }

        // text stays null when nothing matched, which hides the tip; an empty string hides it too.
        if (TextUtils.isEmpty(text))
        {
            mTipsTv.setVisibility(View.GONE);
        }
        else
        {
            mTipsTv.setText(text);
            mTipsTv.setVisibility(View.VISIBLE);
        }
    }

    private void loadTasks(final int pageNum)
    {
        PacketService service = ServiceFactory.getService(PacketService.class);
        // The page size is fixed at 20, the same number used below to decide whether more pages
        // exist.
        service.getPacketList(pageNum, 20, timestamp)
                .compose(RxSchedulers.<BaseResponse<ListData<Packet>>>ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Packet>>()
                {
                    // Per-request flags read in onFinish: loaded stays false unless onSuccess ran,
                    // and hasMore stays true until a page has been seen.
                    boolean loaded = false;
                    boolean hasMore = true;

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Packet>> response)
                    {
                        loaded = true;

                        List<Packet> packets = null;
                        ListData<Packet> listData = response.getInfo();

                        if (listData != null)
                        {
                            Pagination pagination = listData.getPagination();
                            // Uses the server's page number when pagination is present, otherwise
                            // the requested one; for example, loadTasks(3) with no pagination sets
                            // page to 3.
                            page = pagination == null ? pageNum : pagination.getPage();
                            packets = listData.getList();
                        }
                        else
                            page = pageNum;

                        // Page 1 replaces the rows and takes the new timestamp; any other page is
                        // appended. A null list is passed to the adapter as is.
                        if (page == 1)
                        {
                            adapter.setData(packets);
                            timestamp = listData != null ? listData.getTimestamp() : null;
                        }
                        else
                            adapter.addData(packets);

                        // Only a full page means more may exist: 20 rows keeps load-more on, while
                        // 7 rows or a null list marks the end.
                        hasMore = packets != null && packets.size() == 20;
                    }

                    @Override
                    protected void onFinish()
                    {
                        // Reports the requested page, whether data arrived, whether the end was
                        // reached and whether the list is empty, so the footer can show the empty
                        // image or the end state.
                        RecyclerViewUtils.finishLoading(mRecyclerView, pageNum, loaded, !hasMore, adapter.getItemCount() <= 0);
                    }
                });
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener()
    {
        @Override
        public void onRefresh()
        {
            loadTasks(1);
        }

        @Override
        public void onLoadMore()
        {
            // If this load fails, page stays unchanged and the next attempt asks for the same page
            // again.
            loadTasks(page + 1);
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            // The position goes straight to adapter.getItem; openTaskDetail ignores a null result.
            Packet packet = adapter.getItem(position);
            openTaskDetail(packet);
        }
    };

    private TaskListAdapter.OnTaskActionListener adapterListener = new TaskListAdapter.OnTaskActionListener()
    {
        @Override
        public void onConfirm(Packet packet)
        {
            // Confirm starts the accept check, while grab below only opens the detail screen.
            selectPacket(packet);
        }

        @Override
        public void onGrab(Packet packet)
        {
            openTaskDetail(packet);
        }
    };
}
