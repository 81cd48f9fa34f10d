/*
 * Presents a three-level cover-flow browser over locally cached JSON: categories, then the program
 * lists of one category, then the programs of one list. The index field tracks the level, and the
 * gallery adapter is rebuilt on each step. Clicks move down a level, the back key moves up and
 * restores a remembered centred position, and a click at the deepest level or on the middle button
 * sends a play request. Playback itself runs in PlayAudioService, driven only through startService
 * intents that carry a URL and an action string. playStatus, isMidPlay and the button background
 * mirror what was last requested, and a receiver registered in init pauses playback when the
 * screen goes off or the home key closes system dialogs.
 */
package com.qualaza.radio.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.qualaza.radio.R;
import com.qualaza.radio.adapter.CoverFlowAdapter;
import com.qualaza.radio.object.Audio;
import com.qualaza.radio.object.AudioList;
import com.qualaza.radio.object.Category;
import com.qualaza.radio.service.PlayAudioService;
import com.qualaza.radio.util.FileIOUtil;
import com.qualaza.radio.util.ImageLoader;
import com.qualaza.radio.util.JsonHandler;
import com.qualaza.radio.util.PreferenceUtil;
import com.qualaza.radio.util.PublicFunction;
import com.qualaza.radio.view.GalleryFlow;

import java.util.List;

import org.twentyfirstsq.sdk.device.Device;
import org.twentyfirstsq.sdk.network.WebUtil;
import org.twentyfirstsq.sdk.stat.StatProxy;

@SuppressLint("HandlerLeak")
public class MainActivity extends FragmentActivity implements View.OnClickListener{
	private int index = 0; //当前所在层级：0分类，1节目列表，2节目
	private boolean isMidPlay = true; //中间封面的播放按钮是播放还是暂停，主要是为了处理按钮状态与服务状态不一致的情况
	private GalleryFlow galleryFlow;
	private PreferenceUtil preUtil; 
	public static String phoneDisplay;  //设备的屏幕显示信息

	public static List<Category> categoryList = null;
	public static ImageLoader imageLoader;  //加载图片的类

	/**
	 * Public and static, so code outside this activity can update the progress time, the seek bar
	 * and the play button; they hold the views of the most recently created instance.
	 */
	public static TextView play_time;
	private ImageButton play_pre,play_next;
	public static ImageButton play_btn;
	private ImageButton play_back,play_forward,play_set;
	public static SeekBar audio_bar;
	/**
	 * Holds one of the two status strings compared in onClick, playAction and powerReceiver; it
	 * stays empty until the first play request, so neither toggle branch in onClick fires before
	 * then.
	 */
	public static String playStatus = ""; //播放状态
	
	private int firstCategoryIndex = 0,secondCategoryIndex = 0; //分别记录第一层CoverFlow页面 与 第二层列表页面所选的index，以便在返回时定位
	/**
	 * Index of the item centred in the gallery at the current level; onClick reads it to pick what
	 * to play, and the enter-key handler reads it to remember where to return.
	 */
	public static int whichMidShow = 0;
	/**
	 * Position within moreAudioList of the program last started by a level-2 click, playNext or
	 * playPrev; the bounds checks in playNext and playPrev compare against it.
	 */
	private int whichPlayingIndex;
	
	private List<AudioList> everyCategoryData;  //每个分类下的数据list
	public static List<AudioList> categoryData;
	private List<Audio> moreAudioList; //列表页面显示的list数据 第二层
	private Audio nowPlayingAudio; //正在播放的节目
	
