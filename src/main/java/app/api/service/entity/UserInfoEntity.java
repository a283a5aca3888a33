/*
 * Holds one user's profile, counters and login details, mostly as strings that start empty.
 */
package app.api.service.entity;

public class UserInfoEntity {

    public String user_id = "";
    public String username = "";
    public String avatar = "";
    public String follow_count = "";
    public String fans_count = "";
    public String unread_notification_count = "";
    public String mobile = "";
    public String last_sign_in_date = "";
    public String serial_sign_in_days = "";
    public String total_can_amount = "";
    /**
     * can_balance is an int starting at 0, while freeze_can_amount is a string defaulting to "0"
     * and total_can_amount starts empty, so these amounts differ in both type and starting value.
     */
    public int can_balance = 0;
    public String freeze_can_amount = "0";
    public String active_card_id = "";
    public String total_be_feed_can_amount = "";
    public String today_feed_count = "";
    public String today_be_feed_count = "";
    public String last_login_device = "";
    public String last_login_time = "";

}
