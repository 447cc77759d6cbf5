/*
 * Builds the GET request URLs for the mobile handler. Each method appends an action name and its
 * query parameters to one shared prefix. String arguments are percent-encoded as UTF-8 through
 * encode, so spaces become %20 rather than '+'.
 */
package com.pelsarix.web.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParamUtil {
  	/**
  	 * The host comes from the system property pelsarix.host, with a built-in default. It is read
  	 * once when the class loads, so changing the property later has no effect.
  	 */
  	private static final String urlHead="http://"+System.getProperty("pelsarix.host","203.0.113.10")+":2150/HttpHelper/MobileHandler.ashx?";
  	
  	/**
  	 * 获取视频列表参数
  	 * @param Category 视频类别ID
  	 */
  	public static String GetVideoList(int Category){
  		return urlHead+"action=GetVideoList&Category="+Category;
  	}
  	
  	/**
  	 * 保存热点评
  	 * @param MediaID 视频ID
  	 * @param CommentsStar 评分
  	 * @param CommentsContent 评论内容
  	 * @param CommentsPersion 评论人
  	 */
  	public static String AddComments(String MediaID,String CommentsStar,String CommentsContent,String CommentsPersion){
  		return urlHead+"action=AddComments&MediaID="+encode(MediaID)+"&CommentsStar="+encode(CommentsStar)+"&CommentsContent="+encode(CommentsContent)+"&CommentsPersion="+encode(CommentsPersion);
  	}
  	
  	/**
  	 * 获取热点评
  	 * @param MediaID 视频ID
  	 */
  	public static String GetCommentsList(String MediaID){
  		return urlHead+"action=GetCommentsList&MediaID="+encode(MediaID);
  	}
  	
  	/**
  	 * 记录播放次数
  	 * @param MediaID 视频ID
  	 * @param PlayerName 播放器名称
  	 */
  	public static String RecordPlayVideoLog(int MediaID,String PlayerName){
          String param="action=RecordPlayVideoLog&MediaID=" + MediaID + "&PlayerName=" + encode(PlayerName);
          param=param.replaceAll(" ", "%20");
  		  return urlHead+param;
  	}
  	
  	/**
  	 * 根据关键词获取视频列表
  	 * @param Title 检索关键词
  	 */
  	public static String GetVideoInfoByTitle(String Title){
        String param="action=GetVideoInfoByTitle&Title=" + encode(Title);
        param=param.replaceAll(" ", "%20");
  		return urlHead+param;
  	}

  	private static String encode(String value){
  		// String.valueOf turns a null argument into the text "null", which is then sent as the
  		// parameter value.
  		String text=String.valueOf(value);
  		try {
  			// URLEncoder uses form encoding, which turns spaces into '+'. A literal '+' in the
  			// input is already %2B, so only spaces are affected by the replace. For example, "a
  			// b+c" becomes "a+b%2Bc", then "a%20b%2Bc".
  			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
  		} catch (UnsupportedEncodingException e) {
  			// UTF-8 is a charset every Java platform must support, so this unencoded fallback is
  			// not expected to run.
  			return text;
  		}
  	}
}