	protected static final int MENU_EXIT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.main_galleryflow);		
		init();			
		getCategoryList();
		// The first category is dropped before display; StartActivity saves that category's data
		// as categoryData_order rather than as categoryData plus its id, which is the name
		// getCategoryDataFromLocal looks for.
		if(categoryList != null && categoryList.size() > 0){
			categoryList.remove(0);
	    	CoverFlowAdapter flowAdapter = new CoverFlowAdapter(this,categoryList,null,null,index);
			
			galleryFlow.setAdapter(flowAdapter); 
			galleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					if(index == 0){
						// Level 0 click: load the chosen category's lists from its cached file and
						// descend only if any exist, so an empty or unreadable cache leaves the
						// user on the category level.
						everyCategoryData = getCategoryDataFromLocal(categoryList.get(position));
						if(everyCategoryData != null && everyCategoryData.size()>0){
							index = 1;
							CoverFlowAdapter flowAdapter = new CoverFlowAdapter(MainActivity.this,null,everyCategoryData,null,index);
							galleryFlow.setAdapter(flowAdapter);
						}
					}else if(index == 1){
						if(everyCategoryData != null && everyCategoryData.size()>0){
							index = 2;
							// Level 1 click: the programs of the chosen list become the level-2
							// data that playNext, playPrev and the middle button index into.
							moreAudioList = everyCategoryData.get(position).getList();
							CoverFlowAdapter flowAdapter = new CoverFlowAdapter(MainActivity.this,null,null,moreAudioList,index);
							galleryFlow.setAdapter(flowAdapter);
						}
					}else if(index == 2){
						//处理三层页面点击播放事件
						if(WebUtil.isConnected(MainActivity.this)){
							if(moreAudioList!=null && moreAudioList.size()>0){  
				    			// Remember the clicked position so the previous and next buttons
				    			// step from this program; setting isMidPlay to false makes the
				    			// middle button toggle pause and resume instead of starting a
				    			// cover.
				    			nowPlayingAudio = moreAudioList.get(position);
				    			playStatus = "正在播放";
				    			isMidPlay = false;
				    			PlayAudio(nowPlayingAudio,playStatus);
				    			play_btn.setBackgroundResource(R.drawable.play_selector);
				    			whichPlayingIndex = position; 	
							}
						}else{
							PublicFunction.showMsg(MainActivity.this, "请检查网络连接");
						}
					}
				} 				
			});
		}

		StatProxy.startStartThread(this);
	}
	
	/**
	 * Reads the file named categoryData plus the category id, as written by StartActivity, and
	 * parses it into program lists. It returns null when categoryList is null or empty, and
	 * otherwise whatever JsonHandler yields for the file contents.
	 */
	private List<AudioList> getCategoryDataFromLocal(Category whichCategory){
		List<AudioList> list = null;
		if(categoryList != null && categoryList.size() > 0){
			String localFileName;
			String json_str;
			localFileName = "categoryData" + whichCategory.getId();
			json_str = FileIOUtil.loadLocalFile(this, localFileName);	
			list = JsonHandler.getAudiolist(json_str);			
		}
		return list;
	}
	
	private void init(){
		//注册 开关屏监听接收者
		IntentFilter filter=new IntentFilter();
		// These broadcasts let powerReceiver pause playback; the receiver is unregistered in
		// onDestroy and in closeApplication.
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(powerReceiver,filter);
		
		imageLoader = new ImageLoader(this);
		preUtil = new PreferenceUtil(this);
		//在onCreate中 将这个值置空
		preUtil.savePreferenceStr("shotId", "");
		phoneDisplay = Device.getDisplay(this);		
		audio_bar = (SeekBar)findViewById(R.id.audio_bar);
		play_time = (TextView)findViewById(R.id.play_time);
		galleryFlow = (GalleryFlow) findViewById(R.id.gallery_flow);
		
		play_pre = (ImageButton)findViewById(R.id.play_pre);
		play_btn = (ImageButton)findViewById(R.id.play_bt);
		play_next = (ImageButton)findViewById(R.id.play_next);
		play_set = (ImageButton) findViewById(R.id.play_set);
		play_back = (ImageButton) findViewById(R.id.play_back);
		play_forward = (ImageButton)findViewById(R.id.play_forward);
		
		play_set.setOnClickListener(this);
		play_pre.setOnClickListener(this);
		play_btn.setOnClickListener(this);
		play_next.setOnClickListener(this);
		play_back.setOnClickListener(this);
		play_forward.setOnClickListener(this);

	}
	
	/**
	 * 功能：从本地config文件获取分类列表
	 */
	private void getCategoryList(){
		// The dpi is passed to the parser together with the config JSON that StartActivity saves
		// under the name config; the result replaces the static categoryList.
		int dpi = Device.getDpi(this);
		//本地拿出来config文件
		String localFileName = null;
		String json_str = null;

		localFileName = "config";
		json_str = FileIOUtil.loadLocalFile(this, localFileName);
		
		categoryList = JsonHandler.getCategoryList(json_str, dpi);
	}	
	
	@Override  
   public void onClick(View v) {
     	switch(v.getId())  {    		
	    	case R.id.play_back:
	    		// Rewinds by two progress steps, and only when the current position is past that
	    		// distance. For example, a position of 30000 with a step of 5000 seeks to 20000,
	    		// while a position of 8000 does nothing.
	    		if(PlayAudioService.playingProgress > PlayAudioService.everyProgress * 2){
	    			PlayAudioService.mediaPlayer.seekTo(PlayAudioService.playingProgress - PlayAudioService.everyProgress * 2);
	    		}  		
	    		break;
	    	case R.id.play_pre:
	    		if(WebUtil.isConnected(this)){
	    			playPrev();
	    		}else{
	    			PublicFunction.showMsg(this, "请检查网络连接");
	    		}
	    		break;
	    	case R.id.play_bt:
	    		if(WebUtil.isConnected(this)){
	    			if(isMidPlay){//①中间的按钮在播放封面音频，会调取播放服务  ②否则切换播放或暂停
	    				playStatus = "正在播放";
	        			// Level 0 plays the first program of the first list of the centred
	        			// category, read from its cache; an empty cache breaks out without playing
	        			// or changing any state.
	        			if(index == 0){
	        				//第一个
	        				List<AudioList> midCategoryData = getCategoryDataFromLocal(categoryList.get(whichMidShow));
	        				if(midCategoryData == null || midCategoryData.size() == 0){
	        					break;
	        				}
	        				nowPlayingAudio = midCategoryData.get(0).getList().get(0);
	        			}else if(index == 1){
							if(everyCategoryData != null){
								// At level 1, the first program of the centred list is chosen.
								nowPlayingAudio = everyCategoryData.get(whichMidShow).getList().get(0);
							}             				
	        			}else if(index == 2){
	        				// At level 2, the centred program itself is chosen.
	        				nowPlayingAudio = moreAudioList.get(whichMidShow);
	        			}
	        			PlayAudio(nowPlayingAudio,playStatus);
	        			play_btn.setBackgroundResource(R.drawable.play_selector);
	        			isMidPlay = false;
	    			}else{
		        		// Once a cover has been started, the button only toggles: while playing it
		        		// sends pause, and while paused it sends resume.
		        		if("正在播放".equals(playStatus)){
		        			playAction("暂停播放");			
		    			}else if("暂停播放".equals(playStatus)){
		    				playAction("恢复播放");
		    			}
	    			}
	    		}else{
	    			PublicFunction.showMsg(this, "请检查网络连接");
	    		}
	    		break;
	    	case R.id.play_next:
	    		if(WebUtil.isConnected(this)){
	    			playNext();
	    		}else{
	    			PublicFunction.showMsg(this, "请检查网络连接");
	    		}
	    		break;	
	    	case R.id.play_forward:
	    		// Skips forward two progress steps, but only once the reported position is above
	    		// zero.
	    		if(PlayAudioService.playingProgress > 0){
	    			PlayAudioService.mediaPlayer.seekTo(PlayAudioService.playingProgress + PlayAudioService.everyProgress * 2);
	    		}
	    		break;    		
	    	case R.id.play_set:
	    		Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClass(this, About.class);
				startActivity(intent);
	    		break;
    	}
	}
   
    //播放
    public void PlayAudio(Audio audio,String action){
    	// Every playback request goes through startService with the program URL and an action
    	// string; the service receives each intent even while it is already running, so this one
    	// path starts, pauses and resumes playback.
    	Intent intent = new Intent(this, PlayAudioService.class);  
		intent.putExtra("audioUrl", audio.getUrl()); 
		intent.putExtra("action", action);
		startService(intent);     	
    }
    
    /**
     * With five programs and whichPlayingIndex 4, this only shows a message. With index 2, it
     * plays item 3 and, when level 2 is on screen, centres the gallery on it.
     */
    private void playNext(){
    	if(moreAudioList != null){
    		if(whichPlayingIndex == (moreAudioList.size() - 1)){
    			//是最后一个节目了
    			PublicFunction.showMsg(this, "正在播放的是最后一个节目");
    		}else{
    			nowPlayingAudio = moreAudioList.get(whichPlayingIndex + 1);
    			playStatus = "正在播放";
    			PlayAudio(nowPlayingAudio,playStatus);
    			play_btn.setBackgroundResource(R.drawable.play_selector);
    			whichPlayingIndex ++;
    			if(index == 2){
					galleryFlow.setSelection(whichPlayingIndex);
				}
    		}
    	}
    }

	/**
	 * Mirrors playNext: at index 0 it only shows a message; otherwise it plays the preceding
	 * program and moves the index and the gallery selection back by one.
	 */
	private void playPrev(){
		if(moreAudioList != null){
    		if(whichPlayingIndex == 0){
    			//是第一个节目了
    			PublicFunction.showMsg(this, "正在播放的是第一个节目");
    		}else{
    			nowPlayingAudio = moreAudioList.get(whichPlayingIndex - 1);
    			playStatus = "正在播放";
    			PlayAudio(nowPlayingAudio,playStatus);
    			play_btn.setBackgroundResource(R.drawable.play_selector);
    			whichPlayingIndex --;
    			if(index == 2){
    				galleryFlow.setSelection(whichPlayingIndex);
				}
    		}
    	}
	}
	
	//按键处理
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
         
        // 返回键被按下时
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 ) { 
            // At level 0, the back key asks to quit. At lower levels it rebuilds the parent
            // level's adapter and re-centres on the position saved by the enter-key branch below.
            if(index == 0){  
            	exit();
            } else if(index == 1){  
            	index = 0 ;  
            	CoverFlowAdapter flowAdapter = new CoverFlowAdapter(this,categoryList,null,null,index);
        		galleryFlow.setAdapter(flowAdapter);
            	galleryFlow.setSelection(firstCategoryIndex);
            }else if(index == 2){  
            	index = 1 ; 
            	CoverFlowAdapter flowAdapter = new CoverFlowAdapter(this,null,everyCategoryData,null,index);
        		galleryFlow.setAdapter(flowAdapter);
            	galleryFlow.setSelection(secondCategoryIndex);
            }  
        }else if ( keyCode == KeyEvent.KEYCODE_ENTER && event.getRepeatCount() == 0 ){ 
        	//记录操作前中间各自的位置
        	if( index == 0){
        		// Records the centred position before descending a level, so the back key can
        		// restore it.
        		firstCategoryIndex = whichMidShow ;
        	}else if ( index == 1){
        		secondCategoryIndex = whichMidShow;
        	}
        }
        return false;   
  } 
	
	/**
	 * 功能：退出程序操作
	 */ 
	private void exit(){
		// Only the confirm button acts; cancel just dismisses the dialog.
		new AlertDialog.Builder(this)
		.setTitle("退出提示")
		.setMessage("您确定要退出本程序吗？")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {  
	        	closeApplication();
	        	}}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	                
	            }
	        })
	        .show();	
	}	
	
	//关闭应用程序
	private void closeApplication(){
    	// Stops the playback service and unregisters the receiver first, then ends the whole
    	// process rather than only finishing the activity.
    	Intent intent = new Intent(this, PlayAudioService.class);  
		stopService(intent);
        // 取消广播注册
		unregisterReceiver(powerReceiver);
		android.os.Process.killProcess(android.os.Process.myPid()) ;
		System.exit(0);
	}
	
	/**
     * 目的:切换播放状态并设置按钮图标
     * @param action
     */
    private void playAction(String action){
		// The background follows the state: pause_selector while paused and play_selector while
		// playing. The resume branch records the playing status but sends the separate resume
		// action to the service.
		if("暂停播放".equals(action)){
			play_btn.setBackgroundResource(R.drawable.pause_selector);
			playStatus = "暂停播放";
			PlayAudio(nowPlayingAudio,playStatus);
		}else{
			playStatus = "正在播放";
			play_btn.setBackgroundResource(R.drawable.play_selector);
			PlayAudio(nowPlayingAudio,"恢复播放");
		}
	}
    
    /**
     * Screen state is checked before the action, so any of the three broadcasts arriving while the
     * screen is off pauses playback; with the screen on, only a close-system-dialogs broadcast
     * whose reason is homekey does. In both cases it pauses only if the status is playing and the
     * network is up.
     */
    public BroadcastReceiver powerReceiver=new BroadcastReceiver(){
		public void onReceive(Context context,Intent intent){
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			String action = intent.getAction();  
			if (!pm.isScreenOn()) {					
				if("正在播放".equals(playStatus) && WebUtil.isConnected(MainActivity.this)){
					playAction("暂停播放");
				}	
			}else if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
	            String reason = intent.getStringExtra("reason");
	            if (reason != null) {
		            if (reason.equals("homekey")) {
		            	if("正在播放".equals(playStatus) && WebUtil.isConnected(MainActivity.this)){
		            		playAction("暂停播放");
	            		}  
		            }
                }
            }
		}
	};
    
    @Override  
    protected void onDestroy() {    
    	super.onDestroy();    	
    	// Balances the registration made in init.
    	unregisterReceiver(powerReceiver);

    }
	
    @Override
	protected void onResume() {
    	super.onResume();
    	StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);  
        // Adds the single exit item, whose id MENU_EXIT is matched in onOptionsItemSelected.
        menu.add(Menu.NONE, MENU_EXIT, 0, "退出");
        return super.onCreateOptionsMenu(menu); 
    }  

    @Override  
    public boolean onOptionsItemSelected(MenuItem item) {   
        switch (item.getItemId()) {    
           case MENU_EXIT:  
        	   exit();
        	   return true;
	       default:
		       return false;    
        } 
    }
}
