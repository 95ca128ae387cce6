/*
 * Immutable wrapper around one int result code.
 */
package guide;

public final class ResultCode {
    public final int code;

    public ResultCode(int code) {
        this.code = code;
    }
}
