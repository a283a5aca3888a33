/*
 * String fields of one reminder record. Each defaults to the empty string, so a field that is
 * never set reads as empty rather than null.
 */
package app.api.service.entity;

public class RemindDetailsEntity {

    public String pet_id = "";
    /**
     * remind_time and remain_time are distinct fields; repeat_times is text, not a number.
     */
    public String remind_time = "";
    public String remain_time = "";
    public String id = "";
    public String type = "";
    public String user_id = "";
    public String repeat_times = "";
    public String mark = "";
    public String status = "";
    public String add_date = "";
    public String add_time = "";
    public String update_time = "";

}
