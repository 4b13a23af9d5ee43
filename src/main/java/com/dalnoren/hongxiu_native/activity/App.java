package com.dalnoren.hongxiu_native.activity;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The Application. Holds one video cache proxy for the whole process.
 */
public class App extends Application {

    private HttpProxyCacheServer proxy;

    /**
     * 视频缓存代理，首次使用时创建
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
