package pushup.workout.common;

class DropboxUnlinkRunnable implements Runnable {
    final BackupManager owner;
    
    DropboxUnlinkRunnable(BackupManager backupmanager) {
        super();
        this.owner = backupmanager;
    }
    
    @Override
    public void run() {
        // Runs off the main thread; code 0 makes the handler dismiss the progress dialog once the
        // unlink returns.
        owner.getDropbox().unlinkAccount();
        owner.handler.sendEmptyMessage(0);
    }
}
