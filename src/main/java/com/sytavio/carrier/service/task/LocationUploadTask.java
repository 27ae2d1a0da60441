package com.sytavio.carrier.service.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.sytavio.carrier.common.db.DatabaseHelper;
import com.sytavio.carrier.common.utils.StringUtils;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.service.api.LocationApi;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.TimerTask;

import retrofit2.Call;

/**
 * Uploads up to 50 stored fixes per run. They are deleted locally only after the server accepts
 * them, so a failed upload is retried on the next run.
 */
public class LocationUploadTask extends TimerTask {
    private Context context;

    public LocationUploadTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        // Paired with the releaseHelper call in finally, which runs even on early return.
        DatabaseHelper dbHelper = DatabaseHelper.getHelper(context);
        try {
            Dao dao = dbHelper.getLocationDao();
            List locations = dao.queryBuilder().limit(50L).query();
            if (locations == null || locations.size() == 0) return;
            String json = StringUtils.gzipBase64(new Gson().toJson(locations));
            if (TextUtils.isEmpty(json)) return;

            // 1. 提交服务器，同步执行
            LocationApi api = ServiceFactory.getService(LocationApi.class);
            Call<BaseResponse<Void>> call = api.uploadLocation(json);
            // This blocks the thread, which is acceptable because it runs on the Timer thread.
            BaseResponse<Void> response = call.execute().body();

            if (response != null && response.getCode() == 0) {
                // 2. 删除本地已提交记录
                dao.delete(locations);
            }

        } catch (SQLException | IOException e) {
            e.printStackTrace();
        } finally {
            DatabaseHelper.releaseHelper();
        }
    }
}
