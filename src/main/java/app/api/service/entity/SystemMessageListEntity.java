/*
 * Wraps one system notice, which starts as an empty object rather than null, with read and paging
 * fields kept as strings.
 */
package app.api.service.entity;

public class SystemMessageListEntity {

    public String id = "";
    public String notification_id = "";
    public String is_read = "";
    public String row_count = "";
    public String page_count = "";
    public String created_time = "";
    public SystemMessageEntity systemNotification = new SystemMessageEntity();

}
