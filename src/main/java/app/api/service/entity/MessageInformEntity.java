/*
 * Holds one notification, keeping plain string fields alongside a single FromUserData and a list
 * of them.
 */
package app.api.service.entity;

import java.util.ArrayList;
import java.util.List;

public class MessageInformEntity {

    public String id = "";
    public String to_user = "";
    public String from_user = "";
    public String from_users = "";
    public String from_user_count = "";
    public String is_group = "";
    public String type = "";
    public String url = "";
    public String target_id = "";
    public String content = "";
    public String trigger_content = "";
    public String trigger_content_type = "";
    public String last_activity_time = "";
    public String is_read = "";
    public String is_delete = "";
    public String add_date = "";
    public String add_time = "";
    /**
     * Starts as an empty FromUserData, and the list starts empty, so a new instance has no null
     * nested fields.
     */
    public FromUserData from_user_data = new FromUserData();
    public String excerpt = "";
    public String content_type = "";
    public List<FromUserData> from_users_data = new ArrayList<>();

}
