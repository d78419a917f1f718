/*
 * Stand-in for the app's backend (server stand-in): an error answer (status other than 100).
 */
package server;

public class ApiException extends RuntimeException {
    public final int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    /** Lost or missing session: the app logs out and opens the login screen. */
    public static ApiException relogin() {
        return new ApiException(109, "请重新登录");
    }

    public static ApiException bad(String message) {
        return new ApiException(101, message);
    }

    public static ApiException notFound() {
        return new ApiException(104, "数据不存在");
    }
}
