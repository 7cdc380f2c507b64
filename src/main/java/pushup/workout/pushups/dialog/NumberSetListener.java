package pushup.workout.pushups.dialog;

/**
 * 设置项设置监听器
 */
public interface NumberSetListener {
    /**
     * 当数字被设置时,回调该函数
     *
     * @param value 设置值
     */
    void onValueSet(int value);
}
