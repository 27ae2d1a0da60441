/*
 * Shows the user's past packets as a paged, pull-to-refresh list; tapping a row opens that
 * packet's detail screen. Page 1 loads once at creation, not on every resume. Scrolling to the end
 * fetches page + 1 with the timestamp from the latest page-1 response. Pages hold 20 rows, and a
 * shorter page ends loading.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.taskhall.api.PacketService;
import com.sytavio.carrier.components.taskhall.bean.Packet;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

/*
  历史订单
 */
public class TaskHistoryActivity extends BaseTitleActivity
{
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    private TaskHistoryAdapter adapter;
    /**
     * Last page loaded successfully; unchanged after a failed request, so load-more retries the
     * same page.
     */
    private int                page = 1;
    /**
     * Taken from the page-1 response and sent with every later request, including the next
     * refresh.
     */
    private String             timestamp;//使page>1时依赖

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_history);
        setTitle(R.string.task_history);
        initView();
        // initView runs first so the loading listener and adapter exist when refresh starts the
        // first load.
        mRecyclerView.refresh();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops any running load-more before the view reference is dropped.
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        mRecyclerView = null;
    }

    private void openTaskDetail(Packet packet)
    {
        if(packet == null)
            return;

        TaskDetailActivity.start(this, packet.getPacketId());
    }

    private void initView()
    {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_task, R.string.empty_task_history);
        mRecyclerView.setLoadingListener(loadingListener);

        adapter = new TaskHistoryAdapter(this);
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    private void loadHistory(final int pageNum)
    {
        PacketService service = ServiceFactory.getService(PacketService.class);
        service.getPacketHistory(pageNum, 20, timestamp)
                .compose(RxSchedulers.<BaseResponse<ListData<Packet>>>ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Packet>>()
                {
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
                            // The server's page number wins when pagination is present; without
                            // it, loadHistory(2) sets page to 2.
                            page = pagination == null ? pageNum : pagination.getPage();
                            packets = listData.getList();
                        }
                        else
                            page = pageNum;

                        // Page 1 replaces the rows and stores the new timestamp; later pages
                        // append.
                        if (page == 1)
                        {
                            adapter.setData(packets);
                            timestamp = listData != null ? listData.getTimestamp() : null;
                        }
                        else
                            adapter.addData(packets);

                        // Exactly 20 rows keeps load-more available; fewer rows or a null list
                        // marks the end.
                        hasMore = packets != null && packets.size() == 20;
                    }

                    @Override
                    protected void onFinish()
                    {
                        // Reports the loaded, end-reached and empty states, so the footer shows
                        // the empty-history image when nothing is listed.
                        RecyclerViewUtils.finishLoading(mRecyclerView, page, loaded, !hasMore, adapter.getItemCount() <= 0);
                    }
                });
    }

    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener()
    {
        @Override
        public void onRefresh()
        {
            loadHistory(1);
        }

        @Override
        public void onLoadMore()
        {
            // Asks for the page after the last successful one.
            loadHistory(page + 1);
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            // openTaskDetail skips a null item.
            Packet packet = adapter.getItem(position);
            openTaskDetail(packet);
        }
    };
}
