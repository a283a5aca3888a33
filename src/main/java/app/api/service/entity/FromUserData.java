/*
 * Holds a user id, name and avatar, all starting as empty strings.
 */
package app.api.service.entity;

public class FromUserData {
    public String user_id = "";
    public String username = "";
    public String avatar = "";

}
