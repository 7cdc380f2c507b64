/*
 * Keeps one process-wide SoundPool, created with room for 15 simultaneous streams on the music
 * stream, and 22 clip ids. The first getInstance call builds it and starts a background
 * SoundLoader, and playSound does nothing until the loader sets loaded.
 */
package pushup.workout.pushups;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager{
	private static SoundManager instance;
	public int[] soundIds=new int[22];
	public SoundPool soundPool;
	boolean loaded=false;
	private SoundManager(Context context){
		soundPool=new SoundPool(15,AudioManager.STREAM_MUSIC,0);
		new Thread(new SoundLoader(this,context)).start();
	}
	/**
	 * Only the first caller's context is used for loading; later calls return the same instance
	 * and ignore their context.
	 */
	public static SoundManager getInstance(Context context){
		if(instance==null){
			synchronized (SoundManager.class){
				if(instance==null)instance = new SoundManager(context);
			}
		}
		return instance;
	}
	public void playSound(int index,float rate){
		// The index must be 0 to 21.
		if(loaded)soundPool.play(soundIds[index],1,1,0,0,rate);
	}
}
