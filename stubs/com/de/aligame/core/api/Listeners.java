/* Stand-in for the YunOS (aligame) billing SDK's listener interfaces, as the app implements them. */
package com.de.aligame.core.api;

public class Listeners {
    public interface IInitListener {
        void onInitFinish();

        void onInitError(String message);
    }

    public interface IPayListener {
        void onSuccess(String componentName, int status);

        void onError(String componentName, int errorCode, String errorMsg);

        void onCancel(String componentName, int status);

        void onError(String componentName, String errorMsg);
    }
}
