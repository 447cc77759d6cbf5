/*
 * Loads the category 1 video list from the loading screen, hands the result over through the
 * static HomeActivity.result, then opens MainActivity and closes the loading activity. The
 * LoadingActivity passed to execute is used both as the request context and as the activity to
 * finish.
 */
package com.pelsarix.web.util;

import android.content.Intent;
import android.os.AsyncTask;

import com.pelsarix.activity.HomeActivity;
import com.pelsarix.activity.LoadingActivity;
import com.pelsarix.activity.MainActivity;

public class AsyncHomeVideoList extends AsyncTask<LoadingActivity,Void,ResultBean> {
    private LoadingActivity loadingActivity;

    @Override
    protected ResultBean doInBackground(LoadingActivity... activitys) {
        if(activitys.length>0){
            this.loadingActivity=activitys[0];
        }
        return ResultHelper.getResult(loadingActivity, ParamUtil.GetVideoList(1));
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        // The result is stored before MainActivity is started, so it is already set when the new
        // activity begins.
        HomeActivity.result=result;
        Intent intent=new Intent(loadingActivity,MainActivity.class);
        loadingActivity.startActivity(intent);
        loadingActivity.finish();
    }


}
