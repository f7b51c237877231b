/*
 * Shows a play icon on an ImageView for an audio URL while that URL is resolved to a local file in
 * the background. DisplayImage records the view's current URL. It then either finds the path in
 * the in-memory URL-to-path map or queues a PhotosLoader on a five-thread pool. The loader
 * downloads into the file cache, stores the path and posts an AudioDisplayer to the UI thread.
 * Each background step calls imageViewReused, so work for a view that has since been bound to
 * another URL is dropped.
 */
package com.zenmemex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.zenmemex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioLoader
{
	MemoryAudioCache memoryCache = new MemoryAudioCache();
	FileAudioCache fileCache;
	/**
	 * Weak keys let discarded views be garbage-collected; each value is the URL most recently
	 * requested for that view, which imageViewReused compares against.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Map<ImageView, String> sdPath = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	ExecutorService executorService;

	/**
	 * Drawable shown when a download yields no path.
	 */
	int stub_id = R.drawable.ic_settings_data;

	Context context;

	public AudioLoader(Context cxt)
	{
		context = cxt;
		fileCache = new FileAudioCache(cxt);
		executorService = Executors.newFixedThreadPool(5);
	}

	public void DisplayImage(String url, ImageView imageView, boolean isSender)
	{
		// This must run before queueing, so that the task's reuse checks see this URL as the
		// view's current one.
		imageViews.put(imageView, url);
		String audioPath = memoryCache.get(url);

		// A cached null path (a failed download) reads as a miss here, so the URL is queued again.
		if (audioPath != null)
		{
			if (isSender) imageView.setImageResource(R.drawable.inline_audio_play_pressed_w);
			else
				imageView.setImageResource(R.drawable.inline_audio_play_pressed);

			imageView.clearAnimation();
		}
		else
		{
			// The icon is set at once; the task replaces it with stub_id only if the download
			// fails.
			queueAudio(url, imageView, isSender);
			if (isSender) imageView.setImageResource(R.drawable.inline_audio_play_pressed_w);
			else
				imageView.setImageResource(R.drawable.inline_audio_play_pressed);
		}
	}

	private void queueAudio(String url, ImageView imageView, boolean isSender)
	{
		AudioToLoad p = new AudioToLoad(url, imageView);
		executorService.submit(new PhotosLoader(p, isSender));
	}

	/**
	 * Returns an existing cached file without touching the network; otherwise downloads into a
	 * temporary file with 30 s timeouts and renames it to the cached file once complete, and
	 * returns null on any exception.
	 */
	private String getAudioPath(String url)
	{
		File f = fileCache.getFile(url);
		if (f.exists()) return f.getPath();

		File tmp = null;
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection conn = null;
		try
		{
			// The temp file is created in the cached file's own directory, so renameTo moves it
			// within one folder and a half-written download never appears under the cached name.
			tmp = File.createTempFile("audio", null, f.getParentFile());
			URL imageUrl = new URL(url);
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			is = conn.getInputStream();
			os = new FileOutputStream(tmp);
			copyStream(is, os);
			// The stream is closed before the rename so the data is flushed, and it is set to null
			// so finally does not close it a second time.
			os.close();
			os = null;
			if (!tmp.renameTo(f)) return null;
			return f.getPath();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				if (os != null) os.close();
			}
			catch (Exception e)
			{
			}
			try
			{
				if (is != null) is.close();
			}
			catch (Exception e)
			{
			}
			if (conn != null) conn.disconnect();
			// After a successful rename the temp name no longer exists, so this only removes what
			// is left of a failed or interrupted download.
			if (tmp != null) tmp.delete();
		}

	}

	private void copyStream(InputStream is, OutputStream os)
	{
		try
		{
			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies in 1024-byte chunks until end of stream; I/O errors are rethrown unchecked
			// and land in getAudioPath's catch, which returns null.
			while ((len = is.read(buffer, 0, buffer.length)) != -1)
				os.write(buffer, 0, len);
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	// Task for the queue
	private class AudioToLoad
	{
		public String url;
		public ImageView imageView;

		public AudioToLoad(String u, ImageView i)
		{
			url = u;
			imageView = i;
		}
	}

	class PhotosLoader implements Runnable
	{
		AudioToLoad photoToLoad;
		boolean isSender;

		PhotosLoader(AudioToLoad photoToLoad, boolean isSender)
		{
			this.photoToLoad = photoToLoad;
			this.isSender = isSender;
		}

		@Override
		public void run()
		{
			// The first check skips the download for a recycled view; the second check after it
			// covers a view rebound during the download. The path is cached either way.
			if (imageViewReused(photoToLoad)) return;
			String audioPath = getAudioPath(photoToLoad.url);
			memoryCache.put(photoToLoad.url, audioPath);
			if (imageViewReused(photoToLoad)) return;
			AudioDisplayer bd = new AudioDisplayer(audioPath, photoToLoad, isSender);
			// The view's context must be an Activity, or this cast throws on the worker thread.
			Activity a = (Activity) photoToLoad.imageView.getContext();
			a.runOnUiThread(bd);
		}
	}

	/**
	 * Updates the audio icon in the UI thread
	 *
	 */
	class AudioDisplayer implements Runnable
	{
		String path;
		AudioToLoad photoToLoad;
		boolean isSender;

		public AudioDisplayer(String path, AudioToLoad photoToLoad, boolean isSender)
		{
			this.path = path;
			this.photoToLoad = photoToLoad;
			this.isSender = isSender;
		}

		@Override
		public void run()
		{
			// A third check, made on the UI thread, because the view's binding can change between
			// posting the task and running it.
			if (imageViewReused(photoToLoad)) return;
			if (path != null)
			{
				if (isSender) photoToLoad.imageView.setImageResource(R.drawable.inline_audio_play_pressed_w);
				else
					photoToLoad.imageView.setImageResource(R.drawable.inline_audio_play_pressed);

				photoToLoad.imageView.clearAnimation();
			}
			else
			{
				photoToLoad.imageView.clearAnimation();
				photoToLoad.imageView.setImageResource(stub_id);
			}
		}
	}

	boolean imageViewReused(AudioToLoad photoToLoad)
	{
		String tag = imageViews.get(photoToLoad.imageView);
		// Example: a view bound to URL A and then rebound to B makes the pending task for A return
		// true here and stop.
		if (tag == null || !tag.equals(photoToLoad.url)) return true;
		return false;
	}

	/**
	 * Clears the URL-to-path map and asks the file cache to clear its files.
	 */
	public void clearCache()
	{
		memoryCache.clear();
		fileCache.clear();
	}

}
