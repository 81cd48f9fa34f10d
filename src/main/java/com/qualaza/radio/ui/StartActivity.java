/*
 * Splash screen that decides what to fetch before opening MainActivity, with each network step
 * running on a request thread whose result returns through handler. When the last update check is
 * over three days old and the network is up, it first fetches version information, offers a
 * download dialog if the server's versionCode is newer, and otherwise continues to the config
 * step. The config step downloads the config JSON again when none was fetched before or the server
 * copy is newer. getDataFromServer then starts one request per category, each saving to a local
 * file that MainActivity reads, and opens MainActivity; without a network, the splash stays two
 * seconds and then opens MainActivity on cached data.
 */
package com.qualaza.radio.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.qualaza.radio.R;
import com.qualaza.radio.object.Category;
import com.qualaza.radio.object.HttpRequest;
import com.qualaza.radio.thread.StartHttpRequestThread;
import com.qualaza.radio.util.FileIOUtil;
import com.qualaza.radio.util.JsonHandler;
import com.qualaza.radio.util.PreferenceUtil;
import com.qualaza.radio.util.PublicFunction;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.twentyfirstsq.sdk.device.Device;
import org.twentyfirstsq.sdk.network.WebUtil;

@SuppressLint("HandlerLeak")
public class StartActivity extends Activity{
	private PreferenceUtil preference;

