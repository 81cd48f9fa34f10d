/*
 * Builds the card views for a Gallery from one of three data sets, chosen by index: category
 * covers (0), the first audio of each audio list (1), or a flat list of audios (any other value).
 * Each getView call inflates a new layout, fills its text from the model and queues an
 * asynchronous Volley image request whose listener puts the bitmap into the card's image view once
 * it arrives. Card sizes are fixed in the constructor from MainActivity's static display string,
 * so that string must be set before the adapter is built. getItemId also writes the position it is
 * asked about into a static field of MainActivity.
 */
package com.qualaza.radio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.qualaza.radio.R;
import com.qualaza.radio.object.Audio;
import com.qualaza.radio.object.AudioList;
import com.qualaza.radio.object.Category;
import com.qualaza.radio.ui.MainActivity;
import com.qualaza.radio.util.JsonHandler;
import com.qualaza.radio.view.RoundImageView;

import java.util.List;

public class CoverFlowAdapter extends BaseAdapter {
    private Context mContext;
    private List<Category> categoryList;
    private List<Audio> moreList;
    private List<AudioList> everyCategoryList;
    private LayoutInflater inflater;
    /**
     * One Volley queue per adapter, created in the constructor; every image request of this
     * adapter goes through it.
     */
    private RequestQueue queue;
    /* 0 means the categoryList, 1 means the everyCategoryList, others the moreList */
    private int index;
    /**
     * Only the pair that matches index is assigned in the constructor; the other pair stays 0.
     */
    private int firstCategoryWidth;
    private int firstCategoryHeight;
    private int secondCategoryWidth;
    private int secondCategoryHeight;
    // 本地图片资源名称
    private String imageString = "news,celebrity,openclass,life,weradio,music,choice";

    /* A Constructor to initiate this Adapter */
    public CoverFlowAdapter(Context c, List<Category> lists,List<AudioList> categoryData,List<Audio> moreData,int index) {
        mContext = c;
        queue = Volley.newRequestQueue(mContext);
        inflater = LayoutInflater.from(mContext);
        this.index = index;
        this.everyCategoryList = categoryData;
        this.moreList = moreData;
        this.categoryList = lists;
        // Example: index 0 with "1080*1920" gives 510 by 750 cards, any other string gives 340 by
        // 500; calling equals on the literal means a null display string takes the smaller size.
        if(index ==0){
            if("1080*1920".equals(MainActivity.phoneDisplay)){
                this.firstCategoryWidth = 510;
                this.firstCategoryHeight = 750;
            }else{
                this.firstCategoryWidth = 340;
                this.firstCategoryHeight = 500;
            }
        }else{
            if("1080*1920".equals(MainActivity.phoneDisplay)){
                this.secondCategoryWidth = 600;
                this.secondCategoryHeight = 750;
            }else{
                this.secondCategoryWidth = 400;
                this.secondCategoryHeight = 500;
            }
        }
    }

