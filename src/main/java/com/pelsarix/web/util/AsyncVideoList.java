/*
 * Downloads the JSON video list from the URL stored in the ListView's tag and parses it into a
 * ResultBean, publishing progress as it goes. On the UI thread it then shows the list through
 * VideoListAdapter or hides it and shows a message. Progress is passed as a pair: message text or
 * null, then a percentage as a string. The execute arguments are positional: Activity, ListView,
 * TextView, ProgressBar, ImageView. Trailing ones may be left out, and the matching UI step is
 * skipped when they are missing.
 */
package com.pelsarix.web.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsarix.activity.R;
import com.pelsarix.view.util.VideoListAdapter;
import com.pelsarix.view.util.VideoListItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncVideoList extends AsyncTask<Object, String, ResultBean>{

  	private Activity activity;
  	private ListView videoList=null;
  	private TextView videoListMsg=null;
  	private ProgressBar videoListLoad=null;
    private ImageView mainLoadView=null;


    @Override
  	protected ResultBean doInBackground(Object... params) {
  		// The Activity and ListView are effectively required: the ListView's tag is read
  		// unconditionally, and the Activity is used for strings and the adapter.
  		if(params.length>0)
  			this.activity=(Activity) params[0];
  		if(params.length>1)
  			this.videoList=(ListView) params[1];
  		if(params.length>2)
  			this.videoListMsg=(TextView) params[2];
  		if(params.length>3)
  			this.videoListLoad=(ProgressBar) params[3];
        if(params.length>4)
            this.mainLoadView=(ImageView) params[4];
  		
  		publishProgress("For connection, is attached to the network address, please try later...","5");
      	ResultBean result=new ResultBean();
        // getResultString returns an empty buffer on any network failure. The JSONObject
        // constructor then throws, which lands in the catch block with the async_noresult message.
        StringBuffer sb=ResultHelper.getResultString(videoList.getTag().toString());
        String str=sb.toString();
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(str);

      	  	// A result of 1 means success. Any other value takes the failure branch, which reads
      	  	// "value" as the server's message. A missing "result" key throws and is caught.
      	  	int nResult=jsonObj.getInt("result");
      	  	if(nResult==1){
      	  		publishProgress("Data already read,is analytical data...","60");
      	  		List<Map<String, String>> values = new ArrayList<Map<String, String>>();
  			  	JSONArray arr=jsonObj.getJSONArray("value");
  			  	int count=arr.length();
  			  	// Progress starts at 100 minus the item count and rises by one per item. For
  			  	// example, 10 items report 90, then 90 through 99 during the loop.
  			  	publishProgress(null,String.valueOf(100-count));
  			  	for(int i=0;i<count;i++){
  			  		JSONObject jo=arr.getJSONObject(i);
  			  		Map<String, String> map = new HashMap<String, String>();
  			  		Iterator<String> it=jo.keys();
  			  		while(it.hasNext()){
  			  			String akey=it.next();
  			  			// Each field is stored as a string, because getString converts numbers and
  			  			// nested values to their text form.
  			  			String value=jo.getString(akey);
  			  			map.put(akey, value);
  			  		}
  			  		values.add(map);
  			  		publishProgress(null,String.valueOf(100-count+i));
  			  	}
  			  	result.setSuccess(true);
  			  	result.setValues(values);
      	  	}else{
  			  	result.setSuccess(false);
  			  	String msg=""+jsonObj.getString("value");
      	  		result.setMsg(msg);
      	  		// The server's message is shown right away as progress text, and also kept in the
      	  		// result for onPostExecute.
      	  		publishProgress("Sorry! Data attempt failed:\n"+msg,"100");
      	  	} 
		} catch (JSONException e) {
			result.setSuccess(false);
			result.setMsg(activity.getString(R.string.async_noresult));
		}
		return result;
  	}

   	@Override
	protected void onPostExecute(ResultBean result) {
   		
   		if(result==null) return;
  	  	//读取失败与没有结果一样：去掉加载等待，显示提示信息
  	  		if(result.isSuccess() && result.getValues()!=null && !result.getValues().isEmpty()){
  		  		VideoListAdapter adapter = new VideoListAdapter(activity,result.getValues());
  			  	//在视频列表页面加载时的加载等待
  			  	if(videoListLoad!=null)
  			  	{
  			  		videoListLoad.setVisibility(View.GONE);
  			  	}
  			  	//在视频列表页面加载时的提示信息，主要是操作失败提示
  			  	if(videoListMsg!=null)
  			  	videoListMsg.setVisibility(View.GONE);

                //隐藏主加载图，并显示父界面的底部栏
                if(mainLoadView!=null){
                    mainLoadView.setVisibility(View.GONE);
                    // The bottom bar belongs to the parent activity. It is revealed only when the
                    // main loading image was passed and this activity has a parent.
                    if(activity.getParent()!=null)
                        activity.getParent().findViewById(R.id.bottom).setVisibility(View.VISIBLE);
                }

  		  		videoList.setVisibility(View.VISIBLE);
  		  		videoList.setAdapter(adapter);
  		  		videoList.setOnItemClickListener(new VideoListItemClickListener(activity));
  	  		}else{
  	  			//在视频列表页面加载时的加载等待
  			  	if(videoListLoad!=null)
  			  	{
  			  		videoListLoad.setVisibility(View.GONE);
  			  	}
  			  	videoList.setVisibility(View.GONE);
  			  	if(videoListMsg!=null){
  			  		videoListMsg.setVisibility(View.VISIBLE);
  					// Success with no items gives the not-found text. A failed request shows the
  					// stored message after the failure prefix.
  					videoListMsg.setText(result.isSuccess() ? "Not find you need to display the video information ！"
  							: "Sorry! Data attempt failed:\n"+result.getMsg());
  			  	}
  	  		}
	}  
  	
  	@Override
  	protected void onProgressUpdate(String... view) {
  		//更新等待信息
      if (view[0]!=null && videoListMsg != null) {
      	videoListMsg.setText(view[0]);
      }
      //更新进度条
      if (view[1] != null && videoListLoad != null) {
    	  // The percentages published above are plain integers, such as "5", "60" or "100", so
    	  // parseInt accepts them.
    	  videoListLoad.setProgress(Integer.parseInt(view[1]));
      }
  	}
	
}
