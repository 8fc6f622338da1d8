// Plain stand-in for the Gensee live SDK's UserInfo (com.gensee.*, not served by Maven Central): a user in the room.
package com.gensee.routine;

public class UserInfo {
    private final long userId;
    private final String name;

    public UserInfo(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getId() {
        return userId;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
