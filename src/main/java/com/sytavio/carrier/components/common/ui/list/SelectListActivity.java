/*
 * Shows a titled list for one Option and returns the picked item to the caller as an activity
 * result. onCreate reads the option extra, attaches a SelectListAdapter and asks SelectListLoader
 * to fill it by the option's type; the loader later calls setItems. A click either finishes with
 * the item or, when the option has a next step, opens another instance for that step and waits.
 * When the child returns OK, this level adds its own item to the child's intent and returns it
 * upward, so the result passes back through every open level.
 */
package com.sytavio.carrier.components.common.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.IListItem;
import com.sytavio.carrier.common.utils.LogUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;

import java.io.Serializable;
import java.util.List;

public class SelectListActivity extends BaseTitleActivity {

    /**
     * One selection step: type picks the loader branch and the result key, param is the item
     * chosen at the step before, defaultId marks an entry as selected, and next links the
     * following step.
     */
    public static class Option implements Serializable {
        private String type;
        private String title;
        private String defaultId;
        private IListItem param;
        private Option next;

        public String getDefaultId() {
            return defaultId;
        }

        public Option getNext() {
            return next;
        }

        public IListItem getParam() {
            return param;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setDefaultId(String defaultId) {
            this.defaultId = defaultId;
        }

        public void setNext(Option next) {
            this.next = next;
        }

        public void setParam(IListItem param) {
            this.param = param;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @BindView(R.id.list_view)
    protected ListView mListView;

    private SelectListAdapter adapter;

    private Option option;
    /**
     * Index of the last clicked row; finishWithResult reads it again when a child step returns, so
     * it must still match the adapter's data at that point.
     */
    private int position;

    /**
     * Does nothing when activity or option is null; the caller receives the result in
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, Option option, int requestCode) {
        if (activity == null || option == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectListActivity.class);
        intent.putExtra("option", option);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With no intent this is the last step, and the item is stored under the option's type. With a
     * child's intent the item is added under "next" and the child's extras stay. Example: a
     * province step and then a city step, both of type local_type, give an intent with the city
     * under local_type and the province under next. Each further step up adds one more "next", so
     * in a chain of three the first step's item is under nextnext.
     */
    private void finishWithResult(Intent intent) {
        String type = null;
        if (intent == null) {
            intent = new Intent();
            type = option.getType();
        } else {
            type = "next";
            while (intent.hasExtra(type)) {
                type += "next";
            }
        }
        intent.putExtra(type, adapter.getItem(position));

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called by SelectListLoader once data arrives; ignored while the adapter has not yet been
     * created.
     */
    void setItems(List list) {
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves this step open, so another row can be chosen.
        if (resultCode == RESULT_OK) {
            finishWithResult(data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        option = (Option) getIntent().getSerializableExtra("option");
        // Without the option extra there is nothing to load, so the screen closes at once.
        if (option == null) {
            LogUtils.d("Missing param!");
            finish();
            return;
        }
        setTitle(option.getTitle());
        adapter = new SelectListAdapter(this);
        mListView.setAdapter(adapter);
        SelectListLoader.load(option.getType(), option.getParam(), this, option.getDefaultId());
    }

    @OnItemClick(R.id.list_view)
    protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        Option next = option.getNext();
        if (next != null) {
            // The clicked item becomes the next step's param, which the loader uses to build that
            // step's list, for example a province whose cities are shown.
            next.setParam(adapter.getItem(position));
            start(this, next, 0);
        } else {
            finishWithResult(null);
        }
    }
}
