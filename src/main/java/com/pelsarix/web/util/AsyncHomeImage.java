/*
 * Fetches the video list for category 4 in the background and keeps up to the first three entries
 * in Common.fliperDatas. It downloads each entry's ThumbnailUrl into the matching
 * Common.fliperDrawables slot. On the UI thread it then rebuilds the ViewFlipper with one
 * ImageView per drawable slot and calls changePoint(0) on the activity. Callers must pass the
 * Context first and the ViewFlipper second, and the Context must be a HomeActivity because of the
 * cast in onPostExecute.
 */
package com.pelsarix.web.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.pelsarix.activity.Common;
import com.pelsarix.activity.HomeActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class AsyncHomeImage extends AsyncTask<Object,Void,Void> {
    private Context context;
    private ViewFlipper flipper;

    @Override
    protected Void doInBackground(Object... params) {
        // Arguments are positional. Both are stored in fields because onPostExecute runs later and
        // needs them.
        context = (Context)params[0];
        flipper = (ViewFlipper)params[1];

        ResultBean result=ResultHelper.getResult(context, ParamUtil.GetVideoList(4));

        List<Map<String,String>> list=result.getValues();
        // A null value list counts as empty. In that case no slot is written, and the static
        // arrays keep whatever an earlier run left in them.
        int size=list==null?0:list.size();
        if(size>0){
            Common.fliperDatas[0]=list.get(0);
            Common.fliperDrawables[0]=getDrawable(Common.fliperDatas[0].get("ThumbnailUrl"));
        }
        if(size>1){
            Common.fliperDatas[1]=list.get(1);
            Common.fliperDrawables[1]=getDrawable(Common.fliperDatas[1].get("ThumbnailUrl"));
        }
        if(size>2){
            Common.fliperDatas[2]=list.get(2);
            Common.fliperDrawables[2]=getDrawable(Common.fliperDatas[2].get("ThumbnailUrl"));
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        flipper.removeAllViews();
        // The loop covers the whole array length, not the number of entries fetched. A slot whose
        // drawable is null still gets an ImageView, just with no background.
        for(int i=0;i<Common.fliperDrawables.length;i++){
            ImageView img=new ImageView(context);
            flipper.addView(img);
            img.setBackgroundDrawable(Common.fliperDrawables[i]);
        }
        ((HomeActivity)context).changePoint(0);
    }

    /**
     * Returns null for any URL that URLUtil does not treat as plain http, and also for any
     * failure, because the exception is caught and ignored.
     */
    public Drawable	getDrawable(String surl){
        Drawable drawable=null;
        try {
            if(URLUtil.isHttpUrl(surl)){
                URL url=new URL(surl);
                HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream inputstream=conn.getInputStream();
                drawable=Drawable.createFromStream(inputstream, "src");
                inputstream.close();
            }
        } catch (Exception e) {
        }

        return drawable;
    }

}
