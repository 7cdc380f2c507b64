package pushup.workout.pushups;

// Keeps stepping the count up or down while a long press is held.
class RepeatRunnable implements Runnable{
    final StatisticActivity activity;
    RepeatRunnable(StatisticActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        // Adding is checked before subtracting; it reposts itself every longPressDelay until both
        // flags are cleared.
        if(activity.increasing){
            activity.increaseCount();
            activity.handler.postDelayed(this, activity.longPressDelay);
        }			
        else if(activity.decreasing){
            activity.decreaseCount();
            activity.handler.postDelayed(this, activity.longPressDelay);
        }
    }
}
