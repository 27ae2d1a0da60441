/*
 * Shows the user's applied materiel as a paged list with pull-to-refresh and load-more, plus
 * entries to apply, view refunded and return materiel. The XRecyclerView's LoadingListener asks
 * loadMaterielList for page 1 or for the page after the current one. Each response updates the
 * page field and either replaces or appends the adapter data. onFinish reports page, response, end
 * of data and emptiness to RecyclerViewUtils.finishLoading. onDestroy finishes pending load-more
 * state and then drops the view reference.
 */
package com.sytavio.carrier.components.personalcenter.materiel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.common.bean.Pagination;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RecyclerViewUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.materiel.adapter.MaterielListAdapter;
import com.sytavio.carrier.components.personalcenter.materiel.api.MaterielApi;
import com.sytavio.carrier.components.personalcenter.materiel.bean.Materiel;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.List;

/**
 * 物料保证金管理
 */
public class MaterielManageActivity extends BaseTitleActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.recycler_view) protected XRecyclerView mRecyclerView;

    private MaterielListAdapter adapter;
    /**
     * Refresh always restarts at page 1; load more asks for page + 1, where page is the value
     * stored by the last successful response.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadMaterielList(1);
        }

        @Override
        public void onLoadMore() {
            loadMaterielList(page + 1);
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // Properties for network
    ///////////////////////////////////////////////////////////////////////////
    private int page = 1;

    ///////////////////////////////////////////////////////////////////////////
    // Life cycles
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Start activity from another
     *
     * @param context from
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MaterielManageActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materiel_manage);

        setTitle(R.string.materiel_manage);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mRecyclerView.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs while mRecyclerView is still set, since the helper is given the view.
        RecyclerViewUtils.finishLoadMore(mRecyclerView);
        mRecyclerView = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Initialize
    ///////////////////////////////////////////////////////////////////////////
    private void initViews() {
        RecyclerViewUtils.setupLinearRecyclerView(this, mRecyclerView);
        // The footer uses the empty-materiel picture and text from these resources.
        RecyclerViewUtils.setFootImageAndText(mRecyclerView,
                R.drawable.empty_materiel, R.string.empty_materiel_manage);
        mRecyclerView.setLoadingListener(loadingListener);

        adapter = new MaterielListAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Network
    ///////////////////////////////////////////////////////////////////////////
    private void loadMaterielList(final int pageNum) {
        // Pages are 20 items, and the same 20 decides below whether more pages exist.
        ServiceFactory.getService(MaterielApi.class)
                .getAppliedList(pageNum, 20)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<ListData<Materiel>>() {
                    // Each request gets fresh flags: hasMore starts true and responded starts
                    // false. If onSuccess never runs, onFinish reports no response and does not
                    // mark the end of data.
                    boolean hasMore = true;
                    boolean responded = false;

                    @Override
                    protected void onSuccess(BaseResponse<ListData<Materiel>> response) {
                        responded = true;
                        ListData<Materiel> listData = response.getInfo();

                        List<Materiel> list = null ;
                        if (null != listData) {
                            Pagination pagination = listData.getPagination();
                            // The server's page number is used when present; without pagination
                            // the requested pageNum is used, e.g. asking for page 3 with no
                            // pagination sets page to 3.
                            page = null == pagination ? pageNum : pagination.getPage();

                            list = listData.getList();
                        } else {
                            page = pageNum;
                        }

                        // Page 1 replaces the data, so a refresh clears old rows; any later page
                        // appends.
                        if (page == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }

                        // More pages are assumed only when exactly 20 items arrived. A page of 13,
                        // or no list at all, ends loading, while 20 items on page 2 lets page 3 be
                        // requested.
                        hasMore = !(null == list || list.size() != 20);
                    }

                    @Override
                    protected void onFinish() {
                        // Emptiness is judged by the adapter's item count after this response has
                        // been applied.
                        RecyclerViewUtils.finishLoading(mRecyclerView, page, responded, !hasMore,
                                adapter.getItemCount() <= 0);
                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Callbacks
    ///////////////////////////////////////////////////////////////////////////
    @OnClick
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {return;}
        // Each entry starts another screen; ApplyMaterielActivity.start fetches the car list
        // before its screen opens.
        switch (view.getId()) {
            case R.id.tv_apply:
                ApplyMaterielActivity.start(this);
                break;
            case R.id.tv_refunded:
                RefundedMaterielActivity.start(this);
                break;
            case R.id.tv_return:
                ReturnMaterielActivity.start(this);
                break;
        }
    }
}
