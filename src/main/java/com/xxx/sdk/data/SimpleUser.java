/*
 * The logged-in player as DataManager keeps and stores it; LoginManager.userParams sends its id
 * and token with requests.
 */
package com.xxx.sdk.data;

public class SimpleUser {

    private final String id;
    private final String typeName;
    private final String name;
    private final String password;
    private final String token;
    /**
     * The only mutable field: realName sets it from the server's answer before reporting success.
     */
    private int userType;

    public SimpleUser(String id, String typeName, String name, String password, String token, int userType) {
        this.id = id;
        this.typeName = typeName;
        this.name = name;
        this.password = password;
        this.token = token;
        this.userType = userType;
    }

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    /**
     * Empty text when restored from storage without a saved password.
     */
    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