    @Override
    public int getCount() {
        // Only the list picked by index is read, so the other two lists are not touched here.
        return index == 0 ? categoryList.size() : index == 1 ? everyCategoryList.size() : moreList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // 记录当前显示的位置, 供MainActivity使用
        MainActivity.whichMidShow = position;
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (index == 0) {
            // convertView is not reused, so each call inflates a new view and starts a new image
            // download.
            convertView = inflater.inflate(R.layout.main_grid_item2, null);
            ImageView itemImage = (ImageView) convertView.findViewById(R.id.card_image);
            if (categoryList.get(position) != null) {
                downloadImage(itemImage, categoryList.get(position).getCover());
                itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                convertView.setLayoutParams(new Gallery.LayoutParams(this.firstCategoryWidth, this.firstCategoryHeight));
            }
        } else {
            convertView = inflater.inflate(R.layout.main_grid_item, null);
            LinearLayout topImageViewLayout = (LinearLayout) convertView.findViewById(R.id.topImageViewLayout);
            RoundImageView photo = (RoundImageView) convertView.findViewById(R.id.photo);
            TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            TextView descTextView = (TextView) convertView.findViewById(R.id.descTextView);
            TextView timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            if (index == 1) {
                // Only element 0 of each audio list is shown, so every inner list must hold at
                // least one audio or get(0) throws.
                titleTextView.setText(everyCategoryList.get(position).getList().get(0).getTitle());
                descTextView.setText(everyCategoryList.get(position).getList().get(0).getDesc());
                // An alpha of 120 out of 255 makes the name label's background roughly half
                // transparent.
                nameTextView.getBackground().setAlpha(120);
                nameTextView.setText(everyCategoryList.get(position).getList().get(0).getAudioName());
                // The audio time must be a decimal long; any other text makes parseLong throw
                // NumberFormatException.
                timeTextView.setText(JsonHandler.StrToDate(Long.parseLong(everyCategoryList.get(position).getList()
                        .get(0).getAudioTime())));
                if (everyCategoryList.get(position).getList().get(0) != null) {
                    downloadImage(photo, everyCategoryList.get(position).getList().get(0).getThumb());
                }
            } else {
                titleTextView.setText(moreList.get(position).getTitle());
                descTextView.setText(moreList.get(position).getDesc());
                nameTextView.getBackground().setAlpha(120);
                nameTextView.setText(moreList.get(position).getAudioName());
                timeTextView.setText(JsonHandler.StrToDate(Long.parseLong(moreList.get(position).getAudioTime())));
                if (moreList.get(position) != null) {
                    downloadImage(photo, moreList.get(position).getThumb());
                }
            }
            // The image strip is 200 px tall for the three spellings of a 1080 by 1920 screen and
            // 150 px otherwise, while card width and height depend on the constructor's single
            // check.
            if("1080*1920".equals(MainActivity.phoneDisplay) || "1920*1080".equals(MainActivity.phoneDisplay) || "1920x1080".equals(MainActivity.phoneDisplay)){
                topImageViewLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 200));
            }else{
                topImageViewLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, 150));
            }
            convertView.setLayoutParams(new Gallery.LayoutParams(this.secondCategoryWidth, this.secondCategoryHeight));
        }
        return convertView;
    }

    /**
     * Halves with each step away from the centre: offset 0 gives 1, offset 1 or -1 gives 0.5,
     * offset 2 or -2 gives 0.25; focused plays no part.
     */
    public float getScale(boolean focused, int offset) {
        /* Formula: 1 / (2 ^ |offset|) */
        return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
    }

    // 载入网络图片
    private void downloadImage(final ImageView itemImage, String imageUrl) {
        // Max width and height of 0 ask Volley not to scale the image down, and RGB_565 stores 2
        // bytes per pixel; with a null error listener a failed load leaves the view as it was.
        ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                itemImage.setScaleType(ImageView.ScaleType.FIT_XY);
                itemImage.setImageBitmap(response);
            }
        }, 0, 0, Bitmap.Config.RGB_565, null);
        // Lets a repeated URL be served from Volley's cache instead of the network.
        imageRequest.setShouldCache(true);
        queue.add(imageRequest);
    }

    // 根据名称取本地图片资源
    private int addImageResource(String audioName) {
        // Any name outside the seven leaves the result at 0; a null name throws on equals.
        int whichNumber = 0;
        if (audioName.equals("news"))
            whichNumber = R.drawable.news;
        else if (audioName.equals("celebrity"))
            whichNumber = R.drawable.celebrity;
        else if (audioName.equals("openclass"))
            whichNumber = R.drawable.openclass;
        else if (audioName.equals("life"))
            whichNumber = R.drawable.life;
        else if (audioName.equals("weradio"))
            whichNumber = R.drawable.weradio;
        else if (audioName.equals("music"))
            whichNumber = R.drawable.music;
        else if (audioName.equals("choice"))
            whichNumber = R.drawable.choice;
        return whichNumber;
    }
}
