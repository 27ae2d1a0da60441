/*
 * Shows the carrier's current work list in a pull-to-refresh, load-more list and opens a task's
 * detail page when a row is tapped. Both gestures go through one loading listener into loadPage,
 * which fetches 20 items of the requested page from WorkbenchApi on an IO thread and handles the
 * result on the main thread. The page the server confirms is stored in page, so the next load-more
 * asks for the page after it. The view must be bound before onActivityCreated runs initView, and
 * the first refresh only starts once onHiddenChanged reports the fragment visible.
 */
package com.sytavio.carrier.components.workbench;

import android.content.Intent;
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
import com.sytavio.carrier.common.view.fragment.BaseTitleFragment;
import com.sytavio.carrier.common.view.adapter.BaseRecyclerAdapter;
import com.sytavio.carrier.components.taskhall.ui.TaskDetailActivity;
import com.sytavio.carrier.components.workbench.adapter.WorkListAdapter;
import com.sytavio.carrier.components.workbench.api.WorkbenchApi;
import com.sytavio.carrier.components.workbench.bean.Work;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

/**
 * 工作台
 */
public class WorkbenchFragment extends BaseTitleFragment {

    /**
     * Assigned by WorkbenchFragment_ViewBinding from R.id.recycler_view and set to null again when
     * the binding is undone.
     */
    @BindView(R.id.recycler_view)
    protected XRecyclerView mRecyclerView;

    /**
     * Last page the server confirmed, or the requested page when the response carries no
     * pagination. Load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Only cleared after the first visible refresh. Nothing shown sets it back to true, so later
     * show/hide changes do not reload the list.
     */
    private boolean needRefresh = true;

    private List<Work> works;
    private WorkListAdapter adapter;

    /**
     * A pull-down always reloads from page 1. A load-more continues from the last confirmed page,
     * for example page 3 requests page 4.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPage(1);
        }

        @Override
        public void onLoadMore() {
            loadPage(page + 1);
        }
    };

    /**
     * The position passed in is resolved through the adapter's getItem. A null item opens nothing.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Work item = (Work) adapter.getItem(position);
            if (item != null) {
                TaskDetailActivity.start(getActivity(), item.getPacketId());
            }
        }
    };

    private void initView() {
        RecyclerViewUtils.setupLinearRecyclerView(getActivity(), mRecyclerView);
        RecyclerViewUtils.setFootImageAndText(mRecyclerView, R.drawable.empty_car, R.string.empty_workbench);
        mRecyclerView.setLoadingListener(loadingListener);
        adapter = new WorkListAdapter(getActivity());
        adapter.setItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Each call creates its own subscriber, so loaded and hasMore belong to that single request.
     * autoDispose ties the subscription to this fragment's lifecycle.
     */
    private void loadPage(final int pageNo) {
        ServiceFactory.getService(WorkbenchApi.class)
                .getArrangements(pageNo, 20)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(this.<BaseResponse<ListData<Work>>>autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Work>>() {
                    // Stays false unless onSuccess runs, which lets onFinish tell the list whether
                    // this load succeeded.
                    boolean loaded = false;
                    boolean hasMore = true;

                    // Hands finishLoading the requested page number, whether it loaded, whether no
                    // more pages follow, and whether the adapter is now empty, which it can use to
                    // show the empty-car footer set in initView.
                    @Override
                    protected void onFinish() {
                        RecyclerViewUtils.finishLoading(
                                mRecyclerView, pageNo,
                                loaded, !hasMore,
                                adapter.getItemCount() <= 0
                        );
                    }

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Work>> response) {
                        loaded = true;

                        ListData<Work> data = response.getInfo();
                        if (data != null) {
                            Pagination pagination = data.getPagination();
                            // Takes the page number from the server when it is given. Otherwise it
                            // trusts the page that was requested.
                            page = pagination == null ? pageNo : pagination.getPage();
                            works = data.getList();
                        } else {
                            page = pageNo;
                            works = null;
                        }
                        // Page 1 replaces the whole list. Any other page appends, so a refresh
                        // that returns page 1 discards rows that were loaded before.
                        if (page == 1) {
                            // 下拉刷新
                            adapter.setData(works);
                        } else {
                            // 上拉加载
                            adapter.addData(works);
                        }

                        // Only a full page of 20 means more may follow. For example, 20 items
                        // gives hasMore true and 13 gives false. A last page of exactly 20
                        // therefore leads to one more request, which returns fewer items.
                        hasMore = works != null && works.size() == 20;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workbench;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The right-hand title action opens the arrangement history, as handled in
        // onClickTitleRight.
        setTitle(R.string.workbench);
        setTitleRight(R.string.arrangement_history);
        initView();
    }

    @Override
    protected void onClickTitleRight() {
        Intent intent = new Intent(getActivity(), ArrangementHistoryActivity.class);
        startActivity(intent);
        super.onClickTitleRight();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first time the fragment turns visible, the list refresh runs through the loading
        // listener set in initView. That listener calls loadPage(1).
        if (!hidden && needRefresh) {
            mRecyclerView.refresh();
            needRefresh = false;
        }
    }
}
