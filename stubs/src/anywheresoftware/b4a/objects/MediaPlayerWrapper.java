// stubs/: the B4A runtime's MediaPlayer wrapper (replacement) over android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class MediaPlayerWrapper {
	private MediaPlayer mp;

	public void Initialize() {
		mp = new MediaPlayer();
	}

	/** Loads and prepares a clip: from the assets for File.DirAssets, else from the folder. */
	public void Load(String dir, String fileName) throws Exception {
		mp.reset();
		if (dir.equals(Common.File.getDirAssets())) {
			AssetFileDescriptor fd = BA.applicationContext.getAssets().openFd(fileName);
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			fd.close();
		} else {
			mp.setDataSource(new java.io.File(dir, fileName).getPath());
		}
		mp.prepare();
	}

	public void Play() {
		mp.start();
	}

	public void Stop() {
		if (mp.isPlaying())
			mp.stop();
	}

	public boolean IsPlaying() {
		return mp.isPlaying();
	}

	public int getDuration() {
		return mp.getDuration();
	}

	public void Release() {
		mp.release();
	}
}
