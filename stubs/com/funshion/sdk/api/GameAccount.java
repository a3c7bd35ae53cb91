/* Stand-in for the Funshion account SDK's logged-in account: the getters the app reads. */
package com.funshion.sdk.api;

public class GameAccount {
    private String funUserName, funUserType, gameLoginId, gameLoginPwd;

    public String getFunUserName() {
        return funUserName;
    }

    public String getFunUserType() {
        return funUserType;
    }

    public String getGameLoginId() {
        return gameLoginId;
    }

    public String getGameLoginPwd() {
        return gameLoginPwd;
    }
}
