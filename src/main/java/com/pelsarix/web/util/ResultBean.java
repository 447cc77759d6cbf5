/*
 * Carries the outcome of one server request: a success flag, a list of records, and a message.
 * Each record is a map from field name to string value, built from one JSON object. The string
 * constants are the field names used as keys in those maps and as Intent extra names elsewhere.
 */
package com.pelsarix.web.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultBean {

  	private boolean success; 	//操作结果标志	
  	
  	/**
  	 * Left null until setValues is called, so readers must check for null as well as for an empty
  	 * list.
  	 */
  	private List<Map<String, String>> values;	//返回的值列表
  	
  	private String msg;		//返回的消息提示
  	
  	public static final String MediaID="MediaID";
  	public static final String Title="Title";
  	public static final String Summary="Summary";
  	public static final String Provider="Provider";
  	public static final String ThumbnailUrl="ThumbnailUrl";
  	public static final String MediaUrl="MediaUrl";
  	public static final String TimeLength="TimeLength";
  	public static final String UploadTime="UploadTime";
  	public static final String MediaCategoryID="MediaCategoryID";
  	public static final String IsList="IsList";
  	public static final String IsScroll="IsScroll";
  	public static final String MediaPlayCount="MediaPlayCount";
  	public static final String CommentsCount="CommentsCount";
  	public static final String CommentsTime="CommentsTime";
  	public static final String CommentsContent="CommentsContent";
  	public static final String CommentsPersion="CommentsPersion";  
  	
  	
  	/**
  	 * A public, mutable list of the video field keys in a fixed order. It leaves out the three
  	 * comment keys (CommentsTime, CommentsContent, CommentsPersion).
  	 */
  	public static List<String> attrs=new ArrayList<String>();
  	
  	static{
  		attrs.add(MediaID);
  		attrs.add(Title); 		  		
  		attrs.add(Summary);
  		attrs.add(Provider);
  		attrs.add(ThumbnailUrl);
  		attrs.add(MediaUrl);
  		attrs.add(TimeLength);
  		attrs.add(UploadTime);
  		attrs.add(MediaCategoryID);
  		attrs.add(IsList);
  		attrs.add(IsScroll);
  		attrs.add(MediaPlayCount);
  		attrs.add(CommentsCount);
  	}

  	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public List<Map<String, String>> getValues() {
		return values;
	}
	public void setValues(List<Map<String, String>> values) {
		this.values = values;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
