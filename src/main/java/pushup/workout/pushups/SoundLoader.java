/*
 * Fills SoundManager's 22 sound-id slots by loading each raw clip into its SoundPool. It runs on
 * the background thread that the SoundManager constructor starts, and it finishes by setting the
 * loaded flag that playSound checks.
 */
package pushup.workout.pushups;

import android.content.Context;

class SoundLoader implements Runnable{
    final SoundManager soundManager;
    final Context context;
    SoundLoader(SoundManager soundManager,Context context){
        this.soundManager=soundManager;
        this.context=context;
    }
    @Override
    public void run(){
        // Once loaded is true, any later run does nothing and the existing ids are kept.
        if(!soundManager.loaded){
            // Each load returns the pool's id for that clip, stored by slot from 0 to 21.
            // playSound's index selects from these slots, so reordering these lines changes which
            // clip each index plays.
            soundManager.soundIds[0]=soundManager.soundPool.load(context,R.raw.ten,0);
            soundManager.soundIds[1]=soundManager.soundPool.load(context,R.raw.s1,0);
            soundManager.soundIds[2]=soundManager.soundPool.load(context,R.raw.s2,0);
            soundManager.soundIds[3]=soundManager.soundPool.load(context,R.raw.s3,0);
            soundManager.soundIds[4]=soundManager.soundPool.load(context,R.raw.s4,0);
            soundManager.soundIds[5]=soundManager.soundPool.load(context,R.raw.s5,0);
            soundManager.soundIds[6]=soundManager.soundPool.load(context,R.raw.s6,0);
            soundManager.soundIds[7]=soundManager.soundPool.load(context,R.raw.s7,0);
            soundManager.soundIds[8]=soundManager.soundPool.load(context,R.raw.s8,0);
            soundManager.soundIds[9]=soundManager.soundPool.load(context,R.raw.s9,0);
            soundManager.soundIds[10]=soundManager.soundPool.load(context,R.raw.s10,0);
            soundManager.soundIds[11]=soundManager.soundPool.load(context,R.raw.beautiful,0);
            soundManager.soundIds[12]=soundManager.soundPool.load(context,R.raw.well,0);
            soundManager.soundIds[13]=soundManager.soundPool.load(context,R.raw.great,0);
            soundManager.soundIds[14]=soundManager.soundPool.load(context,R.raw.whistle,0);
            soundManager.soundIds[15]=soundManager.soundPool.load(context,R.raw.d,0);
            soundManager.soundIds[16]=soundManager.soundPool.load(context,R.raw.re,0);
            soundManager.soundIds[17]=soundManager.soundPool.load(context,R.raw.mi,0);
            soundManager.soundIds[18]=soundManager.soundPool.load(context,R.raw.fa,0);
            soundManager.soundIds[19]=soundManager.soundPool.load(context,R.raw.so,0);
            soundManager.soundIds[20]=soundManager.soundPool.load(context,R.raw.la,0);
            soundManager.soundIds[21]=soundManager.soundPool.load(context,R.raw.s1,0);
            // Set only after every load call has returned, so playSound stays silent until all 22
            // slots hold ids.
            soundManager.loaded=true;
		}
    }
}
