/*
 * Exception that carries an integer error code along with either a message or a cause.
 */
package pushup.workout.common;

public class WorkoutException extends Exception {

    private int errorCode;

    /**
     * Leaves the error code at its default of 0.
     */
    public WorkoutException() {
    }

    public WorkoutException(String detailMessage, int error) {
        super(detailMessage);
        setErrorCode(error);
    }

    public WorkoutException(Throwable throwable, int error) {
        super(throwable);
        setErrorCode(error);
    }

    public void setErrorCode(int code) {
        errorCode = code;
    }
}
