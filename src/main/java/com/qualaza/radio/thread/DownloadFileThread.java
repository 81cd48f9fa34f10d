/*
 * Downloads one URL on its own thread into Configuration.AUDIO_DOWNLOAD_PATH, naming the file
 * after the text past the URL's last slash. It reports each stage to the given Handler through
 * sendMsg. run calls downloadFile and turns any IOException it throws into message -1. Another
 * thread may set the volatile cancelDownload flag, which the copy loop checks after each chunk.
 */
package com.qualaza.radio.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualaza.radio.util.Configuration;
import com.qualaza.radio.util.FileIOUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.twentyfirstsq.sdk.network.WebUtil;

/**
 * 下载音频文件的类
 * 
 */
public class DownloadFileThread extends Thread {

	private String sourceUrl;
	private int fileSize;
	private int downLoadFileSize;
	private FileOutputStream fos;
	private String filename;
	public volatile boolean cancelDownload = false;
	private int result = 0;
	/**
	 * Last progress percent reported, advanced in steps of 10.
	 */
	private int sendResult = 0;
	private Context context;
	private Handler handler;

	public DownloadFileThread(Context context, Handler handler,
			String sourceUrl) {
		this.context = context;
		this.handler = handler;
		this.sourceUrl = sourceUrl;
	}

	@Override
	public void destroy() {
		super.destroy();
	}

	@Override
	public void run() {
		try {
			downloadFile();
		} catch (IOException e) {
			e.printStackTrace();
			sendMsg(-1);
		}
	}

	/**
	 * Reports through the handler: 0 start with size, 1 progress, 2 complete, 3 incomplete, -1
	 * request, size or read error, -2 no connection, -3 no download folder.
	 */
	public void downloadFile() throws IOException {
		// 建立音频下载路径
		if (FileIOUtil.createDownloadPath()) {

			if (WebUtil.isConnected(context)) {

				// 获取文件名
				filename = sourceUrl
						.substring(sourceUrl.lastIndexOf("/") + 1);

				URL myURL = new URL(sourceUrl);
				URLConnection conn = myURL.openConnection();

				// 设置超时
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);

				conn.connect();

				InputStream is = conn.getInputStream();

				fileSize = conn.getContentLength();// 根据响应获取文件大小
				// A missing or zero Content-Length is an IOException, which run reports as -1.
				if (fileSize <= 0) {
					is.close();
					throw new IOException("无法获知文件大小 ");
				}
				if (is == null)
					throw new IOException("stream is null");

				try {
					fos = new FileOutputStream(Configuration.AUDIO_DOWNLOAD_PATH
							+ filename);
				} catch (IOException e) {
					is.close();
					throw e;
				}
				byte[] buf = new byte[1024];
				downLoadFileSize = 0;

				sendMsg(0);
				// 下载
				while (true) {
					try {
						int numread = is.read(buf);
						if (numread == -1) {
							break;
						}
						fos.write(buf, 0, numread);
						downLoadFileSize += numread;

						// 更新进度
						result = (int) (((long) downLoadFileSize * 100) / fileSize);

						// The long cast above keeps downLoadFileSize * 100 from overflowing int
						// past about 21 MB. Progress is sent on the first chunk, then whenever
						// result exceeds sendResult by more than 10: at sendResult 10 it takes a
						// result of 21, which reports 20.
						if (sendResult == 0 || result - 10 > sendResult) {
							sendResult += 10;
							sendMsg(1);
						}
					}
					catch (IOException e) {
						// A read error sends -1 and deletes the partial file; the size check below
						// then also sends 3.
						sendMsg(-1);
						FileIOUtil.deleteAudio(filename);
						break;
					}
					if (cancelDownload)
						break;
				}

				// A cancelled or broken download ends short of fileSize and reports 3 with the
				// percent reached.
				if (downLoadFileSize == fileSize) {
					sendMsg(2);
				} else {
					sendMsg(3);
				}

				try {
					fos.close();
					is.close();
				} catch (Exception ex) {
					Log.e("tag", "error: " + ex.getMessage(), ex);
				}
			} else {
				sendMsg(-2);
			}
		} else {
			sendMsg(-3);
		}
	}

	/**
	 * 发消息通知进度
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;

		// Only codes 0 to 3 fill arg1 and arg2; error codes -1, -2 and -3 carry just what.
		if (flag == 0) {
			msg.arg1 = fileSize;
			msg.arg2 = 0;
		} else if (flag == 1) {
			msg.arg1 = downLoadFileSize;
			msg.arg2 = sendResult;
		} else if (flag == 2) {
			msg.arg1 = downLoadFileSize;
			msg.arg2 = 100;
		} else if (flag == 3) {
			msg.arg1 = downLoadFileSize;
			msg.arg2 = (int) (((long) downLoadFileSize * 100) / fileSize);
		}
		handler.sendMessage(msg);
	}
}
