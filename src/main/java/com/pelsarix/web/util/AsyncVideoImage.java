/*
 * Loads the image for an ImageView whose tag holds either an http URL or a local file path.
 * Decoded drawables are cached in a static map keyed by the tag and shared by every task.
 * onPostExecute reads the cache using the view's current tag rather than the value the task
 * returned. As a result, the image is shown only if an entry exists for the tag the view carries
 * when loading finishes.
 */
package com.pelsarix.web.util;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncVideoImage extends AsyncTask<View, Void, Drawable>  {

    /**
     * A synchronized map because many tasks may read and write it from background threads. Nothing
     * shown here ever removes entries.
     */
    private static Map<Object, Drawable> cache=Collections.synchronizedMap(new HashMap<Object,Drawable>());
    private ImageView view;

    @Override
    protected Drawable doInBackground(View... params) {
        view=(ImageView) params[0];

        Drawable drawable=null;
        // A view with no tag gets no load, and onPostExecute then sets nothing.
        if(view.getTag()==null) return drawable;
        drawable=cache.get(view.getTag());
        if(drawable==null){
            try {
                if(URLUtil.isHttpUrl(view.getTag().toString())){
                    URL url=new URL(view.getTag().toString());
                    HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream inputstream=conn.getInputStream();
                    drawable=Drawable.createFromStream(inputstream, "src");
                    inputstream.close();
                }else{
                    drawable=Drawable.createFromPath(view.getTag().toString());
                }
            } catch (Exception e) {
                // Failures return null and are not cached, so a later task for the same tag will
                // try again.
                return null;
            }
            if(drawable!=null) cache.put(view.getTag(), drawable);
        }

        return drawable;
    }

    @Override
    protected void onPostExecute(Drawable result) {
        // Looks up by the current tag. If the view was given a new tag while loading and that tag
        // is not cached yet, the view is left untouched.
        Drawable drawable=cache.get(view.getTag());
        if(view.getTag()!=null && drawable!=null){
            view.setImageDrawable(drawable);
        }
    }

}
