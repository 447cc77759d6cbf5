/*
 * Network and persistence helpers shared by the async tasks. getResultString fetches a response
 * body as text. getResult parses that text into a ResultBean, while insertComments and
 * getThumbnailUrls read it by plain string searching instead. The remaining methods convert
 * between video maps and Intent extras, and keep a viewing history in SharedPreferences as one
 * string. In that string, records are separated by SPLITER and each record holds key=value pairs
 * separated by commas.
 */
package com.pelsarix.web.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelsarix.activity.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultHelper {

	private static final String SPLITER="!@#%";
	private static final String SPLITER2=",";
	//只在后面跟着"键="的逗号处分开，值里的逗号保留
	private static final String KEY_AHEAD="(?=[A-Za-z]+=)";
	
	/**
	 * Copies every entry as a string extra. getMapFromIntent reads back only its fixed set of
	 * keys.
	 */
	public static void putMap2Intent(Intent intent,Map<String,String> map){
		for(String key:map.keySet()){
			intent.putExtra(key, map.get(key));
		}
	}
	
	/**
	 * 插入热点评 操作
	 * @param strUrl Url地址
	 * @return
	 */
	public static ResultBean insertComments(String strUrl){
		ResultBean result=new ResultBean();
      	StringBuffer sb=getResultString(strUrl);
      	// Reads the flag by slicing text instead of parsing JSON. For example, for
      	// {"result":"1",...} the part before the first comma is {"result":"1". The first ':' is at
      	// index 9, so the substring from 11 up to the last quote at 12 gives "1".
      	int comma=sb.indexOf(",");
      	String strResult=comma>-1?sb.substring(0,comma):sb.toString();
      	if(strResult.indexOf("\"result\":\"")>-1){
      		strResult=strResult.substring(strResult.indexOf(":")+2,strResult.lastIndexOf("\""));
      	}
      	// Any flag other than "0" or "1", including an unquoted number, leaves success false and
      	// the message null.
      	if("0".equals(strResult)){
      		result.setSuccess(false);
      		result.setMsg("");
      	}else if("1".equals(strResult)){
      		result.setSuccess(true);
      	}
      	return result;
	}

    public static StringBuffer getResultString(String strUrl)
    {
        StringBuffer sb=new StringBuffer();
        try {
            URL url=new URL(strUrl);
            HttpURLConnection conn=(HttpURLConnection) url.openConnection();
            // A non-200 response or any I/O failure leaves the buffer empty, so callers receive ""
            // rather than an exception.
            if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
                InputStreamReader in=new InputStreamReader(conn.getInputStream(),"UTF-8");
                // Reads in chunks of up to 102400 chars until read returns -1, appending only the
                // characters actually read.
                char[] b=new char[102400];
                int len=0;
                while(len!=-1){
                    len=in.read(b);
                    if(len!=-1)	sb.append(b,0,len);
                }
                in.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb;
    }
  	
	/**
	 * 通过解析Json字符串返回一个结果对象
	 * @param context 
	 * @param strUrl Url地址
	 * @return
	 */
	public static ResultBean getResult(Context context,String strUrl)
	{
        ResultBean result=new ResultBean();
        StringBuffer sb=getResultString(strUrl);
        String str=sb.toString();

    	try {     	  	 
    	  	// An empty body, such as after a network failure, throws here and is reported as
    	  	// async_noresult.
    	  	JSONObject jsonObj=new JSONObject(str);
    	  	int nResult=jsonObj.getInt("result");
    	  	if(nResult==1){
    	  		List<Map<String, String>> values = new ArrayList<Map<String, String>>();
    			JSONArray arr=jsonObj.getJSONArray("value");
    			int count=arr.length();
    			for(int i=0;i<count;i++){			  		
    			  	JSONObject jo=arr.getJSONObject(i);
    			  	Map<String, String> map = new HashMap<String, String>();
    			  	Iterator<String> it=jo.keys();
    			  	while(it.hasNext()){
    			  		String akey=it.next();
    			  		String value=jo.getString(akey);
    			  		map.put(akey, value);
    			  	}
    			  	values.add(map);
    			}
    			result.setSuccess(true);
    			result.setValues(values);
    	  	}else{
    			result.setSuccess(false);
    			// Unlike AsyncVideoList, the server's own message is dropped and the localized
    			// no-result text is used instead.
    			result.setMsg(context.getString(R.string.async_noresult));
    	  	} 			
    	} catch (JSONException e) {
    		result.setSuccess(false);
            result.setMsg(context.getString(R.string.async_noresult));
    	}
    	return result;
	}

    /**
     * 通过网络路径获取全部的缩略图的URl数组
     * @param strUrl
     * @return
     * @throws Exception
     */
    public static ArrayList<String> getThumbnailUrls(String strUrl) throws Exception
    {
        StringBuffer sb=getResultString(strUrl);
        ArrayList<String> urls=new ArrayList<String> ();
        String strTag="\"ThumbnailUrl\":";
        int tem;
        int nIndex=sb.indexOf(strTag);
        while (nIndex!=-1){
            // Skips the tag and one more character, the opening quote, and takes text up to the
            // next quote. For example, "ThumbnailUrl":"a.jpg" yields a.jpg. This assumes there is
            // no space after the colon.
            tem=strTag.length()+nIndex+1;
            String url=sb.substring(tem,sb.indexOf("\"",tem));
            urls.add(url);
            // The search restarts after the current tag, so each occurrence is read exactly once.
            nIndex=sb.indexOf(strTag,nIndex+strTag.length());
        }
        return urls;
    }

    //将Intent中的数据提取出来形成一个MAp
  	public static Map<String, String> getMapFromIntent(Intent intent){
  		// Always returns all sixteen keys. Extras that are absent map to null.
  		Map<String, String> video=new HashMap<String,String>();
  		video.put(ResultBean.CommentsCount, intent.getStringExtra(ResultBean.CommentsCount));                  
  		video.put(ResultBean.IsList, intent.getStringExtra(ResultBean.IsList));
  		video.put(ResultBean.IsScroll, intent.getStringExtra(ResultBean.IsScroll));                  
  		video.put(ResultBean.MediaCategoryID, intent.getStringExtra(ResultBean.MediaCategoryID));                  
  		video.put(ResultBean.MediaID, intent.getStringExtra(ResultBean.MediaID));
  		video.put(ResultBean.MediaPlayCount, intent.getStringExtra(ResultBean.MediaPlayCount));
  		video.put(ResultBean.MediaUrl, intent.getStringExtra(ResultBean.MediaUrl));
  		video.put(ResultBean.Provider, intent.getStringExtra(ResultBean.Provider));
  		video.put(ResultBean.Summary, intent.getStringExtra(ResultBean.Summary));                  
  		video.put(ResultBean.ThumbnailUrl, intent.getStringExtra(ResultBean.ThumbnailUrl));
  		video.put(ResultBean.TimeLength, intent.getStringExtra(ResultBean.TimeLength));
  		video.put(ResultBean.Title, intent.getStringExtra(ResultBean.Title));                  
  		video.put(ResultBean.UploadTime, intent.getStringExtra(ResultBean.UploadTime));	
  		
  		video.put(ResultBean.CommentsContent, intent.getStringExtra(ResultBean.CommentsContent));
  		video.put(ResultBean.CommentsPersion, intent.getStringExtra(ResultBean.CommentsPersion));                  
  		video.put(ResultBean.CommentsTime, intent.getStringExtra(ResultBean.CommentsTime));  		
  		return video;
  	}  	
  	
  	//向历史记录中添加视频，已存在时返回false
    public static boolean addMapToHistoryList(SharedPreferences preferences, String key, Map<String, String> map){
    	// A separator is added in front of the new record only when history already exists, so the
    	// stored string never starts with SPLITER.
    	String oldValue=preferences.getString(key, "");
    	if(!oldValue.equals(""))
    	  	oldValue+=SPLITER;
    	String itemValue="";
    	// Produces "k1=v1,k2=v2" in the map's iteration order. A null value becomes the text
    	// "null".
    	for(String mapKey:map.keySet()){
    		String value=map.get(mapKey);
    		if(!itemValue.equals(""))
    			itemValue+=SPLITER2;
    		itemValue+=mapKey;
    		itemValue+="=";
    		itemValue+=value;
    	}
    	boolean add=false;
    	// The duplicate check is a substring search over the whole stored string. When a match is
    	// found, nothing is written and false is returned.
    	if(oldValue.indexOf(itemValue)==-1){
    		oldValue+=itemValue;
    		SharedPreferences.Editor edit=preferences.edit();
        	edit.putString(key, oldValue);
        	edit.commit();
        	add=true;
    	}else{
    		oldValue.replace(itemValue, "");
            add=false;
    	}
    	return add;
    }
    
    //把历史记录中的一项还原成一个视频
    private static Map<String, String> getMapFromHistoryItem(String item){
    	Map<String, String> video=new HashMap<String,String>();
    	// Splits only at commas that are followed by letters and '='. For example,
    	// "Title=a,b,MediaID=3" gives "Title=a,b" and "MediaID=3".
    	String[] subItems=item.split(SPLITER2+KEY_AHEAD);
    	for(int j=0;j<subItems.length;j++){
    		// The limit of 2 keeps any further '=' inside the value. Pieces without an '=' are
    		// dropped.
    		String[] pairs=subItems[j].split("=",2);
    		if(pairs.length==2)
    			video.put(pairs[0], pairs[1]);
    	}
    	return video;
    }

    //从历史记录中获取，返回一个视频集合
    public static List<Map<String, String>> getMapListFromHistory(SharedPreferences preferences, String key){
    	List<Map<String,String>> list=new ArrayList<Map<String,String>>();
    	// An empty stored string splits into one empty item. That item yields an empty map, which
    	// is skipped.
    	String[] arr=preferences.getString(key, "").split(SPLITER);
    	for(int i=0;i<arr.length;i++){   		  		
    		String item=arr[i];    		
    		Map<String, String> video=getMapFromHistoryItem(item);
    		if(!video.isEmpty()) list.add(video); 
    	}
    	return list;
    }

    /**
     * Deletes the record at itemIndex among the SPLITER-separated items. It returns 0 when the
     * index is valid and -1 otherwise, leaving storage unchanged in the second case.
     */
    public static int removeItemValue(SharedPreferences preferences, String key, int itemIndex){
        int nRet=-1;
        List<Map<String,String>> list=new ArrayList<Map<String,String>>();

        String sList= preferences.getString(key,"");
        String[] listArray=sList.split(ResultHelper.SPLITER);
        int nCount=listArray.length;
        if(itemIndex<nCount && itemIndex>-1)                //保证有该项存在
        {
            listArray[itemIndex]=null;
            SharedPreferences.Editor editor=preferences.edit();
            // The key must be emptied first because addMapToHistoryList appends to the existing
            // value. Without this, every remaining record would be found as a duplicate, nothing
            // would change, and the removed record would stay.
            editor.putString(key, "");   //先将原有数据删除
            editor.commit();    //同步内存和硬盘中的数据

            for(int i=0;i<listArray.length;i++){
                String item=listArray[i];
                if(item!=null){
                    Map<String, String> map=getMapFromHistoryItem(item);
                    if(!map.isEmpty()) list.add(map);
                    // Each surviving record is serialized again from its map and committed one at
                    // a time. Records that now serialize identically collapse into a single entry.
                    ResultHelper.addMapToHistoryList(preferences, key, map);
                }
                else
                    Log.d("removeItemValue: ","item "+i+" remove");
            }
            nRet=0;
        }
        return nRet;
    }
}