	@Override  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		
		preference = new PreferenceUtil(this);
		// The stored time of the last update check decides the path: 259200000 ms is 3 × 24 × 3600
		// × 1000.
		long lastShowUpdateDialogTime = preference.getPreferenceLong(getString(R.string.CHECK_UPDATE_KEY));
		long nowTime = System.currentTimeMillis();
		if(lastShowUpdateDialogTime != 0){
			//如果这前一个时间大于3天的话
			if(((nowTime - lastShowUpdateDialogTime) > 259200000) && WebUtil.isConnected(this)){
				checkUpdate();
			}else{
				getConfigInfo();
			}
		}else{
			//如果这个是第一次使用的话，直接加载config
			preference.savePreferenceLong(getString(R.string.CHECK_UPDATE_KEY), nowTime);
			getConfigInfo();
		}
	}
	

	/**
	 * 作用：根据上一次的config文件获取所有分类的列表文件
	 */
	private void getDataFromServer(){
		// Parses the cached config and starts one background request per category, each saving its
		// response to a named local file; MainActivity is opened right after the threads start,
		// without waiting for them.
		if(WebUtil.isConnected(this)){
			//拿出上一次的配置文件，构造成一个配置文件（列表）
			int dpi = Device.getDpi(this);
			String json_str = FileIOUtil.loadLocalFile(this, "config");  
			
			List<Category> categoryList = JsonHandler.getCategoryList(json_str,dpi);  //获取配置信息
			if(categoryList != null && categoryList.size() > 0){
				for(int i = 0 ; i< categoryList.size();i++){
					// Category 0 is fetched only when an ordered category id is stored, by
					// appending that id to its list URL and saving to categoryData_order; every
					// other category saves to categoryData plus its id.
					if(i == 0){
						String orderCatId = preference.getPreferenceStr(getString(R.string.ordered));
						if(!"".equals(orderCatId)){
							final String url = categoryList.get(0).getAudioListUrl()+orderCatId;
							String localFileName = "categoryData_order";
							
							HttpRequest httpRequest = new HttpRequest(this, handler, 1, url, null, "get",localFileName);
							StartHttpRequestThread.startThread(httpRequest);						
						}
					}else{
						final String url = categoryList.get(i).getAudioListUrl();
						String localFileName = "categoryData" + categoryList.get(i).getId();
						
						HttpRequest httpRequest = new HttpRequest(this, handler, 1, url, null, "get",localFileName);
						StartHttpRequestThread.startThread(httpRequest);
					}
				}  
				startMainActivity();
			}else{
				// If the config yields no categories, there is nothing to show, so the app reports
				// the failure and closes.
				PublicFunction.showMsg(this, "初始化失败，请重新启动");
				finish();
			}
		}else{
			// Offline path: after two seconds the timer posts message 4, so handler starts
			// MainActivity; cancel stops the timer after this single run.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
	            public void run() {//StartActivity走启动画面至少2秒
	            	handler.sendEmptyMessage(4);
	            	timer.cancel();
	            }   
			}, 2000);//等待2秒后开启MainActivity，只开启一次
		} 
	}
	
	private void getConfigInfo(){
		boolean downloadFlag = false;
		// A stored time of 0 means no config download has been recorded. Otherwise the server
		// file's Last-Modified time is compared: a local 1000 against a server 2000 downloads
		// again, while a failed lookup returns 0 and keeps the cached config.
		long localLastUpdateTime = preference.getPreferenceLong(getString(R.string.update_config_key));
		if(localLastUpdateTime == 0){
			//如果当前是第一次 下config的话直接可以下
			downloadFlag = true;
		}else{
			long serverLastUpdateTime = getUrlFileLastModifiedTime("http://config.example/json/conf.json");
			if(localLastUpdateTime < serverLastUpdateTime){
				//否则对比本地时间和服务器时间
				downloadFlag = true;
			}
		}
		if(downloadFlag  && WebUtil.isConnected(this)){
			String localFileName = "config";
			// The request reports back with code 3, and handler answers that by calling
			// getDataFromServer.
			HttpRequest httpRequest = new HttpRequest(this, handler, 3, "http://config.example/json/conf.json", null, "get",localFileName);
			StartHttpRequestThread.startThread(httpRequest);
		}else{
			getDataFromServer();	
		}
	}
	
	/**
	 * The connection runs on a separate thread, but join blocks the caller until it ends, so the
	 * value is ready on return; the one-element array lets the inner class write it. The method
	 * returns 0 when offline, on any exception, or when the server sends no Last-Modified header.
	 */
	private long getUrlFileLastModifiedTime(final String urlStr){
		final long[] lastModifiedTime = {0};
		if(WebUtil.isConnected(this)){
			//获取网络上文件更新时间：主线程不能访问网络，在子线程请求并等待结果
			Thread thread = new Thread(new Runnable(){
				public void run(){
				    try {  
				    	URL url = new URL(urlStr);
				    	URLConnection conn = url.openConnection();
				        lastModifiedTime[0] = conn.getLastModified(); //获取最后修改时间
				    } catch (Exception e) {  
				        e.printStackTrace();  
				    } 
				}
			});
			thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return lastModifiedTime[0];
	}
	
	/**
	 * 功能：检测Update版本JSON数据
	 */
	private void checkUpdate(){
		String urlStr = getString(R.string.check_update_url);
		// Code 2 routes the version JSON to showVersionInfo through handler.
		HttpRequest httpRequest = new HttpRequest(this,handler,2,urlStr,null, "get",null); 
        StartHttpRequestThread.startThread(httpRequest); //仅开启一个线程检测Update    	
    }
	
	/**
	 * 目的：显示版本信息
	 * @param versionInfo包含版本信息
	 */
	private void showVersionInfo(Map<String,String> versionInfo){
		//更改时间
		long nowTime = System.currentTimeMillis();
		// The check time is saved before the result is examined, so the three-day wait restarts
		// whether or not a newer version exists.
		preference.savePreferenceLong(getString(R.string.CHECK_UPDATE_KEY), nowTime);
		
		if (versionInfo != null) {
			try {
				//获取当前版本号
				int oldVersionCode = this.getPackageManager().getPackageInfo(
						this.getPackageName(), 0).versionCode;
				// For example, an installed versionCode of 5 against a server value of 6 opens the
				// dialog, while an equal or lower value continues to the config step; the
				// description uses | as its line separator.
				int newVersionCode = Integer.parseInt(versionInfo
						.get("versionCode"));
				if (newVersionCode > oldVersionCode) {
					//有新版本			
					String description = versionInfo.get("description");
					description = description.replace("|", "\n");
					final String downloadUrl = versionInfo.get("downloadUrl");
					//显示有新版本更新对话框
					showNewVersionInfo(description, downloadUrl);
				} else {
					//无新版本更新
					getConfigInfo();
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				getConfigInfo();
			}
		}else{
			getConfigInfo();
		}
	}
	
	/**
	 * 发现新版本
	 * @param versionDescription更新的版本说明
	 * @param downloadUrl存放新版本到服务器的路径
	 */
	private void showNewVersionInfo(final String versionDescription, final String downloadUrl){		
		// Download hands the URL to the system viewer and finishes the splash without loading any
		// data; cancel resumes the normal config step.
		new AlertDialog.Builder(this)
		.setTitle("发现新版本")
		.setMessage(versionDescription)
		.setPositiveButton("下载", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which) {
				downloadAPK(downloadUrl);
			}			
		}).setNegativeButton("取消", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int which) {
				getConfigInfo();
			}
		}).show();
	}
	
	/**
	 * 功能：直接进行对应的下载
	 * @param urlStr
	 */
	private void downloadAPK(String urlStr){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
		startActivity(intent);
		finish();
	}

	/**
	 * 开启MainActivity
	 */
	private void startMainActivity(){
		// finish removes the splash, so pressing back in MainActivity does not return to it.
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setClass(StartActivity.this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there; msg.obj carries the response text
	 * as a String. Code 2 is the version check, 3 the config download and 4 the offline timer.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			String returnJson = (String)msg.obj;
			switch(msg.what){
			case 2:
				Map<String, String> versionInfo = JsonHandler.getVersionInfo(returnJson);
				showVersionInfo(versionInfo);				
				break;
			case 4:
				//无网络时直接进入主界面
				startMainActivity();
				break;
			case 3:
				getDataFromServer();
				break;
			}
		}			
	};
	
    @Override  
    protected void onDestroy() {    
    	super.onDestroy();    	

    }
	
    @Override
	protected void onResume() {
    	super.onResume();
    	// Resume and pause are forwarded to the statistics SDK.
    	StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
